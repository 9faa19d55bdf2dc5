/*
 * Contract for obtaining a PemEncryptor for an algorithm identifier, used as a digest calculator;
 * when one cannot be built, the failure surfaces as OperatorCreationException.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.OperatorCreationException;

/**
 * Makes a digest calculator (a PemEncryptor: algorithm, output stream, digest) for an algorithm.
 */
public interface DigestCalculatorFactory {
    PemEncryptor buildSigner(AlgorithmIdentifier algorithmIdentifier) throws OperatorCreationException;
}
