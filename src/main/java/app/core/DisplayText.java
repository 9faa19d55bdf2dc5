package app.core;

import org.bouncycastle.asn1.ASN1BMPString;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1IA5String;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1VisibleString;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.DERVisibleString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.DERIA5String;

public class DisplayText
    extends ASN1Object
    implements ASN1Choice
{
    /**
     * Constant corresponding to ia5String encoding.
     */
    public static final int IA5_STRING = 0;
    /**
     * Constant corresponding to visibleString encoding.
     */
    public static final int VISIBLE_STRING = 3;
    /**
     * Constant corresponding to bmpString encoding.
     */
    public static final int BMP_STRING = 1;
    /**
     * Constant corresponding to utf8String encoding.
     */
    public static final int UTF8_STRING = 2;
    /**
     * Maximum number of characters kept from the text.
     */
    public static final int MAX_LENGTH = 200;

    public int stringType;

    public ASN1String value;

    /**
     * Creates a new <code>DisplayText</code> instance.
     *
     * @param type type to be used for encoding text.
     * @param text the text to encode. Note the encoded string is restricted to 200 characters.
     */
    public DisplayText(int type, String text)
    {
        if (text.length() > MAX_LENGTH)
        {
            text = text.substring(0, MAX_LENGTH);
        }

        stringType = type;

        switch (stringType)
        {
        case IA5_STRING:
            value = new DERIA5String(text);
            break;
        case VISIBLE_STRING:
            value = new DERVisibleString(text);
            break;
        case BMP_STRING:
            value = new DERBMPString(text);
            break;
        case UTF8_STRING:
            value = new DERUTF8String(text);
            break;
        default:
            value = new DERUTF8String(text);
        }
    }

    /**
     * Creates a new <code>DisplayText</code> instance
     * with UTF8STRING encoding.
     *
     * @param text the text to encode. Note the encoded string is restricted to 200 characters.
     */
    public DisplayText(String text)
    {
        // by default use UTF8String
        if (text.length() > MAX_LENGTH)
        {
            text = text.substring(0, MAX_LENGTH);
        }

        stringType = UTF8_STRING;
        value = new DERUTF8String(text);
    }

    /**
     * Stores contents without truncation. stringType follows its class, and any other string type
     * throws.
     */
    public DisplayText(ASN1String contents)
    {
        this.value = contents;

        if (contents instanceof ASN1UTF8String)
        {
            this.stringType = UTF8_STRING;
        }
        else if (contents instanceof ASN1BMPString)
        {
            this.stringType = BMP_STRING;
        }
        else if (contents instanceof ASN1IA5String)
        {
            this.stringType = IA5_STRING;
        }
        else if (contents instanceof ASN1VisibleString)
        {
            this.stringType = VISIBLE_STRING;
        }
        else
        {
            throw new IllegalArgumentException("unknown STRING type in DisplayText");
        }
    }

    /**
     * Null passes through as null. Anything that is neither ASN1String nor DisplayText throws.
     */
    public static DisplayText getInstance(Object obj)
    {
        if (obj instanceof ASN1String)
        {
            return new DisplayText(((ASN1String) obj));
        }
        else if ((obj == null) || (obj instanceof DisplayText))
        {
            return (DisplayText) obj;
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    /**
     * The explicit flag is not used, and obj.getExplicitBaseObject() is parsed the same way either way.
     */
    public static DisplayText getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        return DisplayText.getInstance(obj.getExplicitBaseObject());
    }

    /**
     * Returns the stored <code>String</code> object.
     *
     * @return the stored text as a <code>String</code>.
     */
    public String getString()
    {
        return value.getString();
    }

    /**
     * The cast throws if value is not an ASN1Primitive.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return (ASN1Primitive) value;
    }
}
