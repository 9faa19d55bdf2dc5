package app.core;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.math.BigInteger;

public class OidKeySpec extends DhDomainParams {
    public ASN1ObjectIdentifier oid;

    /**
     * The cofactor defaults to one and the seed to null.
     */
    public OidKeySpec(ASN1ObjectIdentifier oid, CurveSpec curve, CurvePoint g, BigInteger n) {
        this(oid, curve, g, n, ECConstants.ONE, (byte[]) null);
    }

    public OidKeySpec(ASN1ObjectIdentifier oid, CurveSpec curve, CurvePoint g, BigInteger n, BigInteger h) {
        this(oid, curve, g, n, h, (byte[]) null);
    }

    public OidKeySpec(ASN1ObjectIdentifier oid, CurveSpec curve, CurvePoint g, BigInteger n, BigInteger h, byte[] seed) {
        super(curve, g, n, h, seed);
        this.oid = oid;
    }

    /**
     * Copies curve, generator, order, cofactor and seed from ecParams, then tags them with oid.
     */
    public OidKeySpec(ASN1ObjectIdentifier oid, DhDomainParams ecParams) {
        super(ecParams.getCurve(), ecParams.getG(), ecParams.getN(), ecParams.getH(), ecParams.getSeed());
        this.oid = oid;
    }

    public OidKeySpec(ASN1ObjectIdentifier oid, CurveParameters publicKeyParameters) {
        super(publicKeyParameters);
        this.oid = oid;
    }

    public ASN1ObjectIdentifier getOid() {
        return this.oid;
    }
}
