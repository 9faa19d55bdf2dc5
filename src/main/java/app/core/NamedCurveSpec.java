/*
 * Extends the JCA ECParameterSpec with a mutable name and accepts either JCA curve objects
 * directly or Bouncy Castle curves and points, which are converted first. createCurve turns a
 * Bouncy Castle curve into an EllipticCurve, and createField supplies its prime or binary field.
 * BigInteger arguments that go into the superclass's last slot are narrowed with intValue, which
 * keeps only the low 32 bits.
 */
package app.core;
import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util;
import org.bouncycastle.math.ec.ECCurve;

import org.bouncycastle.math.field.PolynomialExtensionField;
import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.field.Polynomial;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class NamedCurveSpec
        extends ECParameterSpec {
    public String name;

    /**
     * The cofactor slot is fixed at 1.
     */
    public NamedCurveSpec(String name, EllipticCurve curve, ECPoint g, BigInteger n) {
        super(curve, g, n, 1);
        this.name = name;
    }

    public NamedCurveSpec(String name, EllipticCurve curve, ECPoint g, BigInteger n, BigInteger h) {
        super(curve, g, n, h.intValue());
        this.name = name;
    }

    /**
     * Arguments fill the superclass as curve, converted generator, then the argument named
     * cofactor in the order slot, with 1 as the cofactor and no seed.
     */
    public NamedCurveSpec(String name, ECCurve curveSpec, org.bouncycastle.math.ec.ECPoint genPoint, BigInteger cofactor) {
        super(NamedCurveSpec.createCurve(curveSpec, null), EC5Util.convertPoint(genPoint), cofactor, 1);
        this.name = name;
    }

    /**
     * Same mapping as above, except that orderSize's int value fills the cofactor slot.
     */
    public NamedCurveSpec(String name, ECCurve curveSpec, org.bouncycastle.math.ec.ECPoint genPoint, BigInteger cofactor, BigInteger orderSize) {
        super(NamedCurveSpec.createCurve(curveSpec, null), EC5Util.convertPoint(genPoint), cofactor, orderSize.intValue());
        this.name = name;
    }

    public NamedCurveSpec(String name, ECCurve curveSpec, org.bouncycastle.math.ec.ECPoint genPoint, BigInteger cofactor, BigInteger orderSize, byte[] seed) {
        super(NamedCurveSpec.createCurve(curveSpec, seed), EC5Util.convertPoint(genPoint), cofactor, orderSize.intValue());
        this.name = name;
    }

    public static EllipticCurve createCurve(ECCurve curveSpec, byte[] seed) {
        FiniteField ellipticField = curveSpec.getField();
        ECField field = NamedCurveSpec.createField(ellipticField);
        BigInteger a = curveSpec.getA().toBigInteger();
        BigInteger b = curveSpec.getB().toBigInteger();
        return new EllipticCurve(field, a, b, seed);
    }

    public static ECField createField(FiniteField ellipticField) {
        if (EcMultiplier.isFpField(ellipticField)) {
            return new ECFieldFp(ellipticField.getCharacteristic());
        }
        // Any field that isFpField does not accept must be a PolynomialExtensionField, or this
        // cast throws.
        PolynomialExtensionField poly2Field = (PolynomialExtensionField) ellipticField;
        Polynomial polyField = poly2Field.getMinimalPolynomial();
        // Exponents come in ascending order and include 0 and the degree: for x^163+x^7+x^6+x^3+1
        // they are {0,3,6,7,163}, the middle terms {3,6,7} are kept, and they are reversed to
        // {7,6,3}, the descending order ECFieldF2m expects.
        int[] exponents = polyField.getExponentsPresent();
        int[] ns = exponents;
        int[] ms = org.bouncycastle.util.Arrays.copyOfRange(ns, 1, ns.length - 1);
        ms = org.bouncycastle.util.Arrays.reverse(ms);
        return new ECFieldF2m(polyField.getDegree(), ms);
    }

    public String getName() {
        return this.name;
    }
}
