/*
 * Holds the object identifiers that name an elliptic curve and its public-key and optional
 * private-key algorithms, alongside domain parameters that go to OidKeySpec. The full constructor
 * rejects a mismatch between namedCurve and the identifier of parameters that carry their own OID.
 */
package app.core;
import org.bouncycastle.crypto.params.ECDomainParameters;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class CurveOidParams
        extends OidKeySpec {
    public final ASN1ObjectIdentifier namedCurve;
    public final ASN1ObjectIdentifier publicKeyOid;
    public final ASN1ObjectIdentifier privateKeyOid;

    public CurveOidParams(
            ECDomainParameters params,
            ASN1ObjectIdentifier namedCurve,
            ASN1ObjectIdentifier publicKeyOid) {
        // Leaves privateKeyOid null, so getPrivateKeyOid returns null for objects built this way.
        this(params, namedCurve, publicKeyOid, null);
    }

    public CurveOidParams(
            ECDomainParameters params,
            ASN1ObjectIdentifier namedCurve,
            ASN1ObjectIdentifier publicKeyOid,
            ASN1ObjectIdentifier privateKeyOid) {
        super(namedCurve, params);
        // Only parameters that are themselves an OidKeySpec are checked. Plain ECDomainParameters
        // are accepted with any namedCurve.
        if (params instanceof OidKeySpec && !namedCurve.equals(((OidKeySpec) params).getOid())) {
            throw new IllegalArgumentException("named parameters do not match publicKeyParamSet value");
        }

        this.namedCurve = namedCurve;
        this.publicKeyOid = publicKeyOid;
        this.privateKeyOid = privateKeyOid;
    }

    public ASN1ObjectIdentifier getPublicKeyOid() {
        return publicKeyOid;
    }

    public ASN1ObjectIdentifier getPrivateKeyOid() {
        return privateKeyOid;
    }

    public ASN1ObjectIdentifier getNamedCurve() {
        return namedCurve;
    }
}
