package app.core;

import app.core.ASN1ObjectIdentifier;
import app.core.AlgorithmIdentifier;

/**
 * Reports bit lengths for algorithm identifiers and object identifiers.
 */
public interface SignatureStrengthLookup {
    int getAlgorithmBitLength(AlgorithmIdentifier algorithmIdentifier);

    int getOidBitLength(ASN1ObjectIdentifier oid);
}
