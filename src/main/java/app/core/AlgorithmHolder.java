/*
 * Declares a key-wrapping operator: the algorithm identifier it reports, and a call that wraps a
 * given key or fails with OperatorException.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.OperatorException;

/**
 * A key wrapper: names its algorithm and wraps a key with it.
 */
public interface AlgorithmHolder {
    AlgorithmIdentifier getAlgorithm();

    byte[] generateWrappedKey(AlgorithmValue key) throws OperatorException;
}
