/*
 * Input stream that copies every byte it reads from the wrapped input into the given output, so
 * the output receives exactly what callers consumed.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeeInputStream extends InputStream {

    public final InputStream input;
    public final OutputStream output;

    public TeeInputStream(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
    }

    @Override
    public int read() throws IOException {
        int b = input.read();
        // A result of -1 marks end of stream and is not written.
        if (b >= 0) {
            output.write(b);
        }
        return b;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        int n = input.read(b, offset, length);
        // Only the n bytes actually read are copied; a result of 0 or -1 writes nothing.
        if (n > 0) {
            output.write(b, offset, n);
        }
        return n;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    @Override
    public int available() throws IOException {
        return input.available();
    }

    @Override
    public void close() throws IOException {
        // Closes both streams; if closing the input throws, the output is not closed.
        input.close();
        output.close();
    }

}
