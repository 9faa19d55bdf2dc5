/*
 * Holds a GOST R 34.10 public key parameter set together with the identifiers of its key,
 * encryption and digest parameter sets, as the GOST3410Params interface reports them. The main
 * constructor resolves a key name or OID to its named domain parameters; the shorter constructors
 * and fromParameters feed it defaults or values taken from an ASN.1 parameter structure. Equality
 * and hashing use the domain parameters, encryption set and digest set, but not the key set
 * identifier.
 */
package app.core;
import org.bouncycastle.asn1.cryptopro.GOST3410PublicKeyAlgParameters;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.cryptopro.GOST3410NamedParameters;
import org.bouncycastle.asn1.cryptopro.GOST3410ParamSetParameters;
import org.bouncycastle.jce.spec.GOST3410PublicKeyParameterSetSpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.security.spec.AlgorithmParameterSpec;

public class NamedKeySpec implements AlgorithmParameterSpec, org.bouncycastle.jce.interfaces.GOST3410Params {
    public GOST3410PublicKeyParameterSetSpec domainParams;
    public String algorithmName;
    public String encodingName;
    public String digestName;

    /**
     * The encoding name comes from CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_A_ParamSet.getId(), and the digest name
     * is null.
     */
    public NamedKeySpec(String keyName) {
        this(keyName, CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_A_ParamSet.getId(), null);
    }

    public NamedKeySpec(String keyName, String encodingName) {
        this(keyName, encodingName, null);
    }

    public NamedKeySpec(String keyName, String encodingName, String digestName) {
        GOST3410ParamSetParameters ecParameters = null;
        try {
            // A string that is not a valid OID makes the ASN1ObjectIdentifier constructor throw
            // IllegalArgumentException, which sends it to the lookup by name below; a valid but
            // unknown OID leaves ecParameters null.
            ecParameters = GOST3410NamedParameters.getByOID(new ASN1ObjectIdentifier(keyName));
        } catch (IllegalArgumentException e) {
            ASN1ObjectIdentifier ecOIDByName = GOST3410NamedParameters.getOID(keyName);
            if (ecOIDByName != null) {
                // A resolved name is replaced by its OID string, so algorithmName holds the OID
                // form whichever way the set was named.
                keyName = ecOIDByName.getId();
                ecParameters = GOST3410NamedParameters.getByOID(ecOIDByName);
            }
        }

        if (ecParameters == null) {
            throw new IllegalArgumentException("no key parameter set for passed in name/OID.");
        }

        this.domainParams = new GOST3410PublicKeyParameterSetSpec(
                ecParameters.getP(),
                ecParameters.getQ(),
                ecParameters.getA());

        this.algorithmName = keyName;
        this.encodingName = encodingName;
        this.digestName = digestName;
    }

    public NamedKeySpec(GOST3410PublicKeyParameterSetSpec domainParams) {
        // This constructor leaves algorithmName null, so getPublicKeyParamSetOID returns null for
        // specs built from raw domain parameters.
        this.domainParams = domainParams;
        this.encodingName = CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_A_ParamSet.getId();
        this.digestName = null;
    }

    public static NamedKeySpec fromParameters(GOST3410PublicKeyAlgParameters parameters) {
        // With a digest set present, a missing encryption set falls back to the CryptoPro A set;
        // without one, the encryption set is taken as given and the digest name stays null.
        if (parameters.getDigestParamSet() != null) {
            return new NamedKeySpec(
                    parameters.getPublicKeyParamSet().getId(),
                    parameters.getEncryptionParamSet() != null
                            ? parameters.getEncryptionParamSet().getId()
                            : CryptoProObjectIdentifiers.id_Gost28147_89_CryptoPro_A_ParamSet.getId(),
                    parameters.getDigestParamSet().getId());
        }
        return new NamedKeySpec(
                parameters.getPublicKeyParamSet().getId(),
                parameters.getEncryptionParamSet().getId());
    }

    @Override
    public GOST3410PublicKeyParameterSetSpec getPublicKeyParameters() {
        return this.domainParams;
    }

    @Override
    public String getDigestParamSetOID() {
        return this.digestName;
    }

    @Override
    public String getPublicKeyParamSetOID() {
        return this.algorithmName;
    }

    @Override
    public String getEncryptionParamSetOID() {
        return this.encodingName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NamedKeySpec)) {
            return false;
        }
        NamedKeySpec s = (NamedKeySpec) o;
        // Digest names match when both are null or are equal strings; algorithmName is not
        // compared, so specs sharing domain parameters but named by different key set identifiers
        // are equal.
        return domainParams.equals(s.domainParams) && encodingName.equals(s.encodingName)
                && (digestName == s.digestName || (digestName != null && digestName.equals(s.digestName)));
    }

    @Override
    public int hashCode() {
        return domainParams.hashCode() ^ encodingName.hashCode()
                ^ (digestName != null ? digestName.hashCode() : 0);
    }
}
