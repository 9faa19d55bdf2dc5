/*
 * Builds X.509 version 3 certificates for a public key by parsing the key's encoded bytes as a
 * SubjectPublicKeyInfo. One constructor takes the issuer name directly; the other uses the subject
 * of an existing certificate holder as the issuer.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;

public class CertificateBuilder extends org.bouncycastle.cert.X509v3CertificateBuilder {

	public CertificateBuilder(X509CertificateHolder holder, BigInteger serial, Date notBefore, Date notAfter, X500Name subject, java.security.PublicKey options) throws IOException {
		// The key must encode in X.509 SubjectPublicKeyInfo form for this parse to succeed.
		super(holder.getSubject(), serial, notBefore, notAfter, subject, org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(options.getEncoded()));
	}

	public CertificateBuilder(X500Name issuer, BigInteger serial, Date notBefore, Date notAfter, X500Name subject, java.security.PublicKey options) throws IOException {
		super(issuer, serial, notBefore, notAfter, subject, org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(options.getEncoded()));
	}
}
