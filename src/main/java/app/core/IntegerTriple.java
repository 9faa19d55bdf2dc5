/*
 * Holds an ASN.1 SEQUENCE of exactly three INTEGERs with BouncyCastle types. Values come from
 * three BigIntegers or from parsing a sequence through getInstance, and toASN1Primitive writes
 * them back in DER in the same order.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.math.BigInteger;
import java.util.Enumeration;


public class IntegerTriple extends ASN1Object
{
    public ASN1Integer firstValue;
    public ASN1Integer secondValue;
    public ASN1Integer thirdValue;

    public IntegerTriple(BigInteger first, BigInteger second, BigInteger third)
    {
        this.firstValue = new ASN1Integer(first);
        this.secondValue = new ASN1Integer(second);
        this.thirdValue = new ASN1Integer(third);
    }

    /**
     * Any sequence whose size is not exactly three is rejected before an element is read.
     */
    public IntegerTriple(ASN1Sequence seq)
    {
        if (seq.size() != 3)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration      e = seq.getObjects();

        firstValue = ASN1Integer.getInstance(e.nextElement());
        secondValue = ASN1Integer.getInstance(e.nextElement());
        thirdValue = ASN1Integer.getInstance(e.nextElement());
    }

    public static IntegerTriple getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * An existing IntegerTriple is returned as it is, anything else non-null is parsed as a
     * sequence, and null gives null.
     */
    public static IntegerTriple getInstance(Object obj)
    {
        if (obj instanceof IntegerTriple)
        {
            return (IntegerTriple)obj;
        }
        else if (obj != null)
        {
            return new IntegerTriple(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector(3);

        v.add(firstValue);
        v.add(secondValue);
        v.add(thirdValue);

        return new DERSequence(v);
    }
    /**
     * The getters read each integer's bytes as an unsigned magnitude, so an encoded byte 0xFF
     * yields 255 rather than -1.
     */
    public BigInteger getThirdValue()
    {
        return this.thirdValue.getPositiveValue();
    }
    public BigInteger getFirstValue()
    {
        return this.firstValue.getPositiveValue();
    }
    public BigInteger getSecondValue()
    {
        return this.secondValue.getPositiveValue();
    }
}
