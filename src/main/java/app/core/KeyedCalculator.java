/*
 * Declares a calculator that exposes an algorithm identifier, an output stream for input data, the
 * resulting signature bytes and an AlgorithmValue key.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.OutputStream;

public interface KeyedCalculator
{
    AlgorithmIdentifier getAlgorithmIdentifier();

    OutputStream getOutputStream();

    byte[] getSignature();
    AlgorithmValue getKey();
}
