/*
 * Declares an init step that takes CipherParameters and a factory that turns an ECPoint into an
 * ECPair.
 */
package app.core;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.crypto.ec.ECPair;

import org.bouncycastle.crypto.CipherParameters;

public interface SignerFactory {
    ECPair createSigner(ECPoint point);

    void init(CipherParameters params);
}
