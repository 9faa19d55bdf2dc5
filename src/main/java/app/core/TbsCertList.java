/*
 * Holds the to-be-signed part of a certificate revocation list as ASN.1 fields and converts it to
 * and from a DER sequence. Parsing reads an optional [0] version, then issuer, thisUpdate and the
 * revoked-certificate sequence in fixed order, then optional extensions. Encoding writes the same
 * order back. It adds the version tag when the input had one or the version is not zero, and adds
 * extensions only when set. The fields are public and mutable, so changes after construction
 * appear in the encoding.
 */
package app.core;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x500.X500Name;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.x509.Extensions;


public class TbsCertList
    extends ASN1Object
{
    public static final ASN1Integer zeroVersion = new ASN1Integer(0L);

    public ASN1Integer version;
    public X500Name issuer;
    public ASN1GeneralizedTime thisUpdate;
    public ASN1Sequence revokedCertificates;
    public Extensions crlExtensions;

    /**
     * Set only by the sequence constructor when the input carried a [0] version, so a zero version
     * is still re-encoded; the other constructors leave it false.
     */
    public boolean explicitVersion;

    public TbsCertList(ASN1Integer version,  X500Name issuer, ASN1GeneralizedTime thisUpdate, ASN1Sequence revokedCertificates, Extensions crlExts)
    {
        this.version = version;
        this.issuer = issuer;
        this.thisUpdate = thisUpdate;
        this.revokedCertificates = revokedCertificates;
        this.crlExtensions = crlExts;
    }

    /**
     * Uses version zero with explicitVersion false, so the encoding omits the version element.
     */
    public TbsCertList(X500Name issuer, ASN1GeneralizedTime thisUpdate, ASN1Sequence revokedCertificates, Extensions crlExts)
    {
        this(zeroVersion, issuer, thisUpdate, revokedCertificates, crlExts);
    }

    public TbsCertList(X500Name issuer, ASN1GeneralizedTime thisUpdate, ASN1Sequence revokedCertificates, org.bouncycastle.asn1.x509.X509Extensions crlExts)
    {
        // Converts thisUpdate and the X509Extensions through their factory methods before
        // delegating.
        this(zeroVersion, issuer, ASN1GeneralizedTime.getInstance(thisUpdate), revokedCertificates, Extensions.getInstance(crlExts));
    }

    public TbsCertList(ASN1Sequence seq)
    {
        int index = 0;

        // A sequence starting with [0] INTEGER 1 sets version 1, and the issuer is read at index
        // 1. One starting with the issuer keeps version 0 and index 0.
        if (seq.getObjectAt(index) instanceof ASN1TaggedObject)
        {
            ASN1TaggedObject o = (ASN1TaggedObject)seq.getObjectAt(index);
            if (o.getTagNo() == 0)
            {
                explicitVersion = true;

                this.version = ASN1Integer.getInstance(o, true);
                index++;
            }
            else
            {
                this.version = zeroVersion;
            }
        }
        else
        {
            this.version = zeroVersion;
        }

        this.issuer = X500Name.getInstance(seq.getObjectAt(index++));
        this.thisUpdate = ASN1GeneralizedTime.getInstance(seq.getObjectAt(index++));
        // A direct cast: a non-sequence element here throws ClassCastException.
        this.revokedCertificates = (ASN1Sequence)seq.getObjectAt(index++);

        // Any element after the revoked certificates is taken as the extensions, unwrapped as
        // explicitly tagged without checking the tag number.
        if (index < seq.size())
        {
            this.crlExtensions = Extensions.getInstance(
                (ASN1TaggedObject)seq.getObjectAt(index), true);
        }
    }

    /**
     * Returns the same object if it is already a TbsCertList and null for null; otherwise it
     * parses obj as a sequence.
     */
    public static TbsCertList getInstance(
        Object  obj)
    {
        if (obj instanceof TbsCertList)
        {
            return (TbsCertList)obj;
        }
        else if (obj != null)
        {
            return new TbsCertList(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public static TbsCertList getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        return TbsCertList.getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public ASN1Integer getVersion()
    {
        return version;
    }

    public X500Name getIssuer()
    {
        return issuer;
    }

    public ASN1GeneralizedTime getThisUpdate()
    {
        return thisUpdate;
    }

    public ASN1Sequence getRevokedCertificates()
    {
        return revokedCertificates;
    }

    public Extensions getCrlExtensions()
    {
        return crlExtensions;
    }

    // Encodes this structure as a sequence
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector(5);

        // Version 1 is always written as [0]. Version 0 is written only when explicitVersion is
        // true, so a parsed tagged zero round-trips unchanged.
        if (explicitVersion || !version.equals(zeroVersion))
        {
            v.add(new DERTaggedObject(true, 0, version));
        }

        v.add(issuer);
        v.add(thisUpdate);

        v.add(revokedCertificates);

        if (crlExtensions != null)
        {
            // Extensions go back out explicitly tagged [1], the form the parser unwraps.
            v.add(new DERTaggedObject(true, 1, crlExtensions));
        }

        return new DERSequence(v);
    }
}
