/*
 * Declares one method that writes an object to an ASN1OutputStream and may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface BinaryWritable {
    void write(ASN1OutputStream writer) throws IOException;
}
