/*
 * ASN.1 model of a private key usage period: a SEQUENCE of optional, implicitly tagged
 * GeneralizedTime values, [0] for notBefore and [1] for notAfter. Parsing and DER encoding mirror
 * each other, so a time that is absent stays absent in both directions.
 */
package app.core;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class PrivateKeyUsagePeriod
        extends ASN1Object
{
    public ASN1GeneralizedTime _notBefore;
    public ASN1GeneralizedTime _notAfter;

    public PrivateKeyUsagePeriod(
            ASN1Sequence seq)
    {
        Enumeration      en = seq.getObjects();

        while (en.hasMoreElements())
        {
            // Every element must be a tagged object or the cast throws ClassCastException. Tags
            // other than 0 and 1 are ignored, and a repeated tag keeps the last value.
            ASN1TaggedObject  tObj = (ASN1TaggedObject)en.nextElement();

            if (tObj.getTagNo() == 0)
                _notBefore = ASN1GeneralizedTime.getInstance(tObj, false);
            else if (tObj.getTagNo() == 1)
                _notAfter = ASN1GeneralizedTime.getInstance(tObj, false);
        }
    }

    public static PrivateKeyUsagePeriod getInstance(
            Object obj)
    {
        // An existing instance is returned as is, null gives null, and anything else is parsed
        // through ASN1Sequence.getInstance.
        if (obj instanceof PrivateKeyUsagePeriod)
            return (PrivateKeyUsagePeriod)obj;
        else if (obj != null)
            return new PrivateKeyUsagePeriod(ASN1Sequence.getInstance(obj));

        return null;
    }


    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector tmpVector = new ASN1EncodableVector(2);

        if (this._notBefore != null)
            tmpVector.add(new DERTaggedObject(false, 0, _notBefore));
        if (this._notAfter != null)
            tmpVector.add(new DERTaggedObject(false, 1, _notAfter));

        return new DERSequence(tmpVector);
    }

    public ASN1GeneralizedTime getNotBefore()
    {
        return _notBefore;
    }

    public ASN1GeneralizedTime getNotAfter()
    {
        return _notAfter;
    }
}
