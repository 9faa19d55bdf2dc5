/*
 * Parses and re-encodes an ASN.1 sequence laid out like an X.509 CRL's to-be-signed list. Its
 * elements are an optional integer version, an algorithm identifier, an issuer name, one or two
 * times, an optional sequence of entries and optional tagged extensions. The constructor walks the
 * elements with one index, deciding each optional field by the type of the next element.
 * toASN1Primitive writes the fields that are present back in the same order. Each entry is wrapped
 * as a Validity, reached either eagerly as an array or lazily through an enumeration.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.Time;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class TbsCertificate extends ASN1Object {
    public ASN1Sequence subject;
    public ASN1Integer version;
    public AlgorithmIdentifier signatureAlgorithm;
    public X500Name issuer;
    public Time notBefore;
    public Time notAfter;
    public Extensions extensions;

    public TbsCertificate(ASN1Sequence sequence) {
        // Three is the shortest accepted form: algorithm, issuer and one time. Seven fits every
        // optional element. Elements after the last recognized one are ignored.
        if (sequence.size() < 3 || sequence.size() > 7) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }

        int i = 0;
        // A version is present only when the first element is an integer; otherwise index 0 is
        // already the algorithm.
        if (sequence.getObjectAt(0) instanceof ASN1Integer) {
            version = ASN1Integer.getInstance(sequence.getObjectAt(i++));
        } else {
            version = null;
        }

        signatureAlgorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(i++));
        issuer = X500Name.getInstance(sequence.getObjectAt(i++));
        notBefore = Time.getInstance(sequence.getObjectAt(i++));
        // Anything other than a time here leaves notAfter null, and the same index is then tried
        // as the entry list.
        if (i < sequence.size() && (sequence.getObjectAt(i) instanceof ASN1UTCTime || sequence.getObjectAt(i) instanceof ASN1GeneralizedTime || sequence.getObjectAt(i) instanceof Time)) {
            notAfter = Time.getInstance(sequence.getObjectAt(i++));
        }
        // Any untagged element here is taken as the entry list, and ASN1Sequence.getInstance
        // throws if it is not a sequence.
        if (i < sequence.size() && !(sequence.getObjectAt(i) instanceof ASN1TaggedObject)) {
            subject = ASN1Sequence.getInstance(sequence.getObjectAt(i++));
        }
        if (i < sequence.size() && sequence.getObjectAt(i) instanceof ASN1TaggedObject) {
            // Whatever the tag number, the content is read as an explicitly tagged extensions
            // sequence.
            extensions = Extensions.getInstance(ASN1Sequence.getInstance((ASN1TaggedObject) sequence.getObjectAt(i), true));
        }
    }

    /**
     * z chooses explicit (true) or implicit (false) tagging when unwrapping object.
     */
    public static TbsCertificate getInstance(ASN1TaggedObject object, boolean z) {
        return getInstance(ASN1Sequence.getInstance(object, z));
    }

    /**
     * Returns an existing instance unchanged, parses anything ASN1Sequence accepts, and maps null
     * to null.
     */
    public static TbsCertificate getInstance(Object obj) {
        if (obj instanceof TbsCertificate) {
            return (TbsCertificate) obj;
        } else if (obj != null) {
            return new TbsCertificate(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector(7);
        if (version != null) {
            asn1EncodableVector.add(version);
        }
        asn1EncodableVector.add(signatureAlgorithm);
        asn1EncodableVector.add(issuer);
        asn1EncodableVector.add(notBefore);
        if (notAfter != null) {
            asn1EncodableVector.add(notAfter);
        }
        if (subject != null) {
            asn1EncodableVector.add(subject);
        }
        if (extensions != null) {
            // Extensions are always written under explicit tag 0.
            asn1EncodableVector.add(new DERTaggedObject(0, extensions));
        }
        return new DERSequence(asn1EncodableVector);
    }

    public Extensions getExtensions() {
        return extensions;
    }

    /**
     * Entries become Validity objects one at a time as the caller advances, so a malformed entry
     * throws only when it is reached.
     */
    public Enumeration getSubjectEnumeration() {
        if (subject == null) {
            return new EmptyEnumeration();
        }

        return new ConvertingEnumeration(subject.getObjects());
    }

    public X500Name getIssuer() {
        return issuer;
    }

    public Time getNotAfter() {
        return notAfter;
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    /**
     * Converts every entry up front, so a malformed one throws before any array is returned.
     */
    public Validity[] getRevokedCertificates() {
        if (subject == null) {
            return new Validity[0];
        }
        Validity[] validityArr = new Validity[subject.size()];
        for (int i = 0; i < validityArr.length; i++) {
            validityArr[i] = Validity.getInstance(subject.getObjectAt(i));
        }
        return validityArr;
    }

    public Time getNotBefore() {
        return notBefore;
    }

    /**
     * Stored versions count from zero: no version element gives 1, and a stored 1 gives 2.
     * intValueExact throws if the value does not fit an int.
     */
    public int getVersionNumber() {
        return version == null ? 1 : version.intValueExact() + 1;
    }

    public ASN1Integer getVersion() {
        return version;
    }

    public static class Validity extends ASN1Object {
        public ASN1Sequence sequence;
        public Extensions extensionsValue;

        /**
         * Accepts two elements (serial and time) or three (adding extensions). Their contents are
         * checked only when the getters parse them.
         */
        public Validity(ASN1Sequence sequence) {
            if (sequence.size() < 2 || sequence.size() > 3) {
                throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
            }

            this.sequence = sequence;
        }

        public static Validity getInstance(Object obj) {
            if (obj instanceof Validity) {
                return (Validity) obj;
            } else if (obj != null) {
                return new Validity(ASN1Sequence.getInstance(obj));
            }
            return null;
        }

        @Override
        public ASN1Primitive toASN1Primitive() {
            return sequence;
        }

        /**
         * Parsed on first request and then cached; with two elements this returns null.
         */
        public Extensions getExtensions() {
            if (extensionsValue == null && sequence.size() == 3) {
                extensionsValue = Extensions.getInstance(sequence.getObjectAt(2));
            }
            return extensionsValue;
        }

        public Time getTime() {
            return Time.getInstance(sequence.getObjectAt(1));
        }

        public ASN1Integer getSerial() {
            return ASN1Integer.getInstance(sequence.getObjectAt(0));
        }

        public boolean hasExtensions() {
            return sequence.size() == 3;
        }
    }

    /**
     * Returned when there is no entry list, so callers can iterate without a null check.
     */
    public class EmptyEnumeration implements Enumeration {
        @Override
        public boolean hasMoreElements() {
            return false;
        }

        @Override
        public Object nextElement() {
            throw new NoSuchElementException("Empty Enumeration");
        }
    }

    /**
     * Wraps the entry list's enumeration and turns each element into a Validity on nextElement.
     */
    public class ConvertingEnumeration implements Enumeration {
        public final Enumeration enumeration;

        public ConvertingEnumeration(Enumeration enumeration) {
            this.enumeration = enumeration;
        }

        @Override
        public boolean hasMoreElements() {
            return enumeration.hasMoreElements();
        }

        @Override
        public Object nextElement() {
            return Validity.getInstance(enumeration.nextElement());
        }
    }
}
