package myn.addatude.protocol;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the parts of protocol messages to a byte stream, as ASCII text.
 */
public class MessageOutput {

	private final OutputStream out;

	/**
	 * Creates a writer of messages to the given stream.
	 *
	 * @param out the stream that messages are written to
	 */
	public MessageOutput(OutputStream out) {
		this.out = out;
	}

	// Writes the text followed by one space
	void writeToken(String token) throws IOException {
		// The reader ends a token at the first space, so a token must contain no space itself.
		out.write((token + " ").getBytes(StandardCharsets.US_ASCII));
	}

	// Writes the text's count of bytes, a space, and then its bytes
	void writeString(String text) throws IOException {
		// The count is taken from the encoded bytes, not the string's length, so the prefix
		// matches what is written.
		byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
		writeToken(String.valueOf(bytes.length));
		out.write(bytes);
	}

	// Passes everything written so far on to the stream's destination
	void flush() throws IOException {
		out.flush();
	}
}
