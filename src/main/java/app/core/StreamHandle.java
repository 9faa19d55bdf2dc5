/*
 * Contract wrapping a resource of type T that opens input and output streams and can be closed.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamHandle<T> {
    T getResource() ;

    InputStream openInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;

    void close() throws IOException;
}
