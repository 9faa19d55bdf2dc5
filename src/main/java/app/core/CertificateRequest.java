/*
 * Builds explicit ITS certificates by wrapping plain elliptic-curve public keys in the Bouncy
 * Castle ITS key types and handing them, with the certificate id, to the inherited build step. The
 * signer and the to-be-signed builder given to the constructor supply the rest of the certificate,
 * and an optional second key becomes its encryption key.
 */
package app.core;

import org.bouncycastle.oer.its.ieee1609dot2.CertificateId;
import org.bouncycastle.oer.its.ieee1609dot2.ToBeSignedCertificate;
import org.bouncycastle.its.ITSCertificate;
import org.bouncycastle.its.ITSPublicEncryptionKey;
import org.bouncycastle.its.bc.BcITSPublicEncryptionKey;
import org.bouncycastle.its.bc.BcITSPublicVerificationKey;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;


public class CertificateRequest extends org.bouncycastle.its.ITSExplicitCertificateBuilder {
    public CertificateRequest(org.bouncycastle.its.operator.ITSContentSigner v2XFOut, ToBeSignedCertificate.Builder builder) {
        super(v2XFOut, builder);
    }

    public ITSCertificate requestCertificate(CertificateId certificateId, ECPublicKeyParameters key) {
        return requestCertificateWithCallback(certificateId, key, null);
    }

    /**
     * A null callback key becomes a null encryption key, so requestCertificate is this same build
     * with only a verification key.
     */
    public ITSCertificate requestCertificateWithCallback(CertificateId certificateId, ECPublicKeyParameters key, ECPublicKeyParameters callbackKey) {
        ITSPublicEncryptionKey callback = callbackKey != null ? new BcITSPublicEncryptionKey(callbackKey) : null;
        return super.build(certificateId, new BcITSPublicVerificationKey(key), callback);
    }
}
