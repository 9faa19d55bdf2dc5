/*
 * Combines two elliptic-curve cofactor agreements, static key with static key and ephemeral with
 * ephemeral, into one fixed-width byte array. setKey must run before encodePoint or
 * getFieldLength, since both read the key field.
 */
package app.core;

import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;

public class EncryptionHelper {
    public org.bouncycastle.crypto.params.ECDHUPrivateParameters key;

    public byte[] encodePoint(
            CipherParameters params) {
        org.bouncycastle.crypto.params.ECDHUPublicParameters publicKey = (org.bouncycastle.crypto.params.ECDHUPublicParameters) params;
        org.bouncycastle.crypto.agreement.ECDHCBasicAgreement xCalculator = new org.bouncycastle.crypto.agreement.ECDHCBasicAgreement();
        org.bouncycastle.crypto.agreement.ECDHCBasicAgreement yCalculator = new org.bouncycastle.crypto.agreement.ECDHCBasicAgreement();
        xCalculator.init(this.key.getStaticPrivateKey());
        BigInteger x = xCalculator.calculateAgreement(publicKey.getStaticPublicKey());
        yCalculator.init(this.key.getEphemeralPrivateKey());
        BigInteger y = yCalculator.calculateAgreement(publicKey.getEphemeralPublicKey());
        // Each secret is left-padded to the field's byte length; for a 256-bit curve that is 32
        // bytes, giving a 64-byte result.
        int fieldLength = this.getFieldLength();
        byte[] encoded = new byte[2 * fieldLength];
        // The ephemeral agreement fills the first half and the static one the second half.
        org.bouncycastle.util.BigIntegers.asUnsignedByteArray(y, encoded, 0, fieldLength);
        org.bouncycastle.util.BigIntegers.asUnsignedByteArray(x, encoded, fieldLength, fieldLength);
        return encoded;
    }

    public int getFieldLength() {
        // Rounds the field's bit size up to whole bytes, for example (521 + 7) / 8 = 66.
        return (this.key.getStaticPrivateKey().getParameters().getCurve().getFieldSize() + 7) / 8;
    }

    /**
     * Throws ClassCastException if params is not a org.bouncycastle.crypto.params.ECDHUPrivateParameters.
     */
    public void setKey(CipherParameters params) {
        this.key = (org.bouncycastle.crypto.params.ECDHUPrivateParameters) params;
    }
}
