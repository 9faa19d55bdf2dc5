/*
 * Extends Bouncy Castle EC domain parameters (curve, base point g, order n, cofactor h and an
 * optional seed) with an ASN.1 object identifier. The identifier is kept in a public field and
 * returned by getOid.
 */
package app.core;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.crypto.params.ECDomainParameters;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.math.BigInteger;

public class OidKeySpec extends ECDomainParameters {
    public ASN1ObjectIdentifier oid;

    public OidKeySpec(ASN1ObjectIdentifier oid, ECCurve curve, ECPoint g, BigInteger n) {
        // With no cofactor given, h defaults to one and the seed to null.
        this(oid, curve, g, n, ECConstants.ONE, (byte[]) null);
    }

    public OidKeySpec(ASN1ObjectIdentifier oid, ECCurve curve, ECPoint g, BigInteger n, BigInteger h) {
        this(oid, curve, g, n, h, (byte[]) null);
    }

    public OidKeySpec(ASN1ObjectIdentifier oid, ECCurve curve, ECPoint g, BigInteger n, BigInteger h, byte[] seed) {
        super(curve, g, n, h, seed);
        this.oid = oid;
    }

    public OidKeySpec(ASN1ObjectIdentifier oid, ECDomainParameters ecParams) {
        // Copies each component of an existing parameter set and attaches the given OID to the
        // copy.
        super(ecParams.getCurve(), ecParams.getG(), ecParams.getN(), ecParams.getH(), ecParams.getSeed());
        this.oid = oid;
    }

    public OidKeySpec(ASN1ObjectIdentifier oid, X9ECParameters publicKeyParameters) {
        super(publicKeyParameters);
        this.oid = oid;
    }

    public ASN1ObjectIdentifier getOid() {
        return this.oid;
    }
}
