/*
 * Builds certificate selectors keyed by issuer name and serial number, and optionally by a third
 * byte value. It converts the JCA X500Principal and X509Certificate into the Bouncy Castle forms
 * that X509CertificateHolderSelector takes.
 */
package app.core;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.selector.X509CertificateHolderSelector;

import java.math.BigInteger;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class CertificateId2
    extends X509CertificateHolderSelector
{
    public CertificateId2(X509Certificate cert)
    {
        // The third argument is the certificate's subject key identifier, or null when that
        // extension is absent.
        super(toX500Name(cert.getIssuerX500Principal()), cert.getSerialNumber(), getExtensionBytes(cert));
    }

    public CertificateId2(X500Principal issuer, BigInteger serialNumber)
    {
        super(toX500Name(issuer), serialNumber);
    }

    public CertificateId2(X500Principal issuer, BigInteger serialNumber, byte[] issuerUniqueID)
    {
        super(toX500Name(issuer), serialNumber, issuerUniqueID);
    }

    /**
     * Converts through the principal's DER encoding; a null principal gives a null name.
     */
    public static X500Name toX500Name(X500Principal principal)
    {
        if (principal != null)
        {
            return X500Name.getInstance(principal.getEncoded());
        }
        return null;
    }

    public static byte[] getExtensionBytes(X509Certificate cert)
    {
        byte[] ext = cert.getExtensionValue(org.bouncycastle.asn1.x509.Extension.subjectKeyIdentifier.getId());
        if (ext != null)
        {
            // getExtensionValue returns the extension wrapped in an OCTET STRING. The outer unwrap
            // yields the DER of the inner OCTET STRING, and the second unwrap yields the raw key
            // identifier bytes.
            return ASN1OctetString.getInstance(ASN1OctetString.getInstance(ext).getOctets()).getOctets();
        }
        return null;
    }
}
