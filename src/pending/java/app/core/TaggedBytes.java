package app.core;

public class TaggedBytes implements CipherParameters {
    public final byte[] bytes;
    public final ByteString2 source;

    /**
     * Stores the source and a copy of the given bytes.
     *
     * @param source the associated source.
     * @param bytes bytes to copy.
     */
    public TaggedBytes(ByteString2 source, byte[] bytes) {
        this.source = source;
        this.bytes = ByteArrays.copy(bytes);
    }

    public ByteString2 getSource() {
        return this.source;
    }

    /**
     * Returns the held array itself, so writes by a caller change this object's bytes.
     */
    public byte[] getBytes() {
        return this.bytes;
    }
}
