package app.core;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cert.selector.X509CertificateHolderSelector;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x500.X500Name;

import java.math.BigInteger;

/**
 * Certificate holder.
 */
public class CertificateHolder
    implements Duplicable
{
    /**
     * Every accessor, equals and hashCode delegate to this field, so it must be non-null before
     * they are used.
     */
    public X509CertificateHolderSelector tbsCertificate;

    /**
     * Base constructor.
     *
     * @param principal the subject for the certificate
     * @param serialNumber the serial number for the certificate
     */
    public CertificateHolder(X500Name principal, BigInteger serialNumber)
    {
        this(principal, serialNumber, null);
    }

    /**
     * Base constructor.
     *
     * @param principal the subject for the certificate
     * @param serialNumber the serial number for the certificate
     * @param publicKeyInfo encoded data kept with the certificate
     */
    public CertificateHolder(X500Name principal, BigInteger serialNumber, byte[] publicKeyInfo)
    {
        this(new X509CertificateHolderSelector(principal, serialNumber,  publicKeyInfo));
    }

    public CertificateHolder(X509CertificateHolderSelector tbsCertificate)

    {
        this.tbsCertificate = tbsCertificate;
    }

    /**
     * Constructor from encoded data only, without subject or serial number.
     *
     * @param x509CertificateStructure the encoded data.
     */
    public CertificateHolder(byte[] x509CertificateStructure)

    {
        // Subject and serial number are null here; only the encoded bytes are stored.
        this(null, null, x509CertificateStructure);
    }

    /**
     * Return the subject of this certificate.
     */
    public X500Name getSubject()
    {
        return tbsCertificate.getIssuer();
    }

    /**
     * Return the serial number associated with this certificate.
     *
     * @return a BigInteger
     */
    public BigInteger getSerialNumber()
    {
        return tbsCertificate.getSerialNumber();
    }

    public byte[] getEncoded()
    {
        return tbsCertificate.getSubjectKeyIdentifier();
    }

    @Override
    public boolean matches(Object alt)
    {
        // An SignerInformation matches when its holder equals this one. Anything else is judged by the
        // X509CertificateHolderSelector.
        if (alt instanceof SignerInformation)
        {
            return ((SignerInformation)alt).getSID().equals(this);
        }
        else
        {
            return tbsCertificate.match(alt);
        }
    }

    @Override
    public Object clone()
    {
        // Shallow copy: the clone shares this X509CertificateHolderSelector instance.
        return new CertificateHolder(tbsCertificate);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof CertificateHolder))
        {
            return false;
        }

        CertificateHolder other = (CertificateHolder)o;

        // Equality and hashCode both rest only on tbsCertificate, which keeps them consistent.
        return tbsCertificate.equals(other.tbsCertificate);
    }

    @Override
    public int hashCode()
    {
        return tbsCertificate.hashCode();
    }
}
