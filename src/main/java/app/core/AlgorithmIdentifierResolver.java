/*
 * A contract for finding an AlgorithmIdentifier by object identifier or by name, and for mapping
 * one identifier to a normalized form.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public interface AlgorithmIdentifierResolver {
    AlgorithmIdentifier getAlgorithmByOid(ASN1ObjectIdentifier algorithmId);
    AlgorithmIdentifier getAlgorithmByName(String algorithmName);
    AlgorithmIdentifier normalizeAlgorithm(AlgorithmIdentifier algorithmNames);
}
