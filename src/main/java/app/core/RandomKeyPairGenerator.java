/*
 * Produces ElGamal domain parameters from a safe prime pair. init must run before generate, or
 * bitLength, certainty and random keep their defaults of zero and null. generate keeps p and the
 * generator found for p and q, and drops q.
 */
package app.core;
import org.bouncycastle.crypto.params.ElGamalParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RandomKeyPairGenerator {
   public int bitLength;
   public int certainty;
   public SecureRandom random;

   public ElGamalParameters generate() {
      BigInteger[] primes = SafePrimeGenerator.generateSafePrimePair(bitLength, certainty, random);
      BigInteger p = primes[0];
      BigInteger q = primes[1];
      BigInteger g = SafePrimeGenerator.findGenerator(p, q, random);
      return new ElGamalParameters(p, g);
   }

   public void init(int bitLength, int certainty, SecureRandom random) {
      this.bitLength = bitLength;
      this.certainty = certainty;
      this.random = random;
   }
}
