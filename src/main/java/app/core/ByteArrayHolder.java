package app.core;

/**
 * Wraps a byte array in a holder object.
 */
public class ByteArrayHolder implements MarkerInterface {
	/**
	 * The byte array data
	 */
	public byte[] value;

	/**
	 * Keeps the given array itself, so later changes to it show through getBytes.
	 */
	public ByteArrayHolder(byte[] data) {
		super();
		value = data;
	}

	/**
	 * Get the byte array
	 */
	public byte[] getBytes() {
		return this.value;
	}
}
