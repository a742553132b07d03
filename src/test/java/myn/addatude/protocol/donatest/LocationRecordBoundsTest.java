package myn.addatude.protocol.donatest;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.UnsupportedEncodingException;

import myn.addatude.protocol.AddATudeException;
import myn.addatude.protocol.LocationRecord;
import myn.addatude.protocol.MessageInput;

import org.junit.Assert;
import org.junit.Test;

/**
 * Each test starts from a valid record and changes one field, so the expected exception can only
 * come from that field.
 */
public class LocationRecordBoundsTest {
	
	/**
	 * User IDs must lie in the range 0 to Integer.MAX_VALUE inclusive, and the tests below probe
	 * just outside and at each end.
	 */
	private static final int MINUSERID = 0;
	private static final int MAXUSERID = Integer.MAX_VALUE;
	
	//This is what a valid position should look like
	private String expUserId = "2";
	private String expLongitude = "0";
	private String expLatitude = "0";
	private String expName= "Name";
	/**
	 * These lengths are taken once, from the starting values, so replacing expName or
	 * expDescription later does not update them.
	 */
	private String expNameLength = String.valueOf(expName.length());
	private String expDescription = "Description";
	private String expDescriptionLength = String.valueOf(expDescription.length());
	
	//Construct a valid LocationRecord
	private LocationRecord initMessage() throws AddATudeException {
		return new LocationRecord(Integer.valueOf(expUserId), expLongitude, expLatitude, expName, expDescription);
	}
	
	//Construct a valid LocationRecord Serialization
	private String initSerialization() {
		// The name is followed directly by the description length with no space, because the
		// length prefix says where the name ends. For example, "2 0 0 4 Name11 Description".
		return expUserId + " " +
			expLongitude + " " + 
			expLatitude + " " + 
			expNameLength + " " + 
			expName + 
			expDescriptionLength + " " + 
			expDescription;
	}
	
	//Decode the serialization as expected in the test
	protected LocationRecord decode() throws EOFException, UnsupportedEncodingException, AddATudeException {
		// The input is encoded as ASCII so that each character is one byte and the length prefixes
		// count bytes.
		return new LocationRecord(new MessageInput(new ByteArrayInputStream(initSerialization().getBytes("ASCII"))));
	}

	/**
	 * Verifies the user ID cannot be below the lower bound
	 */
	@Test(expected=AddATudeException.class)
	public void testLowUserIdConstruct() throws AddATudeException {
		expUserId = String.valueOf(MINUSERID - 1);
		initMessage();
	}

	/**
	 * Verifies the user ID cannot be below the lower bound
	 */
	@Test(expected=AddATudeException.class)
	public void testLowUserIdSet() throws AddATudeException {
		LocationRecord lr = initMessage();
		lr.setUserId(MINUSERID - 1);
	}
	
	/**
	 * Verifies the user ID cannot be below the lower bound
	 */
	@Test(expected=AddATudeException.class)
	public void testLowUserIdDecode() throws AddATudeException, EOFException, UnsupportedEncodingException {
		expUserId = String.valueOf(MINUSERID - 1);
		decode();
	}
	
	/**
	 * Verifies the user ID cannot be above the higher bound
	 */
	@Test(expected=AddATudeException.class)
	public void testHighUserIdDecode() throws AddATudeException, EOFException, UnsupportedEncodingException {
		// Adding 1L makes the sum a long, so the text is 2147483648 and does not wrap round to a
		// negative int.
		expUserId = String.valueOf(MAXUSERID + 1L);
		decode();
	}
	
	/**
	 * Verifies the user ID works properly at the bounds
	 */
	@Test
	public void testBorderUserId() throws AddATudeException {
		//check lower
		expUserId = String.valueOf(MINUSERID);
		Assert.assertEquals(MINUSERID, initMessage().getUserId());
		
		// This record is built while expUserId is still "0". The upper-bound check further down
		// uses setUserId on this same record.
		LocationRecord lr = initMessage();
		lr.setUserId(MINUSERID);
		Assert.assertEquals(MINUSERID, lr.getUserId());
		
		//check upper
		expUserId = String.valueOf(MAXUSERID);
		Assert.assertEquals(MAXUSERID, initMessage().getUserId());
		
		lr.setUserId(MAXUSERID);
		Assert.assertEquals(MAXUSERID, lr.getUserId());
		
	}

	/**
	 * Verifies that a poorly formatted user ID throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testPoorlyFormattedUserId() throws AddATudeException, UnsupportedEncodingException, EOFException {
		// A non-numeric ID must be reported as an AddATudeException rather than escaping as a
		// NumberFormatException.
		expUserId = "A";
		decode();
	}
	
	/**
	 * Verifies that a null longitude throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testNullLongitudeConstructor() throws AddATudeException {
		expLongitude = null;
		initMessage();
	}
	
	@Test(expected=AddATudeException.class)
	public void testNullLongitudeSet() throws AddATudeException {
		LocationRecord lr = initMessage();
		lr.setLongitude(null);
	}
	
	/**
	 * Verifies that a poorly formatted longitude throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testPoorlyFormattedLongitude() throws AddATudeException, UnsupportedEncodingException, EOFException {
		expLongitude = "A";
		decode();
	}
	
	/**
	 * Verifies that a longitude in exponent notation throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testPoorlyFormattedLongitudeDouble() throws AddATudeException, UnsupportedEncodingException, EOFException {
		// Java itself accepts exponent notation, so the rejection checked here must come from the
		// protocol's own format check.
		Double.parseDouble("3.14E-3");
		expLongitude = "3.14E-3";
		decode();
	}
	
	/**
	 * Verifies that a proper longitude works properly at the bounds
	 */
	@Test
	public void testBorderLongitude() throws AddATudeException, UnsupportedEncodingException, EOFException {
		// Each value must decode without an exception. Signs, a missing integer part and a missing
		// fraction are all accepted, and nothing else is asserted.
		expLongitude = "1";
		decode();
		expLongitude = ".1";
		decode();
		expLongitude = "1.1";
		decode();
		expLongitude = "+1";
		decode();
		expLongitude = "+.1";
		decode();
		expLongitude = "+1.1";
		decode();
		expLongitude = "-1";
		decode();
		expLongitude = "-.1";
		decode();
		expLongitude = "-1.1";
		decode();
	}
	
	/**
	 * Verifies that a null latitude throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testNullLatitudeConstructor() throws AddATudeException {
		expLatitude = null;
		initMessage();
	}
	
	@Test(expected=AddATudeException.class)
	public void testNullLatitudeSet() throws AddATudeException {
		LocationRecord lr = initMessage();
		lr.setLatitude(null);
	}
	
	/**
	 * Verifies that a poorly formatted latitude throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testPoorlyFormattedLatitude() throws AddATudeException, UnsupportedEncodingException, EOFException {
		expLatitude = "A";
		decode();
	}
	
	/**
	 * Verifies that a latitude in exponent notation throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testPoorlyFormattedLatitudeDouble() throws AddATudeException, UnsupportedEncodingException, EOFException {
		expLatitude = "3.14E-3";
		decode();
	}

	/**
	 * Verifies that a proper latitude works properly at the bounds
	 */	
	@Test
	public void testBorderLatitude() throws AddATudeException, UnsupportedEncodingException, EOFException {
		// This mirrors the longitude cases: every sign and decimal form listed must decode.
		expLatitude = "1";
		decode();
		expLatitude = ".1";
		decode();
		expLatitude = "1.1";
		decode();
		expLatitude = "+1";
		decode();
		expLatitude = "+.1";
		decode();
		expLatitude = "+1.1";
		decode();
		expLatitude = "-1";
		decode();
		expLatitude = "-.1";
		decode();
		expLatitude = "-1.1";
		decode();
	}
	
	/**
	 * Verifies that a null name throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testNullNameConstructor() throws AddATudeException {
		expName = null;
		initMessage();
	}
	
	@Test(expected=AddATudeException.class)
	public void testNullNameSet() throws AddATudeException {
		LocationRecord lr = initMessage();
		lr.setLocationName(null);
	}
	
	/**
	 * Verifies that a length of 0 doesn't cause issue with Location record name
	 */
	@Test
	public void testEmptyNameConstructor() throws AddATudeException {
		expName = "";
		LocationRecord lr = initMessage();
		Assert.assertEquals(expName, lr.getLocationName());
	}
	
	/**
	 * Verifies that a length of 0 doesn't cause issue with Location record name
	 */
	@Test
	public void testEmptyNameSet() throws AddATudeException {
		LocationRecord lr = initMessage();
		expName = "";
		lr.setLocationName(expName);
		Assert.assertEquals(expName, lr.getLocationName());
	}

	
	/**
	 * Verifies that poorly formatted name length throws AddATudeException
	 */	
	@Test(expected=AddATudeException.class)
	public void testNameLengthDecode() throws AddATudeException, UnsupportedEncodingException, EOFException {
		expNameLength = "A";
		decode();
	}
	
	/**
	 * Verifies that a null description throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testNullDescriptionConstructor() throws AddATudeException {
		expDescription = null;
		initMessage();
	}
	
	@Test(expected=AddATudeException.class)
	public void testNullDescriptionSet() throws AddATudeException {
		LocationRecord lr = initMessage();
		lr.setLocationDescription(null);
	}
	
	/**
	 * Verifies that a length of 0 doesn't cause issue with Location record description
	 */
	@Test
	public void testEmptyDescriptionConstructor() throws AddATudeException {
		expDescription = "";
		LocationRecord lr = initMessage();
		Assert.assertEquals(expDescription, lr.getLocationDescription());
	}
	
	/**
	 * Verifies that a length of 0 doesn't cause issue with Location record description
	 */
	@Test
	public void testEmptyDescriptionSet() throws AddATudeException {
		LocationRecord lr = initMessage();
		expDescription = "";
		lr.setLocationDescription(expDescription);
		Assert.assertEquals(expDescription, lr.getLocationDescription());
	}
	
	/**
	 * Verifies that a non-number length throws an AddATudeException
	 */
	@Test(expected=AddATudeException.class)
	public void testDescriptionLengthDecode() throws AddATudeException, UnsupportedEncodingException, EOFException {
		expDescriptionLength = "A";
		decode();
	}	
}
