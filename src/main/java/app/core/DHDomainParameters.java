/*
 * Models Diffie-Hellman domain parameters as an ASN.1 SEQUENCE of the INTEGERs p, g and q,
 * followed by an optional INTEGER cofactor and an optional validation-parameters structure. The
 * sequence constructor reads the elements in that order, and toASN1Primitive writes them back in
 * the same order as a DER sequence, skipping whichever optional parts are null. Values can also be
 * built directly from BigInteger or ASN1Integer arguments, both of which reject a null p, g or q.
 */
package app.core;
import org.bouncycastle.asn1.x9.DHValidationParms;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.math.BigInteger;
import java.util.Enumeration;

public class DHDomainParameters extends ASN1Object {
    public ASN1Integer g;
    public ASN1Integer p;
    public ASN1Integer q;
    public DHValidationParms validationParameters;

    public DHDomainParameters(ASN1Sequence aSN1Sequence) {
        // Three elements are the minimum (p, g, q) and five the maximum (adding cofactor and
        // validation parameters); a sequence of 2 or 6 elements throws before anything is read.
        if (aSN1Sequence.size() < 3 || aSN1Sequence.size() > 5) {
            throw new IllegalArgumentException("Bad sequence size: " + aSN1Sequence.size());
        }
        Enumeration objects = aSN1Sequence.getObjects();
        this.p = ASN1Integer.getInstance(objects.nextElement());
        this.g = ASN1Integer.getInstance(objects.nextElement());
        this.q = ASN1Integer.getInstance(objects.nextElement());
        // The fourth element is told apart by type: an INTEGER is taken as the cofactor and the
        // next element is read, otherwise the element itself becomes the validation parameters.
        // For a four-element sequence, an INTEGER fourth gives a cofactor and no validation
        // parameters.
        ASN1Encodable readOptionalElement = readOptionalElement(objects);
        if (readOptionalElement != null && (readOptionalElement instanceof ASN1Integer)) {
            this.cofactor = ASN1Integer.getInstance(readOptionalElement);
            readOptionalElement = readOptionalElement(objects);
        }
        if (readOptionalElement != null) {
            this.validationParameters = DHValidationParms.getInstance(readOptionalElement.toASN1Primitive());
        }
    }

    /**
     * Returns null once the enumeration is exhausted, which is how absent optional fields are
     * detected.
     */
    public static ASN1Encodable readOptionalElement(Enumeration enumeration) {
        if (enumeration.hasMoreElements()) {
            return (ASN1Encodable) enumeration.nextElement();
        }
        return null;
    }

    /**
     * Optional; null when absent, in which case it is left out of the encoding.
     */
    public ASN1Integer cofactor;

    /**
     * The boolean is passed to ASN1Sequence.getInstance as the explicit-tagging flag.
     */
    public static DHDomainParameters getInstance(ASN1TaggedObject aSN1TaggedObject, boolean z) {
        return getInstance(ASN1Sequence.getInstance(aSN1TaggedObject, z));
    }

    public static DHDomainParameters getInstance(Object obj) {
        // Null and existing instances are returned as they are, so getInstance(null) yields null
        // rather than throwing.
        if (obj == null || (obj instanceof DHDomainParameters)) {
            return (DHDomainParameters) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new DHDomainParameters((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("Invalid DHDomainParameters: " + obj.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector aSN1EncodableVector = new ASN1EncodableVector(5);
        aSN1EncodableVector.add(this.p);
        aSN1EncodableVector.add(this.g);
        aSN1EncodableVector.add(this.q);
        ASN1Integer aSN1Integer = this.cofactor;
        if (aSN1Integer != null) {
            aSN1EncodableVector.add(aSN1Integer);
        }
        DHValidationParms dhValidationParameters = this.validationParameters;
        if (dhValidationParameters != null) {
            aSN1EncodableVector.add(dhValidationParameters);
        }
        return new DERSequence(aSN1EncodableVector);
    }

    public ASN1Integer getG() {
        return this.g;
    }

    public ASN1Integer getP() {
        return this.p;
    }

    public ASN1Integer getCofactor() {
        return this.cofactor;
    }

    public DHValidationParms getValidationParameters() {
        return this.validationParameters;
    }

    /**
     * p, g and q are checked in that order and the first null one throws IllegalArgumentException;
     * a null cofactor is kept as null.
     */
    public DHDomainParameters(BigInteger p, BigInteger g, BigInteger q, BigInteger cofactor, DHValidationParms dhValidationParameters) {
        if (p == null) {
            throw new IllegalArgumentException("'p' cannot be null");
        } else if (g == null) {
            throw new IllegalArgumentException("'g' cannot be null");
        } else if (q != null) {
            this.p = new ASN1Integer(p);
            this.g = new ASN1Integer(g);
            this.q = new ASN1Integer(q);
            this.cofactor = cofactor != null ? new ASN1Integer(cofactor) : null;
            this.validationParameters = dhValidationParameters;
        } else {
            throw new IllegalArgumentException("'q' cannot be null");
        }
    }

    public ASN1Integer getQ() {
        return this.q;
    }

    public DHDomainParameters(ASN1Integer p, ASN1Integer g, ASN1Integer q, ASN1Integer cofactor, DHValidationParms dhValidationParameters) {
        if (p == null) {
            throw new IllegalArgumentException("'p' cannot be null");
        } else if (g == null) {
            throw new IllegalArgumentException("'g' cannot be null");
        } else if (q != null) {
            this.p = p;
            this.g = g;
            this.q = q;
            this.cofactor = cofactor;
            this.validationParameters = dhValidationParameters;
        } else {
            throw new IllegalArgumentException("'q' cannot be null");
        }
    }
}
