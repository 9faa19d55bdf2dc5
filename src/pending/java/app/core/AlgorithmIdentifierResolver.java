package app.core;

/**
 * Resolves an AlgorithmIdentifier from an OID or a name.
 */
public interface AlgorithmIdentifierResolver {
    AlgorithmIdentifier getAlgorithmByOid(ASN1ObjectIdentifier algorithmId);
    AlgorithmIdentifier getAlgorithmByName(String algorithmName);
    AlgorithmIdentifier normalizeAlgorithm(AlgorithmIdentifier algorithmNames);
}
