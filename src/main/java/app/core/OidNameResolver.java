package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Resolver for human-readable names of object identifiers (OID).
 */
public interface OidNameResolver {

    /**
     * Resolves the human-readable name of the given object identifier.
     *
     * @param oid The object identifier.
     * @return The human-readable name of the object identifier.
     */
    String nameOfOid(ASN1ObjectIdentifier oid);

    /**
     * Resolves the human-readable algorithm name of the given algorithm identifier.
     *
     * @param algIdt The algorithm identifier.
     * @return The human-readable algorithm name of the given algorithm identifier.
     */
    String nameOfAlgorithm(AlgorithmIdentifier algIdt);

    /**
     * Checks whether a name is provided for the corresponding object identifier.
     *
     * @param oid The object identifier.
     * @return <code>true</code> if a name is provided; <code>false</code> otherwise.
     */
    boolean isKnownOid(ASN1ObjectIdentifier oid);
}
