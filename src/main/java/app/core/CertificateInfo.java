/*
 * Models a small certificate body as an ASN.1 SEQUENCE of version, signature algorithm, start and
 * end times, subject public key info and an optional UTF-8 note. An instance comes either from
 * decoding an existing sequence through getInstance or the sequence constructor, or from plain
 * values. toASN1Primitive writes the fields back in the same positions the decoder reads them, so
 * encoding and decoding agree.
 */
package app.core;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.math.BigInteger;
import java.util.Date;

public class CertificateInfo
        extends ASN1Object
{
    public final BigInteger version;
    public final AlgorithmIdentifier signatureAlgorithm;
    public final ASN1GeneralizedTime notBefore;
    public final ASN1GeneralizedTime notAfter;
    public final SubjectPublicKeyInfo subjectPublicKeyInfo;
    public final String note;

    /**
     * Reads positions 0 to 4 as version, algorithm, start time, end time and key info. The note is
     * read only when the sequence has exactly 6 elements, so a 5-element or a 7-element sequence
     * both yield a null note.
     */
    public CertificateInfo(ASN1Sequence seq)
    {
        this.version  = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
        this.signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        this.notBefore = ASN1GeneralizedTime.getInstance(seq.getObjectAt(2));
        this.notAfter = ASN1GeneralizedTime.getInstance(seq.getObjectAt(3));
        this.subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(seq.getObjectAt(4));
        if (seq.size() == 6)
        {
            note = ASN1UTF8String.getInstance(seq.getObjectAt(5)).getString();
        }
        else
        {
            note = null;
        }
    }

    /**
     * The version is always 1 on this path, and both dates are wrapped as DER GeneralizedTime
     * values so they encode the same way as decoded ones.
     */
    public CertificateInfo(AlgorithmIdentifier signatureAlgorithm,
                            Date notBefore,
                            Date notAfter,
                            SubjectPublicKeyInfo subjectPublicKeyInfo, String note)
    {
        this.version = BigInteger.valueOf(1);
        this.signatureAlgorithm = signatureAlgorithm;
        this.notBefore = new org.bouncycastle.asn1.DERGeneralizedTime(notBefore);
        this.notAfter = new org.bouncycastle.asn1.DERGeneralizedTime(notAfter);
        this.subjectPublicKeyInfo = subjectPublicKeyInfo;
        this.note = note;
    }

    /**
     * Returns an existing instance unchanged and decodes any other non-null object through
     * ASN1Sequence.getInstance. A null input gives null.
     */
    public static CertificateInfo getInstance(Object obj)
    {
        if (obj instanceof CertificateInfo)
        {
            return (CertificateInfo) obj;
        }
        if (obj != null)
        {
            return new CertificateInfo(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Adds fields in the order the sequence constructor reads them. The note is appended only
        // when it is non-null, so a decoded 5-element sequence re-encodes as 5 elements and a
        // 6-element one as 6.
        ASN1EncodableVector vec = new ASN1EncodableVector(6);
        vec.add(new ASN1Integer(version));
        vec.add(signatureAlgorithm);
        vec.add(notBefore);
        vec.add(notAfter);
        vec.add(subjectPublicKeyInfo);
        if (note != null)
        {
            vec.add(new DERUTF8String(note));
        }

        return new DERSequence(vec);
    }

    public String getNote()
    {
        return note;
    }

    public SubjectPublicKeyInfo getSubjectPublicKeyInfo()
    {
        return subjectPublicKeyInfo;
    }

    public ASN1GeneralizedTime getNotBefore()
    {
        return notBefore;
    }

    public AlgorithmIdentifier getSignatureAlgorithm()
    {
        return signatureAlgorithm;
    }

    public ASN1GeneralizedTime getNotAfter()
    {
        return notAfter;
    }

    public BigInteger getVersion()
    {
        return version;
    }
}
