package app.core;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;

public class TaggedBytes implements CipherParameters {
    public final byte[] bytes;
    public final KeyParameter source;

    /**
     * Stores the source and a copy of the given bytes.
     *
     * @param source the associated source.
     * @param bytes bytes to copy.
     */
    public TaggedBytes(KeyParameter source, byte[] bytes) {
        this.source = source;
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
    }

    public KeyParameter getSource() {
        return this.source;
    }

    /**
     * Returns the held array itself, so writes by a caller change this object's bytes.
     */
    public byte[] getBytes() {
        return this.bytes;
    }
}
