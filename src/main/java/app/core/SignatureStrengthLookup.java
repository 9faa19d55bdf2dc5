/*
 * Maps a signature algorithm identifier, or a bare OID, to an integer bit length.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;


public interface SignatureStrengthLookup {
    int getAlgorithmBitLength(AlgorithmIdentifier algorithmIdentifier);

    int getOidBitLength(ASN1ObjectIdentifier oid);
}
