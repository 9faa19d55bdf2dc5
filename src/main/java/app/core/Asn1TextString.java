package app.core;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class Asn1TextString
    extends org.bouncycastle.asn1.DERPrintableString
{
    public Asn1TextString(
        byte[]    value,
        boolean useStringBuild)
    {
        super(org.bouncycastle.util.Strings.fromByteArray(value), false);
    }

    public Asn1TextString(
        String value)
    {
        this(value, false);
    }

    public Asn1TextString(
        String value, boolean forceUTF)
    {
        super(value, forceUTF);
    }

    /**
     * null returns null, and any other printable string is rewrapped from its contents. A byte[]
     * must decode to a printable string; a decode error or a different decoded type both end as
     * IllegalArgumentException.
     */
    public static Asn1TextString fromObject(
        Object obj)
    {
        if (obj == null || obj instanceof Asn1TextString)
        {
            return (Asn1TextString)obj;
        }

        if (obj instanceof org.bouncycastle.asn1.ASN1PrintableString)
        {
            return new Asn1TextString(((org.bouncycastle.asn1.ASN1PrintableString)obj).getOctets(), false);
        }

        if (obj instanceof byte[])
        {
            try
            {
                return fromObject(ASN1Primitive.fromByteArray((byte[])obj));
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }

        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    /**
     * Return a Asn1TextString from the passed in tagged object.
     *
     * @param taggedObject the tagged object holding the object we want.
     * @param declaredExplicit true if the object is meant to be explicitly
     *              tagged false otherwise.
     * @return the Asn1TextString instance.
     */
    public static Asn1TextString fromTagged(
        ASN1TaggedObject  taggedObject,
        boolean           declaredExplicit)
    {
        ASN1Primitive object = taggedObject.getObject();

        // Explicit tagging means the inner object is already a complete value, so it is passed on
        // as is.
        if (declaredExplicit || object instanceof Asn1TextString)
        {
            return fromObject(object);
        }

        // With implicit tagging the content arrives as an octet string, and its raw bytes become
        // the string value.
        return new Asn1TextString(ASN1OctetString.getInstance(object).getOctets(), true);
    }
}
