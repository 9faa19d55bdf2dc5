package app.core;

import java.io.OutputStream;

/**
 * Each implementation supplies the identifier, output stream, signature and key.
 */
public interface KeyedCalculator
{
    AlgorithmIdentifier getAlgorithmIdentifier();

    OutputStream getOutputStream();

    byte[] getSignature();
    AlgorithmValue getKey();
}
