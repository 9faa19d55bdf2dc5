/*
 * Subclasses the Bouncy Castle OCSP responder ID, building it either from a public key, via its
 * encoded SubjectPublicKeyInfo and the given digest calculator, or from an X.500 principal's
 * encoded name.
 */
package app.core;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;

import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.ocsp.OCSPException;

public class CertSubjectHolder
        extends org.bouncycastle.cert.ocsp.RespID
{
    public CertSubjectHolder(PublicKey publicKey, org.bouncycastle.operator.DigestCalculator digestCalculator)
            throws OCSPException
    {
        super(SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()), digestCalculator);
    }

    public CertSubjectHolder(X500Principal x500Principal)
    {
        super(X500Name.getInstance(x500Principal.getEncoded()));
    }
}
