/*
 * Draws random private exponents for the group in DHParameters and computes the matching public
 * value as g to that exponent modulo p. generatePrime picks one of two ranges, depending on
 * whether a fixed exponent length L is set.
 */
package app.core;
import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.crypto.params.DHParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PrimeGenerator {
    public static final PrimeGenerator INSTANCE = new PrimeGenerator();
    public static final BigInteger ONE = BigInteger.valueOf(1);
    public static final BigInteger TWO = BigInteger.valueOf(2);

    public BigInteger raiseToPower(DHParameters eCCurve, BigInteger bigInteger) {
        return eCCurve.getG().modPow(bigInteger, eCCurve.getP());
    }

    // Candidates are drawn again until their NAF weight reaches a quarter of the bit length.
    public BigInteger generatePrime(DHParameters eCCurve, SecureRandom secureRandom) {
        int length = eCCurve.getL();
        if (length != 0) {
            // With L set, the top bit is forced so the value has exactly L bits; for L = 256 it
            // lies between 2^255 and 2^256 - 1 and its weight floor is 64.
            int minWeight = length >>> 2;
            BigInteger candidate;
            do {
                candidate = org.bouncycastle.util.BigIntegers.createRandomBigInteger(length, secureRandom).setBit(length - 1);
            } while (WNafUtil.getNafWeight(candidate) < minWeight);
            return candidate;
        }
        // Without L, the lower bound is 2^(m-1) when m is set and 2 otherwise, and the upper bound
        // is q - 2, or p - 2 when q is null.
        BigInteger bigInteger2 = TWO;
        int minLength = eCCurve.getM();
        BigInteger bigInteger;
        if (minLength != 0) {
            bigInteger = ONE.shiftLeft(minLength - 1);
        } else {
            bigInteger = bigInteger2;
        }
        BigInteger order = eCCurve.getQ();
        BigInteger subtract = (order == null ? eCCurve.getP() : order).subtract(bigInteger2);
        // Here the weight floor comes from the upper bound's bit length: a 2048-bit p with no q
        // gives a floor of 512.
        int bitLength = subtract.bitLength() >>> 2;
        BigInteger candidate;
        do {
            candidate = org.bouncycastle.util.BigIntegers.createRandomInRange(bigInteger, subtract, secureRandom);
        } while (WNafUtil.getNafWeight(candidate) < bitLength);
        return candidate;
    }
}
