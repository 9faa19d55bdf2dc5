/*
 * Holds an ASN.1 CHOICE of two forms: a KeyEnvelope, read from a sequence or an envelope and
 * marked KIND_SEQUENCE, or a SignatureCheck, read from a tagged object and marked KIND_TAGGED.
 * Every constructor goes through the ASN1Encodable one, which picks the form. getInstance accepts
 * an existing instance, DER bytes or any encodable. toASN1Primitive writes a SignatureCheck back
 * under tag 0 and a KeyEnvelope as its own primitive.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.io.IOException;

public class IntegrityCheck
        extends org.bouncycastle.asn1.ASN1Object
        implements ASN1Choice {
    public static final int KIND_SEQUENCE = 0;
    public static final int KIND_TAGGED = 1;
    public final int kind;
    public final org.bouncycastle.asn1.ASN1Object check;

    public IntegrityCheck(
            KeyEnvelope envelope) {
        this((ASN1Encodable) envelope);
    }

    public IntegrityCheck(
            ASN1Encodable check) {
        org.bouncycastle.asn1.ASN1Object c;

        // A sequence or envelope is read as an envelope, a tagged object as a digest value
        if (check instanceof ASN1Sequence || check instanceof KeyEnvelope) {
            kind = KIND_SEQUENCE;
            c = KeyEnvelope.getInstance(check);
        } else if (check instanceof ASN1TaggedObject) {
            kind = KIND_TAGGED;
            c = org.bouncycastle.asn1.bc.SignatureCheck.getInstance(((ASN1TaggedObject) check).getObject());
        } else {
            // Any other encodable, such as an integer or a set, is rejected here.
            throw new IllegalArgumentException("Unknown check object in integrity check.");
        }

        this.check = c;
    }

    public IntegrityCheck(
            org.bouncycastle.asn1.bc.SignatureCheck digest) {
        // The digest is wrapped in tag 0 so the general constructor takes the tagged branch and
        // unwraps it with getObject.
        this(new DERTaggedObject(0, digest));
    }

    public static IntegrityCheck getInstance(
            Object obj) {
        if (obj instanceof IntegrityCheck) {
            return (IntegrityCheck) obj;
        } else if (obj instanceof byte[]) {
            try {
                return new IntegrityCheck(ASN1Primitive.fromByteArray((byte[]) obj));
            } catch (IOException e) {
                // The parse error is replaced by IllegalArgumentException, so callers handle one
                // exception type for bad input.
                throw new IllegalArgumentException("Unable to parse integrity check details.");
            }
        } else if (obj != null) {
            return new IntegrityCheck((ASN1Encodable) obj);
        }

        // Only a null argument reaches here.
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Writes the same tag 0 the constructor removed, so a SignatureCheck encodes and parses
        // back to the same form.
        return (check instanceof org.bouncycastle.asn1.bc.SignatureCheck) ? new DERTaggedObject(0, check) : check.toASN1Primitive();
    }

    public int getKind() {
        return kind;
    }

    public org.bouncycastle.asn1.ASN1Object getCheck() {
        return check;
    }
}
