package app.core;

import java.io.OutputStream;

/**
 * Supplies the algorithm identifier, an output stream and the produced data.
 */
public interface PemEncryptor
{
    AlgorithmIdentifier getAlgorithmIdentifier();

    OutputStream getOutputStream();

    byte[] getData();
}
