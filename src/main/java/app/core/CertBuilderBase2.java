/*
 * Starts a PKCS#10 certification request for the given subject name, building the subject public
 * key info from the key's encoded form.
 */
package app.core;

import org.bouncycastle.asn1.x500.X500Name;

import java.io.IOException;

public class CertBuilderBase2
        extends org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder {
    public CertBuilderBase2(X500Name name, java.security.PublicKey op) throws IOException {
        super(name, org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(op.getEncoded()));
    }
}
