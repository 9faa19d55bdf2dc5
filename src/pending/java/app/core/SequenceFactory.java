package app.core;

import org.bouncycastle.asn1.ASN1EncodableVector;

public class SequenceFactory {
    public static final EncodedSequence EMPTY_SEQUENCE = new EncodedSequence();
    public static final EncodedSet EMPTY_SET = new EncodedSet();

    public static EncodedSet setOf(ASN1EncodableVector vector) {
        // When OooO() is below 1, the shared EMPTY_SET is returned, so callers get the same object
        // each time.
        if (vector.size() < 1) {
            return EMPTY_SET;
        }
        return new EncodedSet(vector);
    }

    public static EncodedSequence sequenceOf(ASN1EncodableVector aSN1EncodableVector) {
        // Likewise returns the shared EMPTY_SEQUENCE instead of a new sequence.
        if (aSN1EncodableVector.size() < 1) {
            return EMPTY_SEQUENCE;
        }
        return new EncodedSequence(aSN1EncodableVector);
    }
}
