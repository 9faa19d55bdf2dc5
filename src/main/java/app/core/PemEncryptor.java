/*
 * Declares an encryptor that exposes its algorithm identifier, output stream and data bytes.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.OutputStream;

public interface PemEncryptor
{
    AlgorithmIdentifier getAlgorithmIdentifier();

    OutputStream getOutputStream();

    byte[] getData();
}
