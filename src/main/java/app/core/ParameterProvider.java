/*
 * Maps an algorithm identifier to an AlgorithmOperator built for it.
 */
package app.core;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public interface ParameterProvider {
    AlgorithmOperator createOperator(AlgorithmIdentifier algorithmIdentifier);
}
