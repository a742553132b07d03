package myn.addatude.protocol.donatest;

import myn.addatude.protocol.AddATudeException;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests only that the two-argument constructor reports back the message and cause it was given.
 */
public class AddATudeExceptionTest {

	/**
	 * Verifies that the message thrown in an AddATudeException is the message that the AddATudeException 
	 * reports.
	 */
	@Test
	public void testAddATudeExceptionConstructor() {
		AddATudeException aate = new AddATudeException("msg", null);
		Assert.assertEquals(aate.getMessage(), "msg");
		Assert.assertEquals(null, aate.getCause());
	}
	
	/**
	 * Verifies that the cause thrown in an AddATudeException is the cause that the AddATudeException
	 * reports.
	 */
	@Test
	public void testAddATudeExceptionConstructorCause() {
		Throwable cause = new Exception("cause");
		AddATudeException aate = new AddATudeException("msg", cause);
		Assert.assertEquals(aate.getMessage(), "msg");
		Assert.assertSame(cause, aate.getCause());
	}

}
