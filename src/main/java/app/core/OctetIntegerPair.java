/*
 * Models an ASN.1 SEQUENCE of an OCTET STRING followed by an INTEGER. It can be built from raw
 * values or parsed from an existing sequence, and it is DER-encoded back in that same order.
 */
package app.core;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class OctetIntegerPair extends ASN1Object {
    public ASN1OctetString octetString;

    public OctetIntegerPair(ASN1Sequence sequence) {
        this.octetString = (ASN1OctetString) sequence.getObjectAt(0);
        this.integer = (ASN1Integer) sequence.getObjectAt(1);
    }

    /**
     * Returns the argument itself if it is already this type and null for null; otherwise it
     * parses the argument as a sequence whose elements 0 and 1 must be an octet string and an
     * integer, or the casts throw.
     */
    public static OctetIntegerPair getInstance(Object asn1o) {
        return asn1o instanceof OctetIntegerPair ? (OctetIntegerPair) asn1o : (asn1o != null ? new OctetIntegerPair(ASN1Sequence.getInstance(asn1o)) : null);
    }

    public ASN1Integer integer;

    public OctetIntegerPair(byte[] octetBytes, int intValue) {
        // The input array is cloned, and getOctetBytes clones on the way out too, so later changes
        // to either array do not reach the stored octets.
        this.octetString = new org.bouncycastle.asn1.DEROctetString(org.bouncycastle.util.Arrays.clone(octetBytes));
        this.integer = new ASN1Integer(intValue);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(this.octetString);
        v.add(this.integer);
        return new DERSequence(v);
    }

    public byte[] getOctetBytes() {
        return org.bouncycastle.util.Arrays.clone(this.octetString.getOctets());
    }

    public int getIntValue() {
        // intValueExact throws ArithmeticException when the stored integer lies outside the int
        // range.
        return this.integer.intValueExact();
    }
}
