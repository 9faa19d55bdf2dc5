/*
 * Makes a safe prime pair, then a generator of the prime-order subgroup; findGenerator takes the p
 * that generateSafePrimePair returned.
 */
package app.core;

import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Safe primes p = 2q + 1 (q prime too) and a generator of the subgroup of order q, as Diffie-Hellman
 * and ElGamal groups use them.
 */
public final class SafePrimeGenerator {
    private static final BigInteger TWO = BigInteger.valueOf(2);

    /** Returns {p, q}: p has bitLength bits, both pass isProbablePrime(certainty). */
    public static BigInteger[] generateSafePrimePair(int bitLength, int certainty, SecureRandom random) {
        BigInteger p, q;
        do {
            // q has bitLength - 1 bits, so p = 2q + 1 has bitLength bits: with bitLength 5, q = 11
            // gives p = 23, while q = 13 gives 27, which is not prime, so the loop retries.
            q = BigIntegers.createRandomPrime(bitLength - 1, 2, random);
            p = q.shiftLeft(1).add(BigInteger.ONE);
        } while (!p.isProbablePrime(certainty) || !q.isProbablePrime(certainty));
        return new BigInteger[]{p, q};
    }

    /** g = h^2 mod p for a random h in [2, p - 2]; a square other than 1 has order q. */
    public static BigInteger findGenerator(BigInteger p, BigInteger q, SecureRandom random) {
        BigInteger g;
        do {
            // Example with p = 23: h = 5 gives g = 25 mod 23 = 2, and 2^11 mod 23 = 1, so g has
            // order q = 11.
            g = BigIntegers.createRandomInRange(TWO, p.subtract(TWO), random).modPow(TWO, p);
        } while (g.equals(BigInteger.ONE));
        return g;
    }
}
