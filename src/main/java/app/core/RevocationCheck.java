/*
 * Builds version 2 CRLs on top of X509v2CRLBuilder. It starts either from an existing X509CRL,
 * which seeds the builder, or from an issuer name and a date passed as this-update time.
 */
package app.core;

import java.security.cert.CRLException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CRLHolder;
import org.bouncycastle.asn1.x500.X500Name;

public class RevocationCheck
    extends org.bouncycastle.cert.X509v2CRLBuilder
{
    public RevocationCheck(
        X509CRL crl)
        throws CRLException
    {
        super(new JcaX509CRLHolder(crl));
    }

    public RevocationCheck(X509Certificate crl, Date revocationTime)
    {
        // The issuer name is taken from the certificate's subject, so the certificate given must
        // be the CRL issuer's own.
        this(crl.getSubjectX500Principal(), revocationTime);
    }

    public RevocationCheck(X500Principal issuer, Date revocationTime)
    {
        // Re-parses the principal's DER encoding to turn the JCA name into an X500Name.
        super(X500Name.getInstance(issuer.getEncoded()), revocationTime);
    }
}
