package myn.addatude.protocol;

/**
 * Reports a protocol error: a field value that a location record refuses, a message that is not
 * well formed, or a failure of the stream beneath the protocol.
 */
public class AddATudeException extends Exception {

	/**
	 * Exception is Serializable, and a fixed ID keeps serialized instances readable while the
	 * class's fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an exception with a message and no cause.
	 *
	 * @param message what went wrong
	 */
	public AddATudeException(String message) {
		super(message);
	}

	/**
	 * Creates an exception with a message and the cause that led to it.
	 *
	 * @param message what went wrong
	 * @param cause the error beneath this one, or null if there is none
	 */
	public AddATudeException(String message, Throwable cause) {
		super(message, cause);
	}
}
