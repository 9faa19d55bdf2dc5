/*
 * Pairs a private key with its X.509 certificate chain. Both are passed to the PKIXIdentity
 * superclass in Bouncy Castle form, while the original JCA objects are kept for the getters. The
 * static converters run inside the super call, before any field is set.
 */
package app.core;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;

public class KeyEntry
    extends org.bouncycastle.pkix.PKIXIdentity
{
    public final PrivateKey privateKey;
    public final X509Certificate[] certificates;

    public KeyEntry(PrivateKey privateKey, X509Certificate certificate)
    {
        this(privateKey, new X509Certificate[]{certificate});
    }

    public KeyEntry(PrivateKey privateKey, X509Certificate[] certificates)
    {
        super(toPrivateKeyInfo(privateKey), toCertificateHolders(certificates));

        this.privateKey = privateKey;
        // The chain is copied so later changes to the caller's array do not reach this entry.
        // getCertificates copies again on the way out for the same reason.
        this.certificates = new X509Certificate[certificates.length];
        System.arraycopy(certificates, 0, this.certificates, 0, certificates.length);
    }

    public X509Certificate getX509Certificate()
    {
        // Returns the first certificate of the chain. An empty chain makes this throw
        // ArrayIndexOutOfBoundsException.
        return certificates[0];
    }

    public PrivateKey getPrivateKey()
    {
        return privateKey;
    }

    public X509Certificate[] getCertificates()
    {
        X509Certificate[] tmp = new X509Certificate[certificates.length];
        System.arraycopy(certificates, 0, tmp, 0, tmp.length);
        return tmp;
    }

    public static X509CertificateHolder[] toCertificateHolders(X509Certificate[] certificates)
    {
        X509CertificateHolder[] tmp = new X509CertificateHolder[certificates.length];

        for (int i = 0; i != tmp.length; i++)
        {
            try
            {
                tmp[i] = new JcaX509CertificateHolder(certificates[i]);
            }
            catch (CertificateEncodingException e)
            {
                // One certificate that cannot be encoded aborts the whole conversion, and only the
                // cause's message is kept.
                throw new IllegalArgumentException("Unable to process certificates: " + e.getMessage());
            }
        }
        return tmp;
    }


    public static PrivateKeyInfo toPrivateKeyInfo(PrivateKey privateKey)
    {
        PrivateKeyInfo privateKeyInfo = null;
        try
        {
            // Any failure while parsing the key's encoding leaves null, and that null is what
            // reaches the superclass.
            privateKeyInfo = PrivateKeyInfo.getInstance(privateKey.getEncoded());
        }
        catch (Exception ex)
        {
            // Ignore
        }
        return privateKeyInfo;
    }
}
