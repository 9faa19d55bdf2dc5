package app.core;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Signer creation and parameter setup are separate calls, split across two methods.
 */
public interface SignerFactory {
    PointResult createSigner(CurvePoint point);

    void init(CipherParameters params);
}
