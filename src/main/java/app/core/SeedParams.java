/*
 * Converts between a seed with an iteration count and its ASN.1 form, a SEQUENCE of an octet
 * string and an optional integer. The count 12 is left out when encoding and assumed when
 * decoding, so a round trip keeps the value.
 */
package app.core;

import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class SeedParams
        extends org.bouncycastle.asn1.ASN1Object {
    public byte[] seed;
    public int iterations;

    public SeedParams(byte[] seed, int iterations) {
        // The seed array is cloned here and again in getSeed.
        this.seed = org.bouncycastle.util.Arrays.clone(seed);
        this.iterations = iterations;
    }

    public SeedParams(ASN1Sequence seq) {
        // Element 0 must be an octet string, and its bytes are stored as returned.
        this.seed = ASN1OctetString.getInstance(seq.getObjectAt(0)).getOctets();
        // Iteration count is optional in the encoding and defaults to 12
        if (seq.size() == 2) {
            // intValueExact throws ArithmeticException when the encoded count does not fit in an
            // int.
            this.iterations = ASN1Integer.getInstance(seq.getObjectAt(1)).intValueExact();
        } else {
            // Any sequence size other than 2 falls back to 12, including sequences with extra
            // elements.
            this.iterations = 12;
        }
    }

    /**
     * Returns an existing instance as is, parses anything else as an ASN1Sequence, and maps null
     * to null.
     */
    public static SeedParams getInstance(Object obj) {
        if (obj instanceof SeedParams) {
            return (SeedParams) obj;
        }
        if (obj != null) {
            return new SeedParams(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(new org.bouncycastle.asn1.DEROctetString(this.seed));
        // DER leaves out a field equal to its default, so a count of 12 encodes as a one-element
        // sequence.
        if (this.iterations != 12) {
            v.add(new ASN1Integer(this.iterations));
        }
        return new DERSequence(v);
    }

    public int getIterations() {
        return this.iterations;
    }

    public byte[] getSeed() {
        return org.bouncycastle.util.Arrays.clone(this.seed);
    }
}
