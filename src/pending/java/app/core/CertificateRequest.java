package app.core;

import org.bouncycastle.oer.its.ieee1609dot2.CertificateId;
import org.bouncycastle.oer.its.ieee1609dot2.ToBeSignedCertificate;
import org.bouncycastle.oer.its.ieee1609dot2.basetypes.EncryptionKey;

import org.bouncycastle.oer.its.CertificateId;
import org.bouncycastle.oer.its.ToBeSignedCertificate;

public class CertificateRequest extends SignedCertificateBuilder {
    public CertificateRequest(CertificateSigner v2XFOut, ToBeSignedCertificate.Builder builder) {
        super(v2XFOut, builder);
    }

    /**
     * Same as the callback variant with no callback key.
     */
    public IssuedCertificate requestCertificate(CertificateId certificateId, ECPublicKeyParams key) {
        return requestCertificateWithCallback(certificateId, key, null);
    }

    /**
     * A null callback key builds the certificate without an encryption key; only a non-null key is
     * wrapped.
     */
    public IssuedCertificate requestCertificateWithCallback(CertificateId certificateId, ECPublicKeyParams key, ECPublicKeyParams callbackKey) {
        EncryptionKey callback = callbackKey != null ? new EncryptionKey(callbackKey) : null;
        return super.build(certificateId, new VerificationKey(key), callback);
    }
}
