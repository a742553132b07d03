package myn.addatude.protocol;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the parts of protocol messages from a byte stream. It takes no byte past the part it
 * reads, so messages sent back to back on one stream decode one after the other.
 */
public class MessageInput {

	private final InputStream in;

	/**
	 * Creates a reader of messages from the given stream.
	 *
	 * @param in the stream that messages are read from
	 */
	public MessageInput(InputStream in) {
		this.in = in;
	}

	// Reads the ASCII text up to the next space and takes that space too
	String readToken() throws IOException {
		StringBuilder token = new StringBuilder();
		int b;
		// Reading one byte at a time leaves the stream just past the space, so the next message's
		// bytes stay unread.
		while ((b = in.read()) != ' ') {
			if (b == -1) {
				throw new EOFException("Stream ended before the message was whole");
			}
			token.append((char) b);
		}
		return token.toString();
	}

	// Reads a whole number ended by a space, refusing one that is not, under the field's name
	int readInt(String field) throws IOException, AddATudeException {
		String text = readToken();
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw new AddATudeException("Bad " + field + ": " + text, e);
		}
	}

	// Reads a count of bytes, ended by a space, and then that many bytes as ASCII text
	String readString() throws IOException, AddATudeException {
		int length = readInt("length");
		// readNBytes throws IllegalArgumentException for a negative count, so this check keeps
		// such input a protocol error.
		if (length < 0) {
			throw new AddATudeException("Negative length: " + length);
		}
		byte[] bytes = in.readNBytes(length);
		// readNBytes returns fewer bytes only when the stream ends, so a short array means the
		// text was cut off.
		if (bytes.length < length) {
			throw new EOFException("Stream ended before the message was whole");
		}
		return new String(bytes, StandardCharsets.US_ASCII);
	}
}
