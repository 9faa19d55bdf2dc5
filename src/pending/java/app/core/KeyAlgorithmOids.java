/*
 * Gathers algorithm identifiers from other constant holders under one set of names, and collects
 * all thirteen into KNOWN_OIDS for membership checks.
 */
package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Known {@link ASN1ObjectIdentifier} instances.
 */
public interface KeyAlgorithmOids {
    ASN1ObjectIdentifier EC_OID = EcOids.EC_OID;

    ASN1ObjectIdentifier ECDSA_OID = GostParamSets.ECDSA_OID;

    ASN1ObjectIdentifier DH_OID = DsaDhOids.DH_OID;

    ASN1ObjectIdentifier DSA_OID = DsaDhOids.DSA_OID;

    ASN1ObjectIdentifier ED25519_OID = DsaDhOids.ED25519_OID;

    ASN1ObjectIdentifier SHA3_OID = DsaDhOids.SHA3_OID;

    ASN1ObjectIdentifier AES_128_OID = BlockCipherOids.AES_128_OID;
    ASN1ObjectIdentifier AES_192_OID = BlockCipherOids.AES_192_OID;
    ASN1ObjectIdentifier AES_256_OID = BlockCipherOids.AES_256_OID;

    ASN1ObjectIdentifier CAMELLIA_128_OID = CamelliaOids.CAMELLIA_128_OID;

    ASN1ObjectIdentifier RSA_PSS_OID = OidConstants.ROOT_2_2;
    ASN1ObjectIdentifier RSA_OAEP_OID = OidConstants.ROOT_2_1;

    ASN1ObjectIdentifier HMAC_SHA256_OID = HmacOids.HMAC_SHA256_OID;

    /**
     * Interface fields are static and initialized in textual order, so every constant above is
     * already set when the set is built. Because it is a HashSet, identifiers that are equal
     * collapse into one entry, and the set can then hold fewer than thirteen.
     */
    Set<ASN1ObjectIdentifier> KNOWN_OIDS = new HashSet<>(Arrays.asList(
            EC_OID, ECDSA_OID, DH_OID, DSA_OID, ED25519_OID, SHA3_OID,
            AES_128_OID, AES_192_OID, AES_256_OID, CAMELLIA_128_OID, RSA_PSS_OID, RSA_OAEP_OID, HMAC_SHA256_OID
    ));
}
