/*
 * Generates elliptic-curve key pairs. init takes the random source and domain parameters from EC
 * key-generation parameters, and generateKeyPair uses them to draw a private scalar in the range 1
 * to n-1 with enough nonzero NAF digits. The public point then comes from the operator returned by
 * createExponentiator. init must run first: generateKeyPair reads both fields, and a null
 * domainParams throws NullPointerException.
 */
package app.core;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

public class DsaKeyPairGenerator
        implements AsymmetricCipherKeyPairGenerator, ECConstants {
    public ECDomainParameters domainParams;
    public SecureRandom random;

    @Override
    public void init(KeyGenerationParameters params) {
        // Any KeyGenerationParameters that is not RsaKeyGenParams throws ClassCastException here.
        ECKeyGenerationParameters rsaParams = (ECKeyGenerationParameters) params;

        this.random = rsaParams.getRandom();
        this.domainParams = rsaParams.getDomainParameters();
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        BigInteger q = domainParams.getN();
        int qBits = q.bitLength();
        // Lower bound on the NAF weight of the scalar, a quarter of the order's bit length; for a
        // 256-bit n this is 64, so sparse candidates are drawn again.
        int qMinWeight = (qBits >>> 2);
        BigInteger x;
        for (; ; ) {
            x = BigIntegers.createRandomBigInteger(qBits, random);
            // Rejects zero and values at or above n, so the scalar stays in the range 1 to n-1.
            if (x.compareTo(ECConstants.ONE) < 0
                    || x.compareTo(q) >= 0) {
                continue;
            }
            if (WNafUtil.getNafWeight(x) < qMinWeight) {
                continue;
            }
            break;
        }
        BigIntOperator dotter = createExponentiator();
        ECPoint g = domainParams.getG();
        ECPoint y = dotter.modPow(g, x);
        return new AsymmetricCipherKeyPair(
                new ECPublicKeyParameters(y, domainParams),
                new EcPrivateKeyParameters(x, domainParams));
    }

    /**
     * Overridable hook; generateKeyPair passes the operator it returns the generator and the
     * scalar, and takes the result as the public point.
     */
    public BigIntOperator createExponentiator() {
        return new DeterministicKCalculator();
    }
}
