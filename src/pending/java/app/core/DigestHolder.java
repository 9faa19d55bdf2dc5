package app.core;

import org.bouncycastle.asn1.x509.Holder;
import org.bouncycastle.crypto.Digest;

/**
 * A Holder that also exposes a Digest.
 */
public interface DigestHolder extends Holder {
    Digest getDigest();
}
