package myn.addatude.protocol.donatest;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import myn.addatude.protocol.AddATudeException;
import myn.addatude.protocol.LocationRecord;
import myn.addatude.protocol.MessageInput;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests the ways decoding fails: a stream that ends too soon, a bad length and a failing stream.
 */
public class LocationRecordDecodeErrorTest {

	// Decodes one record from the given ASCII text
	private static LocationRecord decode(String serialization) throws AddATudeException, EOFException {
		return new LocationRecord(new MessageInput(
				new ByteArrayInputStream(serialization.getBytes(StandardCharsets.US_ASCII))));
	}

	/**
	 * Verifies that a stream ending inside a number or inside a counted text gives EOFException.
	 */
	@Test
	public void testTruncatedMessage() throws AddATudeException {
		// "2 0 0" ends inside the latitude token, which has no closing space. The second text
		// gives 11 as the description length but has only 5 bytes after it, "Descr".
		for (String serialization : new String[] {"2 0 0", "2 0 0 4 Name11 Descr"}) {
			try {
				decode(serialization);
				Assert.fail("decoded " + serialization);
			} catch (EOFException e) {
				// expected
			}
		}
	}

	/**
	 * Verifies that a negative length is refused.
	 */
	@Test(expected=AddATudeException.class)
	public void testNegativeLength() throws AddATudeException, EOFException {
		// "-1" parses as an int and is refused before readNBytes is called.
		decode("2 0 0 -1 Name11 Description");
	}

	/**
	 * Verifies that a read failure other than the end of the stream is an AddATudeException whose
	 * cause is that failure.
	 */
	@Test
	public void testReadFailure() throws EOFException {
		IOException failure = new IOException("Your reads are denied");
		InputStream in = new InputStream() {
			@Override
			public int read() throws IOException {
				throw failure;
			}
		};
		try {
			new LocationRecord(new MessageInput(in));
			Assert.fail("decoded from a failing stream");
		} catch (AddATudeException e) {
			// The decode wraps the IOException from read() and keeps it as the cause.
			Assert.assertSame(failure, e.getCause());
		}
	}
}
