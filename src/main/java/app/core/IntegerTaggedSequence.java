/*
 * Wraps a DER SEQUENCE made of the integer 1, an octet string with the unsigned big-endian bytes
 * of a value, and optional explicitly tagged elements [0] and [1]. The constructors either build
 * that sequence or adopt a parsed one without checking it. toASN1Primitive hands the sequence out,
 * and the getters read the value back and look up tagged elements by tag number.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.math.BigInteger;
import java.util.Enumeration;

public class IntegerTaggedSequence
        extends ASN1Object {
    public ASN1Sequence seq;

    public IntegerTaggedSequence(BigInteger value) {
        byte[] data = org.bouncycastle.util.BigIntegers.asUnsignedByteArray(value);

        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(new ASN1Integer(1L));
        vector.add(new org.bouncycastle.asn1.DEROctetString(data));
        this.seq = new DERSequence(vector);
    }

    public IntegerTaggedSequence(BigInteger value, ASN1BitString
			bitString, ASN1Encodable tbs) {
        // Unsigned bytes carry no sign byte: 255 becomes the single byte FF, and getValueInteger
        // reads that back as 255, not as -1.
        byte[] data = org.bouncycastle.util.BigIntegers.asUnsignedByteArray(value);

        ASN1EncodableVector vector = new ASN1EncodableVector(4);
        vector.add(new ASN1Integer(1L));
        vector.add(new org.bouncycastle.asn1.DEROctetString(data));
        // Tag 0 is added before tag 1, so when both are present the sequence has four elements in
        // that order.
        if (tbs != null) {
            vector.add(new DERTaggedObject(true, 0, tbs));
        }
        if (bitString != null) {
            vector.add(new DERTaggedObject(true, 1, bitString));
        }
        this.seq = new DERSequence(vector);
    }

    public IntegerTaggedSequence(BigInteger value, ASN1Encodable tbs) {
        this(value, null, tbs);
    }

    public IntegerTaggedSequence(ASN1Sequence seq) {
        this.seq = seq;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return seq;
    }

    public BigInteger getValueInteger() {
        // Assumes the second element is an octet string; a sequence adopted through the
        // ASN1Sequence constructor with anything else there throws ClassCastException.
        ASN1OctetString oct = (ASN1OctetString) seq.getObjectAt(1);

        return new BigInteger(1, oct.getOctets());
    }

    public ASN1Primitive getTagZeroValue() {
        return getTaggedObject(0);
    }

    public ASN1BitString getTagOneBitString() {
        return (ASN1BitString) getTaggedObject(1);
    }

    /**
     * Scans the elements in order and returns the contents of the first tagged element whose tag
     * number matches, or null when none does.
     */
    public final ASN1Primitive getTaggedObject(int tag) {
        for (Enumeration en = seq.getObjects();
                en.hasMoreElements(); ) {
            Object obj = en.nextElement();

            if (obj instanceof ASN1TaggedObject) {
                ASN1TaggedObject tagObj = (ASN1TaggedObject) obj;
                if (tagObj.getTagNo() == tag) {
                    return (tagObj.getObject().toASN1Primitive());
                }
            }
        }

        return null;
    }
}
