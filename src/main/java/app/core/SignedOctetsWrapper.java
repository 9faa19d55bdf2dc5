/*
 * ASN.1 structure of an optional INTEGER version followed by an OCTET STRING. It is built from a
 * parsed sequence, from raw bytes, or from a version and bytes. toASN1Primitive DER-encodes it
 * back as a sequence of one or two elements.
 */
package app.core;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

import java.math.BigInteger;

public class SignedOctetsWrapper extends ASN1Object {
    
    public ASN1Integer version;
    public ASN1OctetString octets;
    
    public SignedOctetsWrapper(ASN1Sequence sequence) {
        // One element means octets only. Any larger size reads element 0 as the version and
        // element 1 as the octets and ignores the rest; a wrong element type throws
        // ClassCastException.
        if (sequence.size() == 1) {
            this.version = null;
            this.octets = (ASN1OctetString) sequence.getObjectAt(0);
        } else {
            this.version = (ASN1Integer) sequence.getObjectAt(0);
            this.octets = (ASN1OctetString) sequence.getObjectAt(1);
        }
    }
    
    public SignedOctetsWrapper(byte[] data) {
        this.version = null;
        this.octets = new org.bouncycastle.asn1.DEROctetString(data);
    }
    
    public SignedOctetsWrapper(int version, byte[] octets) {
        this.version = new ASN1Integer(version);
        this.octets = new org.bouncycastle.asn1.DEROctetString(octets);
    }
    
    public static SignedOctetsWrapper getInstance(Object obj) {
        if (obj instanceof SignedOctetsWrapper) {
            return (SignedOctetsWrapper) obj;
        }
        if (obj != null) {
            // Other objects go through ASN1Sequence.getInstance, which throws on values it cannot
            // read as a sequence.
            return new SignedOctetsWrapper(ASN1Sequence.getInstance(obj));
        }
        return null;
    }
    
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        // Leaving out a null version lets the encoding parse back through the one-element branch.
        if (this.version != null) {
            v.add(this.version);
        }
        v.add(this.octets);
        return new DERSequence(v);
    }
    
    public byte[] getOctets() {
        return this.octets.getOctets();
    }
    
    public BigInteger getVersion() {
        if (this.version == null) {
            return null;
        }
        return this.version.getValue();
    }
}
