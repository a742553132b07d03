package myn.addatude.protocol;

import java.io.EOFException;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * A location record: the protocol's message that tells where a user is. On the wire it is
 * {@code <userId> <longitude> <latitude> <nameLength> <name><descriptionLength> <description>},
 * in ASCII, where each length counts the bytes of the text that follows it.
 */
public class LocationRecord {

	// A sign, then digits with an optional fraction, or a fraction alone
	private static final Pattern COORDINATE = Pattern.compile("[+-]?\\d*\\.?\\d+");

	/**
	 * Fields change only through the setters, which check before assigning, so a record never
	 * holds a negative ID, a null text or a coordinate that COORDINATE refuses.
	 */
	private int userId;
	private String longitude;
	private String latitude;
	private String locationName;
	private String locationDescription;

	/**
	 * Creates a location record from its field values, each checked as its setter checks it.
	 *
	 * @param userId the user's ID, from 0 to Integer.MAX_VALUE
	 * @param longitude the longitude, as a decimal number
	 * @param latitude the latitude, as a decimal number
	 * @param locationName the location's name
	 * @param locationDescription the location's description
	 * @throws AddATudeException if a value is refused
	 */
	public LocationRecord(int userId, String longitude, String latitude, String locationName,
			String locationDescription) throws AddATudeException {
		// The checks run in this order, so when several values are bad the exception names the
		// first of them.
		setUserId(userId);
		setLongitude(longitude);
		setLatitude(latitude);
		setLocationName(locationName);
		setLocationDescription(locationDescription);
	}

	/**
	 * Decodes one location record from the input, reading no byte past its end.
	 *
	 * @param in the input to read the record from
	 * @throws EOFException if the stream ends before the record is whole
	 * @throws AddATudeException if the record is not well formed, a value is refused, or the
	 *         stream fails
	 */
	public LocationRecord(MessageInput in) throws AddATudeException, EOFException {
		try {
			// Fields are read in wire order, and each token read takes its closing space, so the
			// next read starts on the next field.
			setUserId(in.readInt("user ID"));
			setLongitude(in.readToken());
			setLatitude(in.readToken());
			setLocationName(in.readString());
			setLocationDescription(in.readString());
		} catch (EOFException e) {
			// EOFException is an IOException, so it is rethrown here before the catch below can
			// wrap it. Callers rely on it to tell an ended stream from a bad record.
			throw e;
		} catch (IOException e) {
			throw new AddATudeException("Unable to read the message: " + e.getMessage(), e);
		}
	}

	/**
	 * Writes this record to the output in its wire form, then flushes the output.
	 *
	 * @param out the output to write the record to
	 * @throws AddATudeException if the stream fails
	 */
	public void encode(MessageOutput out) throws AddATudeException {
		try {
			// Each token and length ends with a space but the counted texts do not, so the
			// description length follows the name directly, as in "2 0 0 4 Name11 Description".
			out.writeToken(String.valueOf(userId));
			out.writeToken(longitude);
			out.writeToken(latitude);
			out.writeString(locationName);
			out.writeString(locationDescription);
			out.flush();
		} catch (IOException e) {
			throw new AddATudeException("Unable to write the message: " + e.getMessage(), e);
		}
	}

	/**
	 * Returns the user's ID.
	 *
	 * @return the user's ID
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * Sets the user's ID.
	 *
	 * @param userId the user's ID, from 0 to Integer.MAX_VALUE
	 * @throws AddATudeException if the ID is negative
	 */
	public void setUserId(int userId) throws AddATudeException {
		if (userId < 0) {
			throw new AddATudeException("Negative user ID: " + userId);
		}
		this.userId = userId;
	}

	/**
	 * Returns the longitude, as the text it was given in.
	 *
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * Sets the longitude.
	 *
	 * @param longitude the longitude, as a decimal number
	 * @throws AddATudeException if the longitude is null or not a decimal number
	 */
	public void setLongitude(String longitude) throws AddATudeException {
		// The text is stored as given, not parsed, so "+1.10" encodes back as "+1.10" and
		// round-trips byte for byte.
		this.longitude = checkCoordinate("longitude", longitude);
	}

	/**
	 * Returns the latitude, as the text it was given in.
	 *
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * Sets the latitude.
	 *
	 * @param latitude the latitude, as a decimal number
	 * @throws AddATudeException if the latitude is null or not a decimal number
	 */
	public void setLatitude(String latitude) throws AddATudeException {
		this.latitude = checkCoordinate("latitude", latitude);
	}

	/**
	 * Returns the location's name.
	 *
	 * @return the location's name
	 */
	public String getLocationName() {
		return locationName;
	}

	/**
	 * Sets the location's name.
	 *
	 * @param locationName the location's name, which may be empty
	 * @throws AddATudeException if the name is null
	 */
	public void setLocationName(String locationName) throws AddATudeException {
		this.locationName = checkNotNull("location name", locationName);
	}

	/**
	 * Returns the location's description.
	 *
	 * @return the location's description
	 */
	public String getLocationDescription() {
		return locationDescription;
	}

	/**
	 * Sets the location's description.
	 *
	 * @param locationDescription the location's description, which may be empty
	 * @throws AddATudeException if the description is null
	 */
	public void setLocationDescription(String locationDescription) throws AddATudeException {
		this.locationDescription = checkNotNull("location description", locationDescription);
	}

	// Returns the coordinate if it is a decimal number, and refuses it otherwise
	private static String checkCoordinate(String field, String value) throws AddATudeException {
		// matches() needs the whole text to fit, so "1.", ".", "1.1x" and "3.14E-3" are all
		// refused. The pattern allows no space, so a coordinate always fits in one token on the
		// wire.
		if (!COORDINATE.matcher(checkNotNull(field, value)).matches()) {
			throw new AddATudeException("Bad " + field + ": " + value);
		}
		return value;
	}

	// Returns the value if it is not null, and refuses it otherwise
	private static String checkNotNull(String field, String value) throws AddATudeException {
		if (value == null) {
			throw new AddATudeException("Null " + field);
		}
		return value;
	}
}
