/*
 * Generates RSA key pairs from the RSAKeyGenerationParameters given to init, which must be called
 * first because every method reads params. generateKeyPair splits the strength between two primes
 * from generatePrime, which filters random candidates by public exponent, a lower size bound and a
 * primality test sized by millerRabinRounds. Prime pairs are redrawn until they are far enough
 * apart, give a modulus of exact length and enough NAF weight, and yield a large private exponent;
 * the result carries CRT values.
 */
package app.core;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.math.BigInteger;

public class RsaKeyPairGenerator implements  AsymmetricCipherKeyPairGenerator
{
    public static final BigInteger ONE = BigInteger.valueOf(1);

    public RSAKeyGenerationParameters params;

    /**
     * Maps bit length and requested certainty to a Miller-Rabin round count, with fewer rounds for
     * larger numbers. E.g. 2048 bits at certainty 128 gives 4, at 130 gives 4 + 3/2 = 5; 300 bits
     * at 80 gives 40.
     */
    public static int millerRabinRounds(int bitLength, int certainty) {

        if (bitLength >= 1536)
        {
            return certainty <= 100 ? 3
                    : certainty <= 128 ? 4
                    : 4 + (certainty - 128 + 1) / 2;
        }
        else if (bitLength >= 1024)
        {
            return certainty <= 100 ? 4
                    : certainty <= 112 ? 5
                    : 5 + (certainty - 112 + 1) / 2;
        }
        else if (bitLength >= 512)
        {
            return certainty <= 80 ? 5
                    : certainty <= 100 ? 7
                    : 7 + (certainty - 100 + 1) / 2;
        }
        else
        {
            return certainty <= 80 ? 40
                    : 40 + (certainty - 80 + 1) / 2;
        }
    }
    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        final int strength = params.getStrength();
        // For strength 2048 both primes get 1024 bits; an odd strength gives p the extra bit.
        final int pbitlength = (strength + 1) / 2;
        final int qbitlength = strength - pbitlength;
        // Required bit length of |p - q|: half the strength minus 100, but at least a third, e.g.
        // 2048 gives max(924, 682) = 924.
        int mindiffbits = (strength / 2) - 100;
        if (mindiffbits < strength / 3)
        {
            mindiffbits = strength / 3;
        }
        // Bound for the private exponent: for 2048-bit keys, d must exceed 2^1024.
        final BigInteger pqdiffLimit = BigInteger.valueOf(2).pow(strength / 2);
        // Minimum NAF weight of the modulus, a quarter of the strength, e.g. 512 for 2048.
        final int minWeight = strength >> 2;
        // Passed to generatePrime as its squared bound, so each prime satisfies p*p >=
        // 2^(strength-1), e.g. at least about 1.414·2^1023 for 2048-bit keys.
        final BigInteger maxProduct = ONE.shiftLeft(strength - 1);
        final BigInteger minDiff = ONE.shiftLeft(mindiffbits);

        boolean done = false;
        AsymmetricCipherKeyPair keyParams = null;
        // Each pass re-reads the public exponent and draws a fresh p; the loop ends only when a
        // pair passes every check.
        while (!done)
        {
            final BigInteger publicExponent = params.getPublicExponent();
            BigInteger p = generatePrime(pbitlength, publicExponent, maxProduct);
            while (true)
            {
                final BigInteger q = generatePrime(qbitlength, publicExponent, maxProduct);

                final BigInteger diff = q.subtract(p).abs();
                // When p and q are too close, nothing else runs and the inner loop repeats with
                // another q.
                if (diff.bitLength() >= mindiffbits && diff.compareTo(minDiff) > 0)
                {
                    final BigInteger modulus = p.multiply(q);
                    if (modulus.bitLength() != strength)
                    {
                        // keep the larger prime and draw a new q
                        p = p.max(q);
                        continue;
                    }
                    // a modulus whose NAF weight is too low is rejected: draw a new p
                    if (WNafUtil.getNafWeight(modulus) < minWeight)
                    {
                        p = generatePrime(pbitlength, publicExponent, maxProduct);
                        continue;
                    }
                    BigInteger bigPrime, smallPrime;
                    // Ordering puts the larger prime first so qInv below is the inverse of the
                    // smaller prime modulo the larger, the CRT coefficient for that order.
                    if (p.compareTo(q) < 0)
                    {
                        bigPrime = q;
                        smallPrime = p;
                    }
                    else
                    {
                        bigPrime = p;
                        smallPrime = q;
                    }


                    final BigInteger pSub1 = bigPrime.subtract(ONE);
                    final BigInteger qSub1 = smallPrime.subtract(ONE);
                    // lcm(p - 1, q - 1)
                    final BigInteger lcm = pSub1.divide(pSub1.gcd(qSub1)).multiply(qSub1);
                    // Cannot fail for lack of an inverse: generatePrime only returns primes with
                    // gcd(e, p - 1) = 1, so e is coprime to the lcm.
                    final BigInteger privateExponent = publicExponent.modInverse(lcm);
                    if (privateExponent.compareTo(pqdiffLimit) <= 0)
                    {
                        // private exponent is too small: start over with a new exponent and primes
                        break;
                    }

                    // CRT exponents d mod (p - 1) and d mod (q - 1), paired with bigPrime and
                    // smallPrime respectively.
                    final BigInteger dP = privateExponent.remainder(pSub1);
                    final BigInteger dQ = privateExponent.remainder(qSub1);
                    final BigInteger qInv = BigIntegers.modOddInverse(bigPrime, smallPrime);
                    keyParams = new AsymmetricCipherKeyPair(
                            new RSAKeyParameters(false, modulus, publicExponent),
                            new RSAPrivateCrtKeyParameters(modulus, publicExponent, privateExponent, bigPrime, smallPrime, dP, dQ, qInv)
                    );

                    done = true;
                    break;
                }
            }
        }
        // Only reached with done set, so keyParams is never null here.
        return keyParams;
    }

    @Override
    public void init(KeyGenerationParameters param) {
        // Any other KeyGenerationParameters type throws ClassCastException here.
        this.params = (RSAKeyGenerationParameters) param;
    }

    public BigInteger generatePrime(int bitlength, BigInteger publicExponent, BigInteger sqrdBound)
    {
        // Each call tries at most five candidates per bit, e.g. 5120 for 1024 bits, before
        // throwing.
        final int maxIterations = bitlength * 5;
        for (int i = 0; i != maxIterations; i++)
        {
            // Drawn with certainty 1; the round-based test below is applied separately.
            final BigInteger p = BigIntegers.createRandomPrime(bitlength, 1, params.getRandom());
            // p ≡ 1 mod e would make e divide p - 1; this cheap check runs before the gcd test
            // below.
            if (p.mod(publicExponent).equals(ONE))
            {
                continue;
            }
            // Rejects primes too small for the product to reach full length, e.g. p*p < 2^2047 for
            // a 2048-bit key.
            if (p.multiply(p).compareTo(sqrdBound) < 0)
            {
                continue;
            }
            if (!isProbablePrime(p))
            {
                continue;
            }
            if (!publicExponent.gcd(p.subtract(ONE)).equals(ONE))
            {
                continue;
            }
            return p;
        }
        throw new IllegalStateException(
                "unable to generate prime number for RSA key");
    }

    public boolean isProbablePrime(BigInteger pi)
    {
        // Small-factor screening runs first and short-circuits the random-base test, whose round
        // count comes from millerRabinRounds.
        int certainty = millerRabinRounds(pi.bitLength(), params.getCertainty());

        return !Primes.hasAnySmallFactors(pi) && Primes.isProbablePrime(pi, params.getRandom(), certainty);
    }
}
