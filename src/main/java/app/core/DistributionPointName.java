/*
 * Models an ASN.1 CHOICE that holds either a full name (tag 0, read as GeneralNames) or a name
 * relative to the CRL issuer (any other tag, read as an ASN1Set). Parsing comes in through
 * getInstance or the tagged-object constructor, which picks the inner type from the tag number.
 * Encoding goes out through toASN1Primitive as an implicitly tagged DER object with the same tag.
 * toString prints the name under a label chosen by the tag.
 */
package app.core;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.x509.GeneralNames;

import org.bouncycastle.util.Strings;

public class DistributionPointName
    extends org.bouncycastle.asn1.ASN1Object
    implements org.bouncycastle.asn1.ASN1Choice
{
    public int tag;
    public ASN1Encodable name;
    public static final int FULL_NAME = 0;
    public static final int RELATIVE_NAME = 1;
    
    public static DistributionPointName getInstance(
        ASN1TaggedObject obj,  
        boolean     explicit)
    {
        // The outer tagged object is unwrapped to its inner tagged object, which the Object
        // factory then parses by that inner object's own tag.
        return getInstance(ASN1TaggedObject.getInstance(obj, true));
    }

    public static DistributionPointName getInstance(
        Object  obj)
    {
        // Null comes back as null, and an existing instance is returned as it is.
        if (obj == null || obj instanceof DistributionPointName)
        {
            return (DistributionPointName)obj;
        }

        if (obj instanceof ASN1TaggedObject)
        {
            return new DistributionPointName((ASN1TaggedObject)obj);
        }

        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }

    /**
     * Return the tag number applied to the choice value in this object.
     *
     * @return the tag number for the choice value.
     */
    public int getType()
    {
        return tag;
    }

    public ASN1Encodable getName2()
    {
        return name;
    }

    public DistributionPointName(
        ASN1TaggedObject        si)
    {
        tag = si.getTagNo();

        // Tag 0 is read as GeneralNames; every other tag, not only 1, is read as a set, both with
        // implicit tagging.
        if (tag == 0)
        {
            name = GeneralNames.getInstance(si, false);
        }
        else 
        {
            name = ASN1Set.getInstance(si, false);
        }
    }

    public DistributionPointName(
        int type,
        ASN1Encodable   name)
    {
        this.tag = type;
        this.name = name;
    }

    public DistributionPointName(
        GeneralNames name)
    {
        this(FULL_NAME, name);
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Implicit tagging (false) replaces the inner value's own tag, which matches how the
        // tagged-object constructor reads the value back.
        return new DERTaggedObject(false, tag, name);
    }

    public final void appendField(StringBuffer buf, String sep,
                             String type, String value) {
        buf.append("    ");
        buf.append(type);
        buf.append(":");
        buf.append(sep);
        buf.append("    ");
        buf.append("    ");
        buf.append(value);
        buf.append(sep);
    }

    @Override
    public String toString() {
        // For a full name the output is the header line, then "    fullName:" on its own line,
        // then the name indented by eight spaces, then a closing "]" line.
        String sep = Strings.lineSeparator();
        StringBuffer buf = new StringBuffer();
        buf.append("DistributionPointName: [");
        buf.append(sep);
        if (tag == FULL_NAME) {
            appendField(buf, sep, "fullName", name.toString());
        } else {
            appendField(buf, sep, "nameRelativeToCRLIssuer",
                name.toString());
        }
        buf.append("]");
        buf.append(sep);
        return buf.toString();
    }
}
