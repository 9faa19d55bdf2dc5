/*
 * Prime-number helpers over BigInteger: argument checks, trial division by the primes up to 211,
 * Miller–Rabin probable-prime tests, and a hash-driven Shawe-Taylor generator that derives a prime
 * of a given bit length from a seed. isProbablePrime, evaluateCandidate and isPrimeForBase all
 * split n − 1 into 2^s · d before testing bases. evaluateCandidate also tries to return a factor.
 * generateDerivedPrime validates its input and copies the seed, then hands it to shaweTaylorPrime.
 * That method recurses to smaller lengths and advances the seed in place with addToByteArray as
 * hashes are consumed.
 */
package app.core;

import org.bouncycastle.crypto.Digest;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class Primes {
    public static final int MAX_SMALL_PRIME = 211; // Largest prime used by the small-factor trial division
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public static final BigInteger TWO = BigInteger.valueOf(2L);
    public static final BigInteger THREE = BigInteger.valueOf(3L);

    /**
     * Expects n − 1 = 2^s · d with d odd. The base passes when a^d mod n is 1 or n − 1, or when
     * one of up to s − 1 squarings reaches n − 1; reaching 1 first fails. Example: n = 13, s = 2,
     * d = 3, a = 2 gives 8, then 64 mod 13 = 12, so it passes.
     */
    public static boolean passesMillerRabin(BigInteger n, BigInteger nMinusOne, BigInteger d, int s, BigInteger a) {
        BigInteger x = a.modPow(d, n);
        if (!x.equals(ONE) && !x.equals(nMinusOne)) {
            for (int r = 1; r < s; r++) {
                x = x.modPow(TWO, n);
                if (x.equals(nMinusOne)) {
                    return true;
                }
                if (x.equals(ONE)) {
                    return false;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * signum rejects zero and negatives and bitLength below 2 rejects 1, so only values of at
     * least 2 get through.
     */
    public static void checkCandidate(BigInteger candidate, String name) {
        if (candidate == null || candidate.signum() < 1 || candidate.bitLength() < 2) {
            throw new IllegalArgumentException("'" + name + "' must be non-null and >= 2");
        }
    }

    /**
     * Runs Miller–Rabin with random bases and reports a factor where it can, found either from a
     * shared gcd or from a square root of 1 other than ±1.
     */
    public static PrimeTestResult evaluateCandidate(BigInteger candidate, SecureRandom random, int iterations) {
        checkCandidate(candidate, "candidate");
        if (random == null) {
            throw new IllegalArgumentException("'random' cannot be null");
        } else if (iterations < 1) {
            throw new IllegalArgumentException("'iterations' must be > 0");
        } else if (candidate.bitLength() == 2) {
            return PrimeTestResult.probablyPrime();
        } else {
            if (!candidate.testBit(0)) {
                return PrimeTestResult.ofFactor(TWO);
            }
            BigInteger nMinusOne = candidate.subtract(ONE);
            BigInteger nMinusTwo = candidate.subtract(TWO);
            // Splits n − 1 as 2^lowestSetBit · oddPart; for n = 21, 20 = 4 · 5 gives 2 and 5.
            int lowestSetBit = nMinusOne.getLowestSetBit();
            BigInteger oddPart = nMinusOne.shiftRight(lowestSetBit);
            for (int iteration = 0; iteration < iterations; iteration++) {
                BigInteger a = org.bouncycastle.util.BigIntegers.createRandomInRange(TWO, nMinusTwo, random);
                BigInteger g = a.gcd(candidate);
                // A base that shares a divisor with n exposes it directly: a = 6 with n = 21 gives
                // factor 3.
                if (g.compareTo(ONE) > 0) {
                    return PrimeTestResult.ofFactor(g);
                }
                BigInteger x = a.modPow(oddPart, candidate);
                // A base whose x is 1 or n − 1 passes at once, and the loop moves to the next
                // base.
                if (!x.equals(ONE) && !x.equals(nMinusOne)) {
                    int j = 1;
                    while (true) {
                        BigInteger y;
                        boolean witness;
                        // Squares at most lowestSetBit − 1 times. Reaching n − 1 passes the base,
                        // while reaching 1 means the previous x squared to 1 without being ±1.
                        if (j < lowestSetBit) {
                            y = x.modPow(TWO, candidate);
                            if (y.equals(nMinusOne)) {
                                witness = true;
                            } else {
                                if (!y.equals(ONE)) {
                                    j++;
                                    x = y;
                                    continue;
                                }
                                witness = false;
                            }
                        } else {
                            // No squaring reached n − 1, so this base shows n is composite.
                            witness = false;
                            y = x;
                        }
                        if (!witness) {
                            // x keeps the last value whose square is one, if any
                            if (!y.equals(ONE)) {
                                // When y is not 1 it is squared once more; if that gives 1, y is
                                // itself a square root of 1 and is kept in x.
                                x = y.modPow(TWO, candidate);
                                if (x.equals(ONE)) {
                                    x = y;
                                }
                            }
                            // For a square root of 1 other than ±1, x − 1 shares a proper factor
                            // with n. Example: n = 15, a = 4: 4^7 mod 15 = 4, no squarings are
                            // allowed, 4² mod 15 = 1, so x stays 4 and gcd(3, 15) = 3 is returned.
                            BigInteger g2 = x.subtract(ONE).gcd(candidate);
                            if (g2.compareTo(ONE) > 0) {
                                return PrimeTestResult.ofFactor(g2);
                            }
                            return PrimeTestResult.composite();
                        }
                        break;
                    }
                }
            }
            return PrimeTestResult.probablyPrime();
        }
    }

    /**
     * Pairs a primality verdict with an optional factor; prime false with a null factor means
     * composite with no factor found.
     */
    public static class PrimeTestResult {
        public boolean prime;
        public BigInteger factor;
        public PrimeTestResult(boolean prime, BigInteger factor) {
            this.prime = prime;
            this.factor = factor;
        }

        public static PrimeTestResult ofPrimeFactor(BigInteger factor) {
            return new PrimeTestResult(true, factor);
        }
        public static PrimeTestResult composite() {
            return compositeNoFactor();
        }

        public static PrimeTestResult ofFactor(BigInteger factor) {
            return new PrimeTestResult(false, factor);
        }
        public static PrimeTestResult probablyPrime() {
            return probablyPrimeNoFactor();
        }

        public static PrimeTestResult compositeNoFactor() {
            return new PrimeTestResult(false, null);
        }

        public static PrimeTestResult probablyPrimeNoFactor() {
            return new PrimeTestResult(true, null);
        }
        public BigInteger getFactor() {
            return factor;
        }
        public boolean isPrime() {
            return prime;
        }
        /**
         * True only for a prime verdict with no factor, so results from ofPrimeFactor give false.
         */
        public boolean isPrimeWithoutFactor(){
            return prime && factor == null;
        }
    }

    /**
     * Reads the last four bytes (or all of them, if fewer) with the final byte lowest: {…, 0x01,
     * 0x02, 0x03, 0x04} gives 0x01020304.
     */
    public static int bytesToIntLE(byte[] bytes) {
        int result = 0;
        for (int y = 0, i = Math.min(4, bytes.length); y < i; y++) {
            result |= (bytes[bytes.length - y - 1] & 0xFF) << y * 8;

        }
        return result;
    }

    /**
     * Result of shaweTaylorPrime: the prime, the seed array as the generator left it (the same
     * array it advanced), and how many candidates were drawn.
     */
    public static class DerivedPrime
    {
        public BigInteger value;
        public byte[] seed;
        public int counter;

        public DerivedPrime(BigInteger value, byte[] seed,
                            int counter) {
            this.value = value;
            this.seed = seed;
            this.counter = counter;
        }

        public BigInteger getValue() {
            return value;
        }
        public int getCounter() {
            return counter;
        }
        public byte[] getSeed() {
            return seed;
        }
    }

    /**
     * The seed is copied first, so the caller's array is not advanced by the generator.
     */
    public static DerivedPrime generateDerivedPrime(Digest hash, int length, byte[] inputSeed) {
        if (hash == null) {
            throw new IllegalArgumentException("'hash' cannot be null");
        } else if (length < 2) {
            throw new IllegalArgumentException("'length' must be >= 2");
        } else if (inputSeed == null || inputSeed.length == 0) {
            throw new IllegalArgumentException("'inputSeed' cannot be null or empty");
        }
        return shaweTaylorPrime(hash, length, org.bouncycastle.util.Arrays.clone(inputSeed));
    }

    /**
     * Writes the digest of all of source into dest from destPos on; dest needs getDigestSize bytes
     * there.
     */
    public static void hashInto(Digest digest, byte[] source, byte[] dest, int destPos) {
        digest.update(source, 0, source.length);
        digest.doFinal(dest, destPos);
    }
    public static boolean hasAnySmallFactors(BigInteger candidate) {
        checkCandidate(candidate, "candidate");
        return hasSmallFactor(candidate);
    }

    /**
     * Hashes input count times, adding 1 to input after each hash. buf is filled from its end, so
     * the first hash is the least significant block: with count 2 and 32-byte digests it lands at
     * offset 32 and the second at 0. Input ends advanced by count, and the result is read as
     * unsigned.
     */
    public static BigInteger hashToBigInteger(Digest digest, byte[] input, int count) {
        int digestSize = digest.getDigestSize();
        int totalLen = count * digestSize;
        byte[] buf = new byte[totalLen];
        for (int j = 0; j < count; j++) {
            totalLen -= digestSize;
            hashInto(digest, input, buf, totalLen);
            addToByteArray(input, 1);
        }
        return new BigInteger(1, buf);
    }

    /**
     * Each modulus is the product of the primes tested on the line after it, so the remainder
     * keeps divisibility by each of them while fitting in an int. A candidate equal to one of
     * these primes, such as 7, also returns true.
     */
    public static boolean hasSmallFactor(BigInteger candidate) {
        int r1 = candidate.mod(BigInteger.valueOf(223092870L)).intValue();
        if (r1 % 2 == 0 || r1 % 3 == 0 || r1 % 5 == 0 || r1 % 7 == 0 || r1 % 11 == 0 || r1 % 13 == 0 || r1 % 17 == 0 || r1 % 19 == 0 || r1 % 23 == 0) {
            return true;
        }
        int r2 = candidate.mod(BigInteger.valueOf(58642669L)).intValue();
        if (r2 % 29 == 0 || r2 % 31 == 0 || r2 % 37 == 0 || r2 % 41 == 0 || r2 % 43 == 0) {
            return true;
        }
        int r3 = candidate.mod(BigInteger.valueOf(600662303L)).intValue();
        if (r3 % 47 == 0 || r3 % 53 == 0 || r3 % 59 == 0 || r3 % 61 == 0 || r3 % 67 == 0) {
            return true;
        }
        int r4 = candidate.mod(BigInteger.valueOf(33984931L)).intValue();
        if (r4 % 71 == 0 || r4 % 73 == 0 || r4 % 79 == 0 || r4 % 83 == 0) {
            return true;
        }
        int r5 = candidate.mod(BigInteger.valueOf(89809099L)).intValue();
        if (r5 % 89 == 0 || r5 % 97 == 0 || r5 % 101 == 0 || r5 % 103 == 0) {
            return true;
        }
        int r6 = candidate.mod(BigInteger.valueOf(167375713L)).intValue();
        if (r6 % 107 == 0 || r6 % 109 == 0 || r6 % 113 == 0 || r6 % 127 == 0) {
            return true;
        }
        int r7 = candidate.mod(BigInteger.valueOf(371700317L)).intValue();
        if (r7 % 131 == 0 || r7 % 137 == 0 || r7 % 139 == 0 || r7 % 149 == 0) {
            return true;
        }
        int r8 = candidate.mod(BigInteger.valueOf(645328247L)).intValue();
        if (r8 % 151 == 0 || r8 % 157 == 0 || r8 % 163 == 0 || r8 % 167 == 0) {
            return true;
        }
        int r9 = candidate.mod(BigInteger.valueOf(1070560157L)).intValue();
        if (r9 % 173 == 0 || r9 % 179 == 0 || r9 % 181 == 0 || r9 % 191 == 0) {
            return true;
        }
        int r10 = candidate.mod(BigInteger.valueOf(1596463769L)).intValue();
        return r10 % 193 == 0 || r10 % 197 == 0 || r10 % 199 == 0 || r10 % 211 == 0;
    }



    /**
     * Below 33 bits, draws odd candidates with the top bit set from pairs of seed hashes and tests
     * them by trial division. Otherwise it first builds a prime q of about half the length. It
     * then searches p = t·q + 1 with t even, accepting p once a random base passes the check built
     * on q.
     */
    public static DerivedPrime shaweTaylorPrime(Digest digest, int bits, byte[] seed)
    {
        int digestLen = digest.getDigestSize();
        if (bits < 33) {
            byte[] buf1 = new byte[digestLen];
            byte[] buf2 = new byte[digestLen];
            int counter = 0;
            for(;;) {
                hashInto(digest, seed, buf1, 0);
                // The seed is incremented after each hash, so the two hashes differ and the
                // returned seed reflects every draw.
                addToByteArray(seed, 1);
                hashInto(digest, seed, buf2, 0);
                addToByteArray(seed, 1);
                // & binds before |: the XOR of both hashes' trailing 32 bits is masked to the low
                // bits, then bit bits − 1 and bit 0 are set. For bits = 5 the mask is 0x1F and
                // 0x11 is set, giving odd values 17 to 31. For bits = 32 the int may be negative,
                // hence the unsigned widening below.
                int c = (bytesToIntLE(buf1) ^ bytesToIntLE(buf2)) & (-1 >>> (32 - bits)) | (1 << (bits - 1)| 1);
                counter++;
                long l = c & 0xFFFFFFFFL;
                if (isSmallPrime(l))
                {
                    return new DerivedPrime(BigInteger.valueOf(l), seed, counter);
                }
                // Gives up once counter exceeds 4 · bits, that is after 81 failed draws for bits =
                // 20.
                if (counter > (4 * bits))
                {
                    throw new IllegalStateException("Too many iterations in Shawe-Taylor Random_Prime Routine");
                }
            }
        }
        // Halving recursion: 100 bits needs a 51-bit q, which needs a 27-bit one from the base
        // case.
        DerivedPrime primeGenResult = shaweTaylorPrime(digest, (bits + 3) / 2 , seed);
        BigInteger q = primeGenResult.getValue();
        byte[] z = primeGenResult.getSeed();
        int counter = primeGenResult.getCounter();
        int newCounter = counter;
        int outlen = 8 * digestLen;
        // Digest blocks hashed per value: for 100 bits and a 256-bit digest, 99 / 256 + 1 = 1.
        int iterations = ((bits - 1) / (outlen)) + 1;
        BigInteger x = hashToBigInteger(digest, z, iterations);
        BigInteger twoTo = ONE.shiftLeft(bits - 1);
        // Keeps the low bits − 1 bits of x and sets the top bit, so c lies in [2^(bits−1), 2^bits
        // − 1].
        BigInteger c = x.mod(twoTo).setBit(bits - 1);
        BigInteger twoQ = q.shiftLeft(1);
        // t = 2·⌈c / 2q⌉ makes p = t·q + 1 the first such value above c: q = 11, c = 100 gives (99
        // / 22 + 1)·2 = 10 and p = 111.
        BigInteger qInverse = c.subtract(ONE).divide(twoQ).add(ONE).shiftLeft(1);
        BigInteger p = qInverse.multiply(q).add(ONE);
        int offset = 0;
        for (;;)
        {
            // When stepping pushes p past bits bits, p restarts at the first candidate t·q + 1
            // above 2^(bits−1).
            if (p.bitLength() > bits) {
                twoTo = ONE.shiftLeft(bits - 1);
                qInverse = twoTo.subtract(ONE).divide(twoQ).add(ONE).shiftLeft(1);
                p = qInverse.multiply(q).add(ONE);
            }
            newCounter++;
            // Both branches advance z by iterations (hashToBigInteger does so itself), so the seed
            // moves the same way whether or not the candidate is tested.
            if (!hasSmallFactor(p))
            {
                x = hashToBigInteger(digest, z, iterations);
                BigInteger a = x.mod(p.subtract(THREE)).add(TWO);
                // offset grows by 2 for each step of p by 2q since qInverse was last updated, so
                // this keeps p = qInverse·q + 1.
                qInverse = qInverse.add(BigInteger.valueOf(offset));
                BigInteger w = a.modPow(qInverse, p);
                // Accepts p when w − 1 is coprime to p and w^q ≡ 1 mod p, using the prime q from
                // the recursion.
                if( p.gcd(w.subtract(ONE)).equals(ONE) && w.modPow(q, p).equals(ONE)){
                    return new DerivedPrime(p, z, newCounter);
                }else{
                    offset = 0;
                }
            }else{
                addToByteArray(z, iterations);
            }
            // Allows 4 · bits candidates beyond the count inherited from the recursion.
            if (newCounter >= 4 * bits + counter){
                throw new IllegalStateException("Too many iterations in Shawe-Taylor Random_Prime Routine");
            }
            offset += 2;
            p = p.add(twoQ);
        }
    }

    /**
     * Adds n to buf read as a big-endian unsigned number, in place, and stops once the carry is 0;
     * a carry out of buf[0] is lost. {0x00, 0xFF} + 1 gives {0x01, 0x00}, and {0xFF, 0xFF} + 1
     * gives {0x00, 0x00}. An n of 0 or less changes nothing.
     */
    public static void addToByteArray(byte[] buf, int n) {
        for (int i = buf.length; n > 0 && --i >= 0; ) {
            n += buf[i] & 0xFF;
            buf[i] = (byte) n;
            n >>>= 8;
        }
    }

    /**
     * Plain Miller–Rabin with confidence random bases, reusing one split of n − 1 for every round;
     * any failing base returns false.
     */
    public static boolean isProbablePrime(BigInteger candidate, SecureRandom random, int confidence)
    {
        checkCandidate(candidate, "candidate");
        if (random == null)
        {
            throw new IllegalArgumentException("'random' cannot be null");
        }
        if (confidence < 1)
        {
            throw new IllegalArgumentException("'iterations' must be > 0");
        }
        // 2 and 3 are prime, and skipping them keeps the base range [2, n − 2] non-empty; other
        // even values are composite.
        if (candidate.bitLength() == 2)
        {
            return true;
        }
        if (!candidate.testBit(0))
        {
            return false;
        }
        BigInteger nMinusOne = candidate.subtract(ONE);
        BigInteger nMinusTwo = candidate.subtract(TWO);
        int s = nMinusOne.getLowestSetBit();
        BigInteger premultiplier = nMinusOne.shiftRight(s);
        for (int i = 0; i < confidence; ++i)
        {
            BigInteger a = org.bouncycastle.util.BigIntegers.createRandomInRange(TWO, nMinusTwo, random);
            if (!passesMillerRabin(candidate, nMinusOne, premultiplier, s, a))
            {
                return false;
            }
        }
        return true;
    }

    public static boolean isSmallPrime(long candidate) {
        // Accepts only values that fit in 32 unsigned bits.
        if ((candidate >>> 32) != 0) {
            throw new IllegalArgumentException("Size limit exceeded");
        }
        if (candidate <= 5) {
            return candidate == 2 || candidate == 3 || candidate == 5;
        }
        if ((candidate & 1) == 0 || candidate % 3 == 0 || candidate % 5 == 0) {
            return false;
        }
        /*
         * Trial division by the numbers 30k + c, where c runs over the values coprime to 30.
         * The first block skips c = 1.
         */
        long[] coprimes = {1, 7, 11, 13, 17, 19, 23, 29};
        long base = 0;
        int r = 1;

        while (true) {
            for (; r < 8; ++r) {

                long factor = base + coprimes[r];
                if ((candidate % factor) == 0) {
                    // A divisor here can equal the candidate only below 30, as with 7 or 29, since
                    // no composite under 30 escapes 2, 3 and 5. For 49, factor 7 divides and false
                    // is returned.
                    return candidate < 30;
                }
            }

            base += 30;
            // Divisors up to base − 1 have been tried and base is a multiple of 30, so once base²
            // reaches the candidate no prime factor is left untested. 37 passes the first block
            // and stops at base 30.
            if (base * base >= candidate) {
                return true;
            }
            // Later blocks start at c = 1, so 31, 61 and so on are tried too.
            r = 0;
        }
    }

    /**
     * One Miller–Rabin round with the given base instead of a random one; base must be at least 2
     * and below candidate − 1.
     */
    public static boolean isPrimeForBase(BigInteger candidate, BigInteger base)
    {
        checkCandidate(candidate, "candidate");
        checkCandidate(base, "base");

        if (base.compareTo(candidate.subtract(ONE)) >= 0) {
            throw new IllegalArgumentException("'base' must be < ('candidate' - 1)");
        }
        if (candidate.bitLength() == 2)
        {
            return true;
        }
        BigInteger nMinusOne = candidate.subtract(ONE);
        int s = nMinusOne.getLowestSetBit();
        BigInteger r = nMinusOne.shiftRight(s);
        return passesMillerRabin(candidate, nMinusOne, r, s, base);
    }

}
