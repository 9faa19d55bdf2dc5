package app.core;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DLSequence;
import org.bouncycastle.asn1.DLSet;

public class SequenceFactory {
    public static final DLSequence EMPTY_SEQUENCE = new DLSequence();
    public static final DLSet EMPTY_SET = new DLSet();

    public static DLSet setOf(ASN1EncodableVector vector) {
        // When size() is below 1, the shared EMPTY_SET is returned, so callers get the same object
        // each time.
        if (vector.size() < 1) {
            return EMPTY_SET;
        }
        return new DLSet(vector);
    }

    public static DLSequence sequenceOf(ASN1EncodableVector aSN1EncodableVector) {
        // Likewise returns the shared EMPTY_SEQUENCE instead of a new sequence.
        if (aSN1EncodableVector.size() < 1) {
            return EMPTY_SEQUENCE;
        }
        return new DLSequence(aSN1EncodableVector);
    }
}
