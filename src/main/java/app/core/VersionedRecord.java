/*
 * Encodes two integers and a GF2Matrix as a DER SEQUENCE of INTEGER, INTEGER and OCTET STRING, and
 * decodes that same layout back through the sequence constructor or getInstance.
 */
package app.core;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class VersionedRecord
        extends ASN1Object {
    public final int major;
    public final int minor;
    public final GF2Matrix data;

    public VersionedRecord(int n, int n2, GF2Matrix source) {
        this.major = n;
        this.minor = n2;
        // The source is kept inside a new GF2Matrix rather than the caller's instance.
        this.data = new GF2Matrix(source);
    }

    /**
     * Elements are read by position 0, 1, 2; a wrong element type fails the cast, and an integer
     * outside int range makes intValueExact throw ArithmeticException.
     */
    public VersionedRecord(ASN1Sequence aSN1Sequence) {
        this.major = ((ASN1Integer) aSN1Sequence.getObjectAt(0)).intValueExact();
        this.minor = ((ASN1Integer) aSN1Sequence.getObjectAt(1)).intValueExact();
        // The octets are decoded by the GF2Matrix byte-array constructor, the inverse of the
        // getEncoded call in toASN1Primitive.
        this.data = new GF2Matrix(((ASN1OctetString) aSN1Sequence.getObjectAt(2)).getOctets());
    }

    /**
     * An existing record is returned as is, null gives null, and anything else is parsed as an
     * ASN.1 sequence.
     */
    public static VersionedRecord getInstance(Object object) {
        if (object instanceof VersionedRecord) {
            return (VersionedRecord) object;
        }
        if (object != null) {
            return new VersionedRecord(ASN1Sequence.getInstance(object));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The element order here must match the positions the sequence constructor reads.
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector();
        aSN1EncodableVector.add(new ASN1Integer(this.major));
        aSN1EncodableVector.add(new ASN1Integer(this.minor));
        aSN1EncodableVector.add(new org.bouncycastle.asn1.DEROctetString(this.data.getEncoded()));
        return new DERSequence(aSN1EncodableVector);
    }

    public GF2Matrix getData() {
        // Each call returns a new GF2Matrix instance rather than the stored field.
        return new GF2Matrix(this.data);
    }

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }
}
