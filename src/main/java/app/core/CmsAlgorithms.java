/*
 * Answers two lookups from fixed sets built once at class load. needsNullParameters upper-cases
 * the name before checking the DES set, which holds both names and dotted OIDs.
 * needsWrapParameters checks the agreement OID against the GOST set by equality.
 */
package app.core;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.rosstandart.RosstandartObjectIdentifiers;
import org.bouncycastle.util.Strings;

/**
 * Which key wrap algorithms take NULL parameters (the DES family) and which key agreement
 * algorithms take GOST 28147-89 key wrap parameters.
 */
public final class CmsAlgorithms {
    public static final Set<String> DES_ALGORITHMS = new HashSet<>(Arrays.asList("DES", "DESEDE",
        OIWObjectIdentifiers.desCBC.getId(), PKCSObjectIdentifiers.des_EDE3_CBC.getId(),
        PKCSObjectIdentifiers.id_alg_CMS3DESwrap.getId()));
    public static final Set<ASN1ObjectIdentifier> GOST_AGREEMENTS = new HashSet<>(Arrays.asList(
        CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_ESDH,
        RosstandartObjectIdentifiers.id_tc26_agreement_gost_3410_12_256,
        RosstandartObjectIdentifiers.id_tc26_agreement_gost_3410_12_512));

    public static boolean needsNullParameters(String algorithm) {
        // Upper-casing makes the names case-insensitive, so "desede" matches "DESEDE"; dotted OID
        // strings have no letters, so they match unchanged.
        return DES_ALGORITHMS.contains(Strings.toUpperCase(algorithm));
    }

    public static boolean needsWrapParameters(ASN1ObjectIdentifier keyAgreementAlgorithm) {
        // Any agreement other than the three GOST OIDs returns false.
        return GOST_AGREEMENTS.contains(keyAgreementAlgorithm);
    }
}
