package app.core;

import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;

public class EncryptionHelper {
    public KeyParameters3 key;

    /**
     * Call setKey first. The output is y then x, each left in a fieldLength-byte slot, so it is 2
     * * fieldLength bytes long.
     */
    public byte[] encodePoint(
            CipherParameters params) {
        PublicKeyParameters publicKey = (PublicKeyParameters) params;
        BigIntegerCalculator xCalculator = new BigIntegerCalculator();
        BigIntegerCalculator yCalculator = new BigIntegerCalculator();
        xCalculator.init(this.key.getDomainParameters());
        BigInteger x = xCalculator.compute(publicKey.getX());
        yCalculator.init(this.key.getCurve());
        BigInteger y = yCalculator.compute(publicKey.getY());
        int fieldLength = this.getFieldLength();
        byte[] encoded = new byte[2 * fieldLength];
        BigIntegerUtil.copyToArray(y, encoded, 0, fieldLength);
        BigIntegerUtil.copyToArray(x, encoded, fieldLength, fieldLength);
        return encoded;
    }

    /**
     * Rounds the bit length up to whole bytes, so a 255-bit field gives (255 + 7) / 8 = 32.
     */
    public int getFieldLength() {
        return (this.key.getDomainParameters().getCurve().getField().getBitLength() + 7) / 8;
    }

    /**
     * Throws ClassCastException if params is not a KeyParameters3.
     */
    public void setKey(CipherParameters params) {
        this.key = (KeyParameters3) params;
    }
}
