/*
 * BIT STRING type that always uses the primitive, definite form under universal tag 3. The
 * constructors forward to ASN1BitString's checked or unchecked contents handling. The static
 * helpers write tag-3 encodings for callers that hold raw pad bits and content ranges.
 */
package app.core;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

/**
 * ASN.1 bit string that is encoded in DER form.
 */
public class OctetBitString
    extends ASN1BitString
{
    public OctetBitString(
        byte    data,
        int     pad)
    {
        super(data, pad);
    }

    public OctetBitString(
        byte[]  string,
        int     pad)
    {
        super(string, pad);
    }

    public OctetBitString(
        byte[]  string)
    {
        this(string, 0);
    }

    public OctetBitString(
        ASN1Encodable obj)
        throws IOException
    {
        // The DER encoding of the object becomes the bit data, with zero pad bits.
        super(obj.toASN1Primitive().getEncoded("DER"), 0);
    }

    public OctetBitString(int namedBits)
    {
        // ASN1BitString splits the named-bit integer into its data bytes and its count of unused
        // trailing bits.
        super(ASN1BitString.getBytes(namedBits), ASN1BitString.getPadBits(namedBits));
    }

    public OctetBitString(byte[] contents, boolean check)
    {
        super(contents, check);
    }

    // 3 is the universal tag number of BIT STRING
    public static void encodeBitString(Asn1Writer asn1Out, boolean withID, byte padBits, byte[] bytes,
        int contentsOff, int contentsLen) throws IOException
    {
        // The pad-bits byte is passed separately from the content range, so callers need not build
        // a combined array.
        asn1Out.writeTaggedBytes(withID, 3, padBits, bytes, contentsOff,
            contentsLen);
    }

    public static int tagLength(boolean withID, int contentsLength)
    {
        return Asn1Writer.headerLength(withID, contentsLength);
    }

    public static void encodeOctets(Asn1Writer asn1Out, boolean withID, byte[] contentOctets,
        int contentOff, int contentLen) throws IOException
    {
        asn1Out.writeTaggedRange(withID, 3, contentOctets, contentOff,
            contentLen);
    }

    public static OctetBitString fromOctetString(ASN1OctetString s)
    {
        // The octets are taken as complete contents, leading pad-bits byte included, and checked
        // by the superclass constructor.
        return new OctetBitString(s.getOctets(), true);
    }

    @Override
    public boolean encodeConstructed()
    {
        // Returning false forces the primitive encoding, which is what DER requires here.
        return false;
    }

    @Override
    public void encode(Asn1Writer asn1Out, boolean withID) throws IOException
    {
        asn1Out.writeTaggedArray(withID, 3, contents);
    }

    @Override
    public int encodedLength(boolean withID)
    {
        return Asn1Writer.headerLength(withID, contents.length);
    }

    @Override
    public ASN1Primitive toDERObject()
    {
        // The encoding is already DER form, so no conversion object is built.
        return this;
    }
}
