/*
 * Parameterized JUnit test that checks LocationRecord against its ASCII serialization, once per
 * row returned by data(). Each row pairs a serialization with the field values it must yield. The
 * decode tests read the row through MessageInput and compare fields, while the encode tests build
 * a record from the fields and compare the bytes written through MessageOutput. The double tests
 * show that two records can share one stream, and a stream whose writes fail must end in
 * AddATudeException.
 */
package myn.addatude.protocol.donatest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;

import myn.addatude.protocol.AddATudeException;
import myn.addatude.protocol.LocationRecord;
import myn.addatude.protocol.MessageInput;
import myn.addatude.protocol.MessageOutput;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class LocationRecordTest {

    private final String expSerialization;
	private final int expUserId;
	private final String expLongitude;
	private final String expLatitude;
	private final String expName;
	private final String expDescription;

	/**
	 * JUnit passes one Object[] row from data() here, so the parameter order must match the column
	 * order of every row.
	 */
	public LocationRecordTest(String serialization,
			int userId, 
			String longitude, 
			String latitude, 
			String name, 
			String description) {
		this.expSerialization = serialization;
		this.expUserId = userId;
		this.expLongitude = longitude;
		this.expLatitude = latitude;
		this.expName = name;
		this.expDescription = description;
	}
	
	@Parameterized.Parameters
	public static Collection<Object[]> data() throws UnsupportedEncodingException {
		Collection<Object[]> data = new ArrayList<Object[]>();
		// The name length 3 takes only "123" and leaves the trailing "4", which becomes the
		// description length. The space after that length ends it, so the count of 4 covers the
		// last four bytes, "1234".
		data.add(new Object[] {"5 3.4 0.5 3 1234 1234", 
				5, 
				"3.4", 
				"0.5", 
				"123", 
				"1234"});
		// The name length 10 takes "0123 56789", including its inner space, which leaves "10
		// 012345678 ". That gives a description length of 10 and then ten bytes ending in a space,
		// so spaces inside a counted field are data and not separators.
		data.add(new Object[] {"2147483647 45345343.434536345 45345343.434536345 10 0123 5678910 012345678 ", 
				Integer.MAX_VALUE, 
				"45345343.434536345", 
				"45345343.434536345", 
				"0123 56789", 
				"012345678 "});
		// A zero length followed by its space yields an empty string and reads no data bytes,
		// which covers both empty text fields.
		data.add(new Object[] {"0 -45345343.434536345 -45345343.434536345 0 0 ", 
				0, 
				"-45345343.434536345", 
				"-45345343.434536345", 
				"", 
				""});
		return data;
	}
    
    @Test
    public void testDecode() throws AddATudeException, EOFException, UnsupportedEncodingException {
    	MessageInput mi = new MessageInput(new ByteArrayInputStream(expSerialization.getBytes("ASCII")));
    	LocationRecord lr = new LocationRecord(mi);
    	
    	verifyLocationRecord(lr);
    }

	/**
	 * Shared by both decode tests: it compares every getter with the expected value of the current
	 * row.
	 */
	protected void verifyLocationRecord(LocationRecord lr) {
		Assert.assertEquals(expUserId, lr.getUserId());
		Assert.assertEquals(expLongitude, lr.getLongitude());
		Assert.assertEquals(expLatitude, lr.getLatitude());
		Assert.assertEquals(expName, lr.getLocationName());
		Assert.assertEquals(expDescription, lr.getLocationDescription());
	}
    
    @Test
    public void testDoubleDecode() throws UnsupportedEncodingException, EOFException, AddATudeException {
    	// The second decode starts exactly where the first stopped, so this passes only if a
    	// decode consumes one record's bytes and nothing more.
    	String serial = expSerialization + expSerialization;
    	MessageInput mi = new MessageInput(new ByteArrayInputStream(serial.getBytes("ASCII")));
    	LocationRecord lr1 = new LocationRecord(mi);
    	verifyLocationRecord(lr1);
    	LocationRecord lr2 = new LocationRecord(mi);
    	verifyLocationRecord(lr2);
    }
    
    @Test
    public void testEncode() throws AddATudeException, UnsupportedEncodingException {
    	LocationRecord lr = new LocationRecord(expUserId, expLongitude, expLatitude, expName, expDescription);
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	MessageOutput mo = new MessageOutput(baos);
    	lr.encode(mo);
    	Assert.assertArrayEquals(expSerialization.getBytes("ASCII"), baos.toByteArray());
    }
    
    @Test
    public void testDoubleEncode() throws AddATudeException, UnsupportedEncodingException {
    	LocationRecord lr = new LocationRecord(expUserId, expLongitude, expLatitude, expName, expDescription);
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	MessageOutput mo = new MessageOutput(baos);
    	lr.encode(mo);
    	lr.encode(mo);
    	// Both encodes go to the same buffer, so the expected bytes are the serialization written
    	// twice in a row.
    	Assert.assertArrayEquals((expSerialization + expSerialization).getBytes("ASCII"), baos.toByteArray());
    }
    
    @Test(expected=AddATudeException.class)
    public void testShortEncode() throws AddATudeException {
    	LocationRecord lr = new LocationRecord(expUserId, expLongitude, expLatitude, expName, expDescription);
    	// Stream that fails on every write
    	OutputStream out = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("Your writes are denied");
			}
    	}; 
    	MessageOutput mo = new MessageOutput(out);
    	// The test passes only if the IOException from the first write reaches the caller as
    	// AddATudeException.
    	lr.encode(mo);
    }
    
}
