/*
 * Declares one method that returns the operator's algorithm identifier.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/** An operator made for one algorithm (see ParameterProvider). */
public interface AlgorithmOperator {
    AlgorithmIdentifier getAlgorithmIdentifier();
}
