/*
 * Decodes an encoded point on a JCA curve in three steps: it rebuilds the curve in Bouncy Castle
 * form, decodes the point there, and converts it back to JCA form. Prime fields use p, a and b.
 * Any other field is cast to a binary field, so other field types throw ClassCastException.
 */
package app.core;

import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util;

import org.bouncycastle.math.ec.ECCurve;

import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class EcPointDecoder
{
    public static ECPoint decodePoint(EllipticCurve curve, byte[] encoded)
    {
        ECCurve e1;
        if (curve.getField() instanceof ECFieldFp)
        {
            e1 = new ECCurve.Fp(((ECFieldFp)curve.getField()).getP(), curve.getA(), curve.getB());
        }
        else
        {
            int[] ks = ((ECFieldF2m)curve.getField()).getMidTermsOfReductionPolynomial();
            // Three middle terms give a pentanomial, passed highest first. Otherwise the first
            // term gives a trinomial.
            if (ks.length == 3)
            {
                e1 = new ECCurve.F2m(((ECFieldF2m)curve.getField()).getM(), ks[2], ks[1], ks[0], curve.getA(), curve.getB());
            }
            else
            {
                e1 = new ECCurve.F2m(((ECFieldF2m)curve.getField()).getM(), ks[0], curve.getA(), curve.getB());
            }
        }

        return EC5Util.convertPoint(e1.decodePoint(encoded));
    }
}
