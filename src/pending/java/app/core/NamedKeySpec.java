package app.core;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Stores a domain plus the key, encoding and optional digest parameter set names.
 */
public class NamedKeySpec implements AlgorithmParameterSpec, GostKeyParams {
    public Gost3410Domain domainParams;
    public String algorithmName;
    public String encodingName;
    public String digestName;

    /**
     * The encoding name comes from GostParamSets.DEFAULT_PARAM_SET.Oooo00O(), and the digest name
     * is null.
     */
    public NamedKeySpec(String keyName) {
        this(keyName, GostParamSets.DEFAULT_PARAM_SET.Oooo00O(), null);
    }

    public NamedKeySpec(String keyName, String encodingName) {
        this(keyName, encodingName, null);
    }

    public NamedKeySpec(String keyName, String encodingName, String digestName) {
        GostParamSet ecParameters = null;
        // keyName is first read as an OID; if that throws IllegalArgumentException, it is looked
        // up as a registered name instead.
        try {
            ecParameters = GostParamSetRegistry.getByOid(new ASN1ObjectIdentifier(keyName));
        } catch (IllegalArgumentException e) {
            ASN1ObjectIdentifier ecOIDByName = GostParamSetRegistry.getOidByName(keyName);
            if (ecOIDByName != null) {
                // keyName is replaced with the resolved identifier's Oooo00O() value, so
                // algorithmName holds that and not the name passed in.
                keyName = ecOIDByName.getId();
                ecParameters = GostParamSetRegistry.getByOid(ecOIDByName);
            }
        }

        // Reached when neither lookup produces a parameter set.
        if (ecParameters == null) {
            throw new IllegalArgumentException("no key parameter set for passed in name/OID.");
        }

        // Only P, Q and A are taken from the parameter set.
        this.domainParams = new Gost3410Domain(
                ecParameters.getP(),
                ecParameters.getQ(),
                ecParameters.getA());

        this.algorithmName = keyName;
        this.encodingName = encodingName;
        this.digestName = digestName;
    }

    /**
     * algorithmName stays null with this constructor.
     */
    public NamedKeySpec(Gost3410Domain domainParams) {
        this.domainParams = domainParams;
        this.encodingName = GostParamSets.DEFAULT_PARAM_SET.Oooo00O();
        this.digestName = null;
    }

    /**
     * The digest set is optional; without it the spec's digest name is null.
     */
    public static NamedKeySpec fromParameters(GostKeyAlgParams parameters) {
        if (parameters.getDigestParamSet() != null) {
            return new NamedKeySpec(
                    parameters.getKeyParamSet().Oooo00O(),
                    parameters.getEncodingParamSet().Oooo00O(),
                    parameters.getDigestParamSet().Oooo00O());
        }
        return new NamedKeySpec(
                parameters.getKeyParamSet().Oooo00O(),
                parameters.getEncodingParamSet().Oooo00O());
    }

    @Override
    public Gost3410Domain getDomainParameters() {
        return this.domainParams;
    }

    @Override
    public String getDigestName() {
        return this.digestName;
    }

    @Override
    public String getAlgorithmName() {
        return this.algorithmName;
    }

    @Override
    public String getEncodingName() {
        return this.encodingName;
    }

    @Override
    public boolean equals(Object o) {
        // algorithmName is ignored, so specs built from different names can compare equal.
        // domainParams and encodingName must be non-null on this instance.
        if (!(o instanceof NamedKeySpec)) {
            return false;
        }
        NamedKeySpec s = (NamedKeySpec) o;
        return domainParams.equals(s.domainParams) && encodingName.equals(s.encodingName)
                && (digestName == s.digestName || (digestName != null && digestName.equals(s.digestName)));
    }

    @Override
    public int hashCode() {
        // Matches equals: algorithmName is left out, and a null digest adds 0.
        return domainParams.hashCode() ^ encodingName.hashCode()
                ^ (digestName != null ? digestName.hashCode() : 0);
    }
}
