/*
 * Wraps raw bytes as an ASN.1 octet-string value that records whether its tagging is explicit.
 * fromTagged and getInstance convert tagged objects, other byte-content strings and encoded bytes
 * into this type, and throw IllegalArgumentException for input they cannot convert.
 */
package app.core;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;

public class TaggedOctetString extends ByteContentString {
    public TaggedOctetString(byte[] bytes) {
        // A bare byte array is treated as explicitly tagged.
        this(bytes, true);
    }

    public TaggedOctetString(byte[] bytes, boolean isExplicit) {
        super(bytes, isExplicit);
    }

    public static TaggedOctetString fromTagged(ASN1TaggedObject taggedObject, boolean isExplicit) {
        ASN1Primitive asn1Primitive = taggedObject.getObject();
        // Explicit tagging, or an inner object already of this type, goes through getInstance;
        // otherwise the inner primitive is rewrapped through ASN1OctetString.getInstance(...).OooOooo()
        // as an explicit instance.
        if (isExplicit || (asn1Primitive instanceof TaggedOctetString)) {
            return getInstance(asn1Primitive);
        }
        return new TaggedOctetString(ASN1OctetString.getInstance(asn1Primitive).getOctets(), true);
    }

    public static TaggedOctetString getInstance(Object object) {
        // Null passes through as null, and an existing instance is returned as it is.
        if (object == null || (object instanceof TaggedOctetString)) {
            return (TaggedOctetString) object;
        }
        if (object instanceof ByteContentString) {
            // Any other byte-content string is rebuilt from its contents with the explicit flag
            // false.
            return new TaggedOctetString(((ByteContentString) object).contents, false);
        }
        if (object instanceof byte[]) {
            try {
                // Parsing that yields a different ASN.1 type makes the cast fail, and that
                // exception, like a parse error, is caught and rethrown as
                // IllegalArgumentException.
                return (TaggedOctetString) ASN1Primitive.fromByteArray((byte[]) object);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("encoding error getInstance: ");
                sb.append(e.toString());
                throw new IllegalArgumentException(sb.toString());
            }
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("illegal object in getInstance: ");
            sb2.append(object.getClass().getName());
            throw new IllegalArgumentException(sb2.toString());
        }
    }
}
