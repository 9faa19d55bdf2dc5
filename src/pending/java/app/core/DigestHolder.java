package app.core;

/**
 * A Holder that also exposes a Digest.
 */
public interface DigestHolder extends Holder {
    Digest getDigest();
}
