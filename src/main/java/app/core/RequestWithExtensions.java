/*
 * Models an ASN.1 sequence of an OCSP CertID followed by an optional, explicitly tagged Extensions
 * element. It converts both ways between that structure and Bouncy Castle objects. getInstance and
 * the sequence constructor parse, toASN1Primitive encodes as DER, and the getters return the two
 * public fields.
 */
package app.core;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ocsp.CertID;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.x509.Extensions;

public class RequestWithExtensions
    extends ASN1Object
{
    public CertID requestInfo;
    public Extensions extensions;

    public RequestWithExtensions(ASN1Sequence seq)
    {
        this.requestInfo = CertID.getInstance(seq.getObjectAt(0));
        // Only a sequence of exactly two elements gets extensions. With one element, extensions
        // stays null and encoding writes back a one-element sequence.
        if (seq.size() == 2)
        {
            // The second element must be a tagged object and is read as explicitly tagged; any
            // other type throws ClassCastException at the cast.
            this.extensions = Extensions.getInstance((ASN1TaggedObject)seq.getObjectAt(1), true);
        }
    }

    public RequestWithExtensions(CertID requestInfo, Extensions extensions)
    {
        this.requestInfo = requestInfo;
        this.extensions = extensions;
    }

    public static RequestWithExtensions getInstance(Object obj)
    {
        // Returns an already parsed instance as it is, returns null for null, and otherwise parses
        // the object as a sequence.
        if (obj instanceof RequestWithExtensions)
        {
            return (RequestWithExtensions)obj;
        }
        else if (obj != null)
        {
            return new RequestWithExtensions(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public static RequestWithExtensions getInstance(ASN1TaggedObject obj, boolean isExplicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, isExplicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector ASN1EncodableVector = new ASN1EncodableVector(2);

        ASN1EncodableVector.add(requestInfo);

        if (extensions != null)
        {
            // Extensions are wrapped in explicit context tag 0, the form the sequence constructor
            // reads back; null extensions are left out.
            ASN1EncodableVector.add(new DERTaggedObject(true, 0, extensions));
        }

        return new DERSequence(ASN1EncodableVector);
    }

    public CertID getRequestInfo()
    {
        return requestInfo;
    }

    public Extensions getExtensions()
    {
        return extensions;
    }
}
