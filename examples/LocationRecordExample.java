// Example caller of the library, run with Java's source launcher against the built classes.
// With five arguments it encodes one location record to standard output; with none it decodes
// location records from standard input until the input ends and prints each on one line.

import java.io.EOFException;

import myn.addatude.protocol.AddATudeException;
import myn.addatude.protocol.LocationRecord;
import myn.addatude.protocol.MessageInput;
import myn.addatude.protocol.MessageOutput;

/**
 * Encodes a location record from its arguments, or decodes location records from standard input.
 */
public class LocationRecordExample {

	/**
	 * Runs the example.
	 *
	 * @param args nothing, or userId longitude latitude name description
	 */
	public static void main(String[] args) {
		try {
			if (args.length == 5) {
				// Integer.parseInt throws NumberFormatException for an ID that is not a whole
				// number. It is caught below and reported like a refused field.
				new LocationRecord(Integer.parseInt(args[0]), args[1], args[2], args[3], args[4])
						.encode(new MessageOutput(System.out));
			} else if (args.length == 0) {
				MessageInput in = new MessageInput(System.in);
				// The loop ends only by exception: EOFException once the input runs out, or
				// AddATudeException for a record that is not well formed.
				while (true) {
					LocationRecord record = new LocationRecord(in);
					System.out.printf("%d %s %s \"%s\" \"%s\"%n", record.getUserId(), record.getLongitude(),
							record.getLatitude(), record.getLocationName(), record.getLocationDescription());
				}
			} else {
				System.err.println("usage: LocationRecordExample [userId longitude latitude name description]");
				System.exit(1);
			}
		} catch (EOFException e) {
			// the input has ended
		} catch (AddATudeException | NumberFormatException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
