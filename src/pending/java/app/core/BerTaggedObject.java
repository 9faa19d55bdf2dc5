/*
 * Encodes ASN.1 tagged objects with Basic Encoding Rules on top of ASN1TaggedObject. An explicit
 * tag is written as constructed with an indefinite length, followed by the inner value's full
 * encoding and two end-of-contents bytes. An implicit tag replaces the inner value's own tag.
 * encodedLength must match encode byte for byte, and buildSequence and replaceTag keep their
 * results in BER form.
 */
package app.core;
import org.bouncycastle.asn1.BERSequence;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.io.IOException;

public class BerTaggedObject
        extends ASN1TaggedObject
{
    public BerTaggedObject(int tagNo)
    {
        // Implicit tag over an empty BERSequence.
        super(false, tagNo, new BERSequence());
    }

    public BerTaggedObject(int explicitness, int tagClass, int tagNo, ASN1Encodable obj)
    {
        super(explicitness, tagClass, tagNo, obj);
    }

    /**
     * Overloads without a boolean default to an explicit tag.
     */
    public BerTaggedObject(int tagClass, int tagNo, ASN1Encodable obj)
    {
        super(true, tagClass, tagNo, obj);
    }

    public BerTaggedObject(boolean explicit, int tagClass, int tagNo, ASN1Encodable obj)
    {
        super(explicit, tagClass, tagNo, obj);
    }

    public BerTaggedObject(int tagNo, ASN1Encodable obj)
    {
        super(true, tagNo, obj);
    }

    public BerTaggedObject(boolean explicit, int tagNo, ASN1Encodable obj)
    {
        super(explicit, tagNo, obj);
    }

    @Override
    public boolean isConstructed()
    {
        // An explicit tag always wraps a complete encoding, so it is constructed; an implicit one
        // takes this property from its inner value.
        return isExplicit() || obj.toASN1Primitive().isConstructed();
    }

    @Override
    public void encode(ASN1OutputStream out, boolean withTag)
            throws IOException
    {
        ASN1Primitive primitive = obj.toASN1Primitive();

        boolean isExplicit = isExplicit();

        if (withTag)
        {
            int flags = tagClass;

            // 0x20 is the constructed bit of the identifier octet.
            if (isExplicit || primitive.isConstructed())
            {
                // constructed bit
                flags |= 0x20;
            }

            out.writeTagWithNumber(true, flags, tagNo);
        }

        if (isExplicit)
        {
            // indefinite length
            out.writeByte(0x80);
            // In the explicit form the inner value keeps its own tag inside the wrapper.
            primitive.encode(out, true);

            // end-of-contents octets
            out.writeByte(0x00);
            out.writeByte(0x00);
        }
        else
        {
            // Implicit tagging writes the inner contents without their own tag, since this
            // object's tag takes its place.
            primitive.encode(out, false);
        }
    }

    @Override
    public int encodedLength(boolean withTag)
            throws IOException
    {
        ASN1Primitive primitive = obj.toASN1Primitive();

        boolean isExplicit = isExplicit();
        int length = primitive.encodedLength(isExplicit);

        if (isExplicit)
        {
            // Adds the 0x80 length byte and the two end-of-contents bytes: an inner value whose
            // tagged encoding is 5 bytes gives 8, before this object's own tag is added.
            length += 3;
        }

        return length + (withTag ? ASN1OutputStream.lengthOfTagNumber(tagNo) : 0);
    }

    /**
     * @return the name of the encoding rules.
     */
    @Override
    public String getEncodingName()
    {
        return "BER";
    }

    @Override
    public ASN1Sequence buildSequence(ASN1Primitive values)
    {
        return new BERSequence(values);
    }

    @Override
    public ASN1TaggedObject replaceTag(int tagClass, int tagNumber)
    {
        // Keeps the explicitness and the inner object; only the tag class and number change.
        return new BerTaggedObject(explicitness, tagClass, tagNumber, obj);
    }
}
