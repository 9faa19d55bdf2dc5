/*
 * Models an ASN.1 value that pairs a DisplayText with a sequence of INTEGERs, encoded as a
 * two-element DER SEQUENCE. Instances are built from a string plus numbers (a Vector or a ready
 * vector), from a DisplayText, or by parsing a sequence through getInstance. toIntegerArray reads
 * the integers back, and toASN1Primitive writes the pair out.
 */
package app.core;
import org.bouncycastle.asn1.x509.DisplayText;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Vector;

public class OidIntegerSequence
    extends ASN1Object
{
    public DisplayText   oid;
    public ASN1Sequence values;

    public OidIntegerSequence(String oid, Vector<?> values)
    {
        this(oid, toIntegerVector(values));
    }

    /**
     * Converts elements in order. BigInteger and Integer become ASN1Integer, and anything else,
     * including null, throws IllegalArgumentException with no message. An empty Vector gives an
     * empty vector.
     */
    public static ASN1EncodableVector toIntegerVector(Vector<?> values)
    {
        ASN1EncodableVector integers = new ASN1EncodableVector(values.size());

        for (Enumeration<?> en = values.elements(); en.hasMoreElements();)
        {
            Object obj = en.nextElement();

            if (obj instanceof BigInteger)
            {
                integers.add(new ASN1Integer((BigInteger)obj));
            }
            else if (obj instanceof Integer)
            {
                integers.add(new ASN1Integer(((Integer)obj).intValue()));
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        return integers;
    }

    public OidIntegerSequence(String oid, ASN1EncodableVector values)
    {
        this(new DisplayText(oid), values);
    }

    public OidIntegerSequence(DisplayText oid, ASN1EncodableVector values)
    {
        this.oid = oid;
        // The values are wrapped in a DER sequence here, so the field already holds the form that
        // toASN1Primitive emits.
        this.values = new DERSequence(values);
    }

    public OidIntegerSequence(ASN1Sequence seq)
    {
        // Exactly two elements are required, the text first and the integer sequence second; a
        // three-element input fails with "Bad sequence size: 3".
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.oid = DisplayText.getInstance(seq.getObjectAt(0));
        this.values = ASN1Sequence.getInstance(seq.getObjectAt(1));
    }

    /**
     * Return an OidIntegerSequence from the passed in object
     *
     * @param obj an OidIntegerSequence or an object that converts into an ASN1Sequence.
     * @return an OidIntegerSequence instance, null if obj is null.
     */
    public static OidIntegerSequence getInstance(
        Object obj)
    {
        if (obj instanceof OidIntegerSequence)
        {
            return (OidIntegerSequence)obj;
        }
        else if (obj != null)
        {
            return new OidIntegerSequence(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public DisplayText getOid()
    {
        return oid;
    }

    public ASN1Integer[] toIntegerArray()
    {
        ASN1Integer[] integers = new ASN1Integer[values.size()];

        for (int i = 0; i != values.size(); i++)
        {
            // Each element must convert to ASN1Integer, otherwise getInstance fails and no array
            // is returned.
            integers[i] = ASN1Integer.getInstance(values.getObjectAt(i));
        }

        return integers;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        // The order matches the parsing constructor, so passing this output to getInstance
        // rebuilds the same pair.
        v.add(oid);
        v.add(values);

        return new DERSequence(v);
    }
}
