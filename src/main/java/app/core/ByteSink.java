/*
 * Declares a sink that accepts byte arrays through write and can be closed.
 */
package app.core;

public interface ByteSink {
    void close();


    void write( byte[] bArr);
}
