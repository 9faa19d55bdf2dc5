/*
 * Pairs an AlgorithmIdentifier with the unwrapping operation, returning recovered keys as
 * AlgorithmValue and failures as OperatorException.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.OperatorException;

/**
 * A key unwrapper: names its algorithm and recovers a wrapped key with it.
 */
public interface KeyUnwrapper3 {
    AlgorithmIdentifier getAlgorithm();

    AlgorithmValue unwrap(AlgorithmIdentifier encryptedKeyAlgorithm, byte[] encryptedKey) throws OperatorException;
}
