/*
 * Static helpers for a J-PAKE-style password exchange in a prime-order subgroup. They cover random
 * exponents, Schnorr-style zero-knowledge proofs, shared keying material and key-confirmation MAC
 * tags, plus checks that throw CryptoException. Each caller-supplied Digest is reset before use
 * and reused. Temporary byte arrays are zeroed after they are fed in. The proof hash
 * length-prefixes every field, while key confirmation and the MAC tag feed raw bytes with no
 * framing.
 */
package app.core;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.Digest;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.util.Strings;

public class JpakeUtil
{
    public static final BigInteger ZERO = BigInteger.valueOf(0L);
    public static final BigInteger ONE = BigInteger.valueOf(1L);

    /**
     * The first argument is the modulus; the result is (og × x) mod q.
     */
    public static BigInteger multiplyMod(BigInteger q, BigInteger og, BigInteger x) {
        return og.multiply(x).mod(q);
    }

    public static BigInteger modPowWithExponent(BigInteger p, BigInteger leftBase, BigInteger rightBase, BigInteger exponent)
    {
        return rightBase.modPow(exponent, p);
    }

    /**
     * Multiplies all three values first and reduces by p once at the end.
     */
    public static BigInteger multiplyMod3(BigInteger p, BigInteger a, BigInteger b, BigInteger c) {
        return a.multiply(b).multiply(c).mod(p);
    }

    public static BigInteger modPowBase(BigInteger p, BigInteger base, BigInteger exponent) {
        return base.modPow(exponent, p);
    }

    public static BigInteger deriveHashedSecret(BigInteger g, BigInteger og, BigInteger x, String participantId,
            Digest digest)
    {
        // Compute hash = H(g, g^r, g^x, participantId)
        digest.reset();
        // Each value is written as a 4-byte length followed by its bytes, so field boundaries are
        // unambiguous: bytes 01 | 02 03 and 01 02 | 03 hash differently.
        updateWithLengthPrefixedBigInteger(digest, g);
        updateWithLengthPrefixedBigInteger(digest, og);
        updateWithLengthPrefixedBigInteger(digest, x);
        updateWithLengthPrefixedString(digest, participantId);
        byte[] output = new byte[digest.getDigestSize()];
        digest.doFinal(output, 0);
        // The BigInteger(byte[]) constructor is signed, so a digest whose first byte is 0x80 or
        // more yields a negative h. modPow then uses the modular inverse of the base for it.
        return new BigInteger(output);
    }

    /**
     * K = H(unsigned bytes of keyingMaterial || UTF-8 "JPAKE_KC"), with no length prefixes.
     */
    public static byte[] computeKeyConfirmation(BigInteger keyingMaterial, Digest digest) {
        digest.reset();
        updateWithBigInteger(digest, keyingMaterial);
        updateWithString(digest, "JPAKE_KC");
        byte[] output = new byte[digest.getDigestSize()];
        digest.doFinal(output, 0);
        return output;
    }

    /**
     * Computes (og^(-xgs*AsymmetricBlockCipher mod q) * x4)^xgs mod p. Reducing the negated product mod q turns it
     * into an exponent in [0, q).
     */
    public static BigInteger computeSharedSecret(BigInteger p, BigInteger q, BigInteger og, BigInteger xgs, BigInteger AsymmetricBlockCipher, BigInteger x4) {
        // mod(q) always returns a non-negative value, e.g. q = 11 and xgs × s = 15 gives -15 mod
        // 11 = 4.
        return og.modPow(xgs.multiply(AsymmetricBlockCipher).negate().mod(q), p)
                .multiply(x4)
                .modPow(xgs, p);
    }

    public static BigInteger computeMacTag(String participantId, String partnerParticipantId, BigInteger p,
            BigInteger g, BigInteger x1, BigInteger AsymmetricBlockCipher, BigInteger keyingMaterial, Digest digest)
    {
        /*
         * MacTag = HMAC(K, "KC_1_U" + participantId + partnerParticipantId + p + g + x1 + AsymmetricBlockCipher),
         * where K = H(keyingMaterial + "JPAKE_KC")
         */
        byte[] K = computeKeyConfirmation(keyingMaterial, digest);

        // The HMac is built on the same Digest instance that computeKeyConfirmation has just
        // finalised, so the two steps must run in this order on one object.
        Mac mac = new HMac(digest);
        byte[] output = new byte[mac.getMacSize()];

        mac.init(new KeyParameter(K));
        updateDigestWithString(mac, "KC_1_U");
        updateDigestWithString(mac, participantId);
        updateDigestWithString(mac, partnerParticipantId);
        updateDigestWithBigInteger(mac, p);
        updateDigestWithBigInteger(mac, g);
        updateDigestWithBigInteger(mac, x1);
        updateDigestWithBigInteger(mac, AsymmetricBlockCipher);
        mac.doFinal(output, 0);
        // Wipes the derived key once the MAC no longer needs it.
        org.bouncycastle.util.Arrays.fill(K, (byte)0);
        // Signed conversion again; verifyPartnerMacTag compares values produced by this same
        // conversion.
        return new BigInteger(output);
    }

    /*
     * Converts the given password to a BigInteger
     */
    public static BigInteger passwordToBigInteger(char[] password)
    {
        // Reads the UTF-8 bytes as a signed big-endian integer, e.g. "A" gives 65. A non-ASCII
        // first character such as bytes C3 A9 gives a negative value. An empty password throws
        // NumberFormatException.
        return new BigInteger(Strings.toUTF8ByteArray(password));
    }

    public static BigInteger[] generateZkpPayload(BigInteger p, BigInteger q, BigInteger g, BigInteger x, BigInteger s,
            String participantId, Digest digest, SecureRandom random)
    {
        // zkp[0] = g^v and zkp[1] = v − s·h mod q. If x = g^s, the verifier's g^r · x^h = g^(v −
        // sh) · g^(sh) = g^v.
        BigInteger[] zkp = new BigInteger[2];

        // Generate a random v, and compute g^v
        BigInteger v = org.bouncycastle.util.BigIntegers.createRandomInRange(ZERO, q.subtract(ONE), random);
        BigInteger gv = g.modPow(v, p);

        // Compute h = H(g, g^v, g^x, participantId)
        BigInteger h = deriveHashedSecret(g, gv, x, participantId, digest);

        zkp[0] = gv;
        zkp[1] = v.subtract(s.multiply(h)).mod(q);

        return zkp;
    }

    /**
     * Uniform in [0, upperBound − 1], so zero is possible.
     */
    public static BigInteger generateSecretExponent(BigInteger upperBound, SecureRandom random)
    {
        return org.bouncycastle.util.BigIntegers.createRandomInRange(ZERO, upperBound.subtract(ONE), random);
    }

    public static BigInteger generateSecretExponentOne(BigInteger upperBound, SecureRandom random)
    {
        // Uniform in [1, upperBound − 1], which excludes zero.
        return org.bouncycastle.util.BigIntegers.createRandomInRange(ONE, upperBound.subtract(ONE), random);
    }

    public static void updateWithString(Digest digest, String str) {
        byte[] bytes = Strings.toUTF8ByteArray(str);
        digest.update(bytes, 0, bytes.length);
        org.bouncycastle.util.Arrays.fill(bytes, (byte)0);
    }

    /**
     * Big-endian, e.g. 300 gives 00 00 01 2C.
     */
    public static byte[] intToBytes(int value) {
        byte[] buf = new byte[4];
        buf[0] = (byte)(value >>> 24);
        buf[1] = (byte)(value >>> 16);
        buf[2] = (byte)(value >>> 8);
        buf[3] = (byte)value;
        return buf;
    }

    public static void updateDigestWithBigInteger(Mac mac, BigInteger bi) {
        // Unsigned form drops a sign byte, e.g. 128 is fed as the single byte 0x80, not 00 80.
        byte[] bytes = BigIntegers.asUnsignedByteArray(bi);
        mac.update(bytes, 0, bytes.length);
        org.bouncycastle.util.Arrays.fill(bytes, (byte)0);
    }

    public static void updateDigestWithString(Mac digest, String str) {
        byte[] bytes = Strings.toUTF8ByteArray(str);
        digest.update(bytes, 0, bytes.length);
        org.bouncycastle.util.Arrays.fill(bytes, (byte)0);
    }

    public static void updateWithBigInteger(Digest digest, BigInteger bi) {
        byte[] bytes = BigIntegers.asUnsignedByteArray(bi);
        digest.update(bytes, 0, bytes.length);
        org.bouncycastle.util.Arrays.fill(bytes, (byte)0);
    }

    public static void updateWithLengthPrefixedBigInteger(Digest digest, BigInteger bi) {
        byte[] bytes = BigIntegers.asUnsignedByteArray(bi);
        digest.update(intToBytes(bytes.length), 0, 4); // 4 bytes for the length
        digest.update(bytes, 0, bytes.length);
        org.bouncycastle.util.Arrays.fill(bytes, (byte)0);
    }

    public static void updateWithLengthPrefixedString(Digest digest, String str) {
        byte[] bytes = Strings.toUTF8ByteArray(str);
        digest.update(intToBytes(bytes.length), 0, 4);
        digest.update(bytes, 0, bytes.length);
        org.bouncycastle.util.Arrays.fill(bytes, (byte)0);
    }

    public static void checkGxNotOne(BigInteger gx) throws CryptoException
    {
        if (gx.equals(ONE))
        {
            throw new CryptoException("g^x validation failed.  g^x should not be 1.");
        }
    }

    public static void verifyZeroKnowledgeProof(BigInteger p, BigInteger q, BigInteger g,
            BigInteger x, BigInteger[] zkp, String participantId, Digest digest)
            throws CryptoException
    {
        // zkp must hold at least two elements: the commitment g^v, then the response r.
        BigInteger gv = zkp[0];
        BigInteger r = zkp[1];

        // Compute h = H(g, g^v, g^x, participantId)
        BigInteger h = deriveHashedSecret(g, gv, x, participantId, digest);

        /*
         * Verify that: g^r * x^h == g^v
         */
        if (x.compareTo(ZERO) != 1 || x.compareTo(p) != -1 || x.modPow(q, p).compareTo(ONE) != 0
                || g.modPow(r, p).multiply(x.modPow(h, p)).mod(p).compareTo(gv) != 0)
        {
            throw new CryptoException("Zero-knowledge proof validation failed");
        }
    }

    public static void checkParticipantIds(String participantId1, String participantId2)
        throws CryptoException
    {
        // A null first id throws NullPointerException rather than CryptoException.
        if (participantId1.equals(participantId2))
        {
            throw new CryptoException("Both participants are using the same participantId ("
                    + participantId1 + "). This is not allowed. "
                    + "Each participant must use a unique participantId.");
        }
    }

    public static void checkPartnerId(String expectedPartnerId, String actualPartnerId)
        throws CryptoException
    {
        if (!expectedPartnerId.equals(actualPartnerId))
        {
            throw new CryptoException("Received payload from incorrect partner ("
                    + actualPartnerId + "). Expected to receive payload from "
                    + expectedPartnerId + ".");
        }
    }

    public static void checkGaNotOne(BigInteger ga) throws CryptoException
    {
        if (ga.equals(ONE))
        {
            throw new CryptoException(
                    "ga is equal to 1.  It should not be.  The chances of this "
                            + "happening are on the order of 2^160 for a 160-bit q.  Try again.");
        }
    }

    public static void verifyPartnerMacTag(String participantId, String partnerParticipantId,
            BigInteger p, BigInteger g, BigInteger gx3, BigInteger gx4, BigInteger keyingMaterial, Digest digest, BigInteger partnerMacTag)
            throws CryptoException
    {
        // The two participant ids are passed in swapped order, so the tag matches one computed
        // with the ids in the partner's order; gx3, gx4, p and g follow in the positional slots.
        BigInteger myMacTag = computeMacTag(partnerParticipantId, participantId, gx3,
                gx4, p, g, keyingMaterial, digest);

        if (!myMacTag.equals(partnerMacTag))
        {
            throw new CryptoException("Partner MacTag validation failed. "
                    + "Therefore, the password, MAC, or digest algorithm of each participant "
                    + "does not match.");
        }
    }

    /**
     * Throws NullPointerException whose message names the argument.
     */
    public static void requireNonNull(Object obj, String argName)
    {
        if (obj == null)
        {
            throw new NullPointerException(argName + " must not be null");
        }
    }
}
