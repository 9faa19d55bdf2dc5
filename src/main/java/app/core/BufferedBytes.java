/*
 * Wraps a key byte array as a Bouncy Castle KeyParameter with a size: eight per byte up to 128
 * bytes, otherwise 1024 (16 bytes gives 128).
 */
package app.core;
import org.bouncycastle.crypto.params.KeyParameter;

public class BufferedBytes extends KeyParameter {
    public int bufferSize;

    public BufferedBytes(byte[] bytes) {
        this(bytes, bytes.length > 128 ? 1024 : bytes.length * 8);
    }

    public BufferedBytes(byte[] bytes, int bufferSize) {
        super(bytes);
        this.bufferSize = bufferSize;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }
}
