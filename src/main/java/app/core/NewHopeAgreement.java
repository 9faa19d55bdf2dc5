/*
 * Creates a new agreement on each call, keys it with the private polynomial, computes the shared
 * secret against the peer's public data and copies that secret to the start of out.
 */
package app.core;

import org.bouncycastle.pqc.crypto.newhope.NHAgreement;
import org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;

/**
 * The NewHope shared secret of one party's private polynomial and the other party's public data.
 */
public final class NewHopeAgreement {
    public static void deriveSecret(byte[] out, short[] secData, byte[] pubData) {
        NHAgreement agreement = new NHAgreement();
        agreement.init(new NHPrivateKeyParameters(secData));
        byte[] secret = agreement.calculateAgreement(new NHPublicKeyParameters(pubData));
        // out needs room for the whole secret, or arraycopy throws. Bytes of out past the secret
        // are left unchanged.
        System.arraycopy(secret, 0, out, 0, secret.length);
    }
}
