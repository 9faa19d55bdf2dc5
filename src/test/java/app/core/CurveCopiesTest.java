/*
 * Unit tests that check app.core's finite-field elements, elliptic curves, prime tests, block and
 * MAC helpers and post-quantum routines. Field and curve tests give random values to both the app
 * class and a reference (BigInteger arithmetic, a Bouncy Castle field element or a SEC named
 * curve), then compare the results. Other tests round-trip data or match a library class for the
 * same algorithm. All randomness comes from one SecureRandom, so inputs change on every run.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.function.Function;

import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.macs.CFBBlockCipherMac;
import org.bouncycastle.crypto.modes.kgcm.BasicKGCMMultiplier_128;
import org.bouncycastle.crypto.modes.kgcm.BasicKGCMMultiplier_256;
import org.bouncycastle.crypto.modes.kgcm.KGCMMultiplier;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.RSABlindingParameters;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.math.ec.custom.sec.SecT113FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT163FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT193FieldElement;
import org.bouncycastle.pqc.crypto.newhope.NHAgreement;
import org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Vector;
import org.junit.Test;

/** The rules that the classes written for app/core's curve, field and cipher copies add. */
public class CurveCopiesTest {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Compares each operation with BigInteger arithmetic mod q over 20 random pairs.
     */
    private static void checkPrimeField(BigInteger q, Function<BigInteger, ECFieldElement> make) {
        for (int i = 0; i < 20; i++) {
            // Draws 8 bits more than q has, then reduces, so values cover 0 to q−1. A 256-bit q
            // gives 264-bit draws.
            BigInteger x = new BigInteger(q.bitLength() + 8, RANDOM).mod(q), y = new BigInteger(q.bitLength() + 8, RANDOM).mod(q);
            ECFieldElement a = make.apply(x), b = make.apply(y);
            assertEquals(x.add(y).mod(q), a.add(b).toBigInteger());
            assertEquals(x.subtract(y).mod(q), a.subtract(b).toBigInteger());
            assertEquals(x.multiply(y).mod(q), a.multiply(b).toBigInteger());
            assertEquals(x.multiply(x).mod(q), a.square().toBigInteger());
            assertEquals(x.negate().mod(q), a.negate().toBigInteger());
            assertEquals(x.add(BigInteger.ONE).mod(q), a.addOne().toBigInteger());
            // Zero has no inverse.
            if (x.signum() != 0) {
                assertEquals(x.modInverse(q), a.invert().toBigInteger());
            }
            // sqrt may return either root, x or q−x, so the root is squared back and not compared
            // with x.
            ECFieldElement root = a.square().sqrt();
            assertEquals(x.multiply(x).mod(q), root.square().toBigInteger());
        }
    }

    @Test
    public void primeFieldElementsDoModularArithmetic() {
        checkPrimeField(BinaryCurveFieldElement.Q, BinaryCurveFieldElement::new);
        checkPrimeField(Fp256Element.Q, Fp256Element::new);
        checkPrimeField(SectFieldElement.Q, SectFieldElement::new);
        checkPrimeField(PrimeCurve384FieldElement.MODULUS, PrimeCurve384FieldElement::new);
    }

    /**
     * Compares with the library's element for the same field. The inverse is checked by a·a⁻¹
     * being one.
     */
    private static void checkBinaryField(int m, Function<BigInteger, ECFieldElement> make, Function<BigInteger, ECFieldElement> reference) {
        for (int i = 0; i < 20; i++) {
            // Adding one can reach 2^m, and clearBit(m) turns that into 0. For m=113, 2^113−1 plus
            // one becomes 0, so x can still be zero.
            BigInteger x = new BigInteger(m, RANDOM).add(BigInteger.ONE).clearBit(m), y = new BigInteger(m, RANDOM).clearBit(m);
            ECFieldElement a = make.apply(x), b = make.apply(y), ra = reference.apply(x), rb = reference.apply(y);
            assertEquals(ra.add(rb).toBigInteger(), a.add(b).toBigInteger());
            assertEquals(ra.multiply(rb).toBigInteger(), a.multiply(b).toBigInteger());
            assertEquals(ra.square().toBigInteger(), a.square().toBigInteger());
            assertEquals(ra.sqrt().toBigInteger(), a.sqrt().toBigInteger());
            if (x.signum() != 0) {
                assertTrue(a.multiply(a.invert()).isOne());
            }
            // In a binary field every element is its own negative.
            assertEquals(a, a.negate());
        }
    }

    @Test
    public void binaryFieldElementsMatchTheFieldsOfTheirCurves() {
        checkBinaryField(113, Sect113FieldElement::new, SecT113FieldElement::new);
        checkBinaryField(163, Sect163FieldElement::new, SecT163FieldElement::new);
        checkBinaryField(193, Sect193FieldElement::new, SecT193FieldElement::new);
    }

    /**
     * Decodes the library generator into the curve under test. Points are normalized before
     * encoding, so their internal coordinates do not matter.
     */
    private static void checkCurve(String name, ECCurve curve) {
        X9ECParameters params = SECNamedCurves.getByName(name);
        ECPoint g = curve.decodePoint(params.getG().getEncoded(false));
        // k has at most bitLength(n)−1 bits, so it is below the order n.
        BigInteger k = new BigInteger(params.getN().bitLength() - 1, RANDOM);
        byte[] expected = params.getG().multiply(k).normalize().getEncoded(false);
        assertArrayEquals(name, expected, g.multiply(k).normalize().getEncoded(false));
        assertArrayEquals(name, expected, new FixedPointCombMultiplier().multiply(g, k).normalize().getEncoded(false));
        // g + (−g + 2g) must equal 2g, g + (−g) must be infinity, and n·g must be infinity.
        assertArrayEquals(name, g.twice().normalize().getEncoded(false), g.add(g.negate().add(g.twice())).normalize().getEncoded(false));
        assertTrue(name, g.add(g.negate()).isInfinity());
        assertTrue(name, g.multiply(params.getN()).isInfinity());
    }

    @Test
    public void curvePointsAddAndMultiplyAsOnTheNamedCurves() {
        checkCurve("secp160r1", new BinaryCurve());
        checkCurve("secp192r1", new BinaryEcCurve());
        checkCurve("secp384r1", new PrimeCurve384());
        checkCurve("sect113r1", new Sect113R1Curve());
        checkCurve("sect163r1", new Sect163Curve());
        checkCurve("sect193r1", new SectCurve193());
        checkCurve("sect283r1", new Sect283K1Curve());
    }

    /**
     * modPow of a point must equal scalar multiplication.
     */
    @Test
    public void deterministicKCalculatorMultipliesThePoint() {
        X9ECParameters params = SECNamedCurves.getByName("secp256r1");
        BigInteger k = new BigInteger(255, RANDOM);
        assertEquals(params.getG().multiply(k).normalize(), new DeterministicKCalculator().modPow(params.getG(), k).normalize());
    }

    /**
     * p = 2q+1 with both prime, so a g ≠ 1 with g^q ≡ 1 (mod p) has order exactly q.
     */
    @Test
    public void safePrimesAndTheirGenerator() {
        BigInteger[] pq = SafePrimeGenerator.generateSafePrimePair(128, 20, RANDOM);
        BigInteger p = pq[0], q = pq[1];
        assertEquals(128, p.bitLength());
        assertEquals(q.shiftLeft(1).add(BigInteger.ONE), p);
        assertTrue(p.isProbablePrime(40) && q.isProbablePrime(40));
        BigInteger g = SafePrimeGenerator.findGenerator(p, q, RANDOM);
        assertNotEquals(BigInteger.ONE, g);
        assertEquals(BigInteger.ONE, g.modPow(q, p));
    }

    @Test
    public void millerRabinTellsPrimesFromComposites() {
        assertTrue(Primes.evaluateCandidate(BigInteger.valueOf(3), RANDOM, 5).isPrime());
        assertTrue(Primes.evaluateCandidate(BigInteger.valueOf(1000003), RANDOM, 20).isPrime());
        // 561 is a Carmichael number; 15 shares a factor with most bases.
        assertFalse(Primes.evaluateCandidate(BigInteger.valueOf(561), RANDOM, 20).isPrime());
        assertFalse(Primes.evaluateCandidate(BigInteger.valueOf(15), RANDOM, 20).isPrime());
    }

    /**
     * The curve's k1, k2, k3 and m must equal, in order, the exponents of its field's minimal
     * polynomial after 0.
     */
    @Test
    public void sect163ReductionExponentsAreThoseOfItsField() {
        Sect163Curve curve = new Sect163Curve();
        int[] exponents = ((org.bouncycastle.math.field.PolynomialExtensionField) curve.getField())
                .getMinimalPolynomial().getExponentsPresent();
        assertArrayEquals(exponents, new int[] {0, curve.getK1(), curve.getK2(), curve.getK3(), curve.getM()});
    }

    /**
     * copyFromInput(register, 2, 4) has only one byte left at offset 4 and returns {5}. The last
     * xor byte is 3 ^ 4 = 7.
     */
    @Test
    public void blockUtilsCutAndXorRegisters() {
        byte[] register = {1, 2, 3, 4, 5};
        assertArrayEquals(new byte[] {1, 2}, BlockUtils.leadingBytes(register, 2));
        assertArrayEquals(new byte[] {4, 5}, BlockUtils.trailingBytes(register, 2));
        assertArrayEquals(new byte[] {3, 4}, BlockUtils.copyFromInput(register, 2, 2));
        assertArrayEquals(new byte[] {5}, BlockUtils.copyFromInput(register, 2, 4));
        assertArrayEquals(new byte[] {0, 0, 7}, BlockUtils.xor(new byte[] {1, 2, 3}, new byte[] {1, 2, 4}));
    }

    /**
     * Blinds with the public key, applies the private key, then unblinds. The result must equal
     * the private operation on the message itself. A 512-bit modulus gives 64 bytes.
     */
    @Test
    public void rsaBlindingIsUndoneAfterThePrivateKeyOperation() throws Exception {
        RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
        generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), RANDOM, 512, 20));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        RSAKeyParameters key = (RSAKeyParameters) pair.getPublic();
        BigInteger factor = new BigInteger(256, RANDOM);
        byte[] message = new byte[40];
        RANDOM.nextBytes(message);
        RsaBlindingEngine blind = new RsaBlindingEngine();
        blind.init(true, new RSABlindingParameters(key, factor));
        byte[] blinded = blind.processBlock(message, 0, message.length);
        assertEquals(64, blinded.length);
        RSAEngine rsa = new RSAEngine();
        rsa.init(false, pair.getPrivate());
        byte[] signedBlinded = rsa.processBlock(blinded, 0, blinded.length);
        RsaBlindingEngine unblind = new RsaBlindingEngine();
        unblind.init(false, new RSABlindingParameters(key, factor));
        byte[] signature = unblind.processBlock(signedBlinded, 0, signedBlinded.length);
        // Compared as unsigned integers, so leading zero bytes do not matter.
        assertEquals(new BigInteger(1, rsa.processBlock(message, 0, message.length)), new BigInteger(1, signature));
    }

    @Test
    public void keyBytesComeFromKeysAndArrays() {
        byte[] raw = {9, 8, 7};
        assertArrayEquals(raw, KeyBytesUtils.getKeyBytes(new AlgorithmValue(raw)));
        assertArrayEquals(raw, KeyBytesUtils.getKeyBytes(new AlgorithmValue(new SecretKeySpec(raw, "AES"))));
    }

    /**
     * Buffers are 1824-byte public key, 1024-short secret, 2048-byte reply and 32-byte secret. The
     * library's NHAgreement must recover the same secret from the secret key and the reply.
     */
    @Test
    public void newHopeKeysAndReplyAgreeOnTheSharedValue() {
        byte[] pub = new byte[1824], shared = new byte[32], reply = new byte[2048];
        short[] sec = new short[1024];
        KeyGenUtil.generateKeys(RANDOM, pub, sec);
        KeyGenUtil.fillKeyMaterial(RANDOM, shared, reply, pub);
        NHAgreement agreement = new NHAgreement();
        agreement.init(new NHPrivateKeyParameters(sec));
        assertArrayEquals(shared, agreement.calculateAgreement(new NHPublicKeyParameters(reply)));
    }

    /**
     * verify must return 0 for the signed message and −1 once one bit of it is flipped.
     */
    @Test
    public void qteslaSignaturesVerifyOnlyUnchanged() {
        byte[] pub = new byte[ParamSizes.getSharedSecretSize(5)], priv = new byte[ParamSizes.getCipherTextSize(5)];
        CategoryFiveOps.encapsulate(pub, priv, RANDOM);
        byte[] message = "benchmark".getBytes(), signature = new byte[ParamSizes.signatureSize(5)];
        CategoryFiveOps.sign(signature, message, 0, message.length, priv, RANDOM);
        assertEquals(0, CategoryFiveOps.verify(message, signature, 0, signature.length, pub));
        message[0] ^= 1;
        assertEquals(-1, CategoryFiveOps.verify(message, signature, 0, signature.length, pub));
    }

    /**
     * The copy is taken after absorbing three bytes. Both must then squeeze the same output.
     */
    @Test
    public void cshakeCopyContinuesTheSameSponge() {
        CshakeDigest digest = new CshakeDigest(128, "N".getBytes(), "S".getBytes());
        digest.update(new byte[] {1, 2, 3}, 0, 3);
        CshakeDigest copy = new CshakeDigest(digest);
        byte[] a = new byte[32], b = new byte[32];
        digest.doFinal(a, 0, 32);
        copy.doFinal(b, 0, 32);
        assertArrayEquals(a, b);
    }

    /**
     * x and y start equal. Each multiplier gets its own clone of h, so neither sees the other
     * change it.
     */
    private static void checkMultiplier(LongArrayProcessor multiplier, KGCMMultiplier reference, int words) {
        long[] h = new long[words], x = new long[words], y = new long[words];
        for (int i = 0; i < words; i++) {
            h[i] = RANDOM.nextLong();
            x[i] = y[i] = RANDOM.nextLong();
        }
        multiplier.finish(h.clone());
        reference.init(h.clone());
        multiplier.update(x);
        reference.multiplyH(y);
        assertArrayEquals(y, x);
    }

    @Test
    public void kgcmMultipliersMultiplyByH() {
        checkMultiplier(new Multiplier128(), new BasicKGCMMultiplier_128(), 2);
        checkMultiplier(new Multiplier256(), new BasicKGCMMultiplier_256(), 4);
    }

    /**
     * decode must give a 2048-bit word with exactly 50 ones. A different message must give a
     * different word.
     */
    @Test
    public void kemEncodingGivesWordsOfWeightT() {
        byte[] m = new byte[20], other = new byte[20];
        RANDOM.nextBytes(m);
        other[19] = 1;
        GF2Vector word = KemEncoding.decode(2048, 50, m);
        assertEquals(2048, word.getLength());
        assertEquals(50, word.getHammingWeight());
        assertNotEquals(word, KemEncoding.decode(2048, 50, other));
    }

    /**
     * The 8-byte output must match the library's CFB MAC over AES with the same key.
     */
    @Test
    public void cfbMacUsesTheEncryptedFeedbackRegister() {
        byte[] key = new byte[16], data = "cipher feedback mac".getBytes(), mine = new byte[8], theirs = new byte[8];
        CbcMac mac = new CbcMac(new AESEngine());
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        mac.doFinal(mine, 0);
        CFBBlockCipherMac reference = new CFBBlockCipherMac(new AESEngine());
        reference.init(new KeyParameter(key));
        reference.update(data, 0, data.length);
        reference.doFinal(theirs, 0);
        assertArrayEquals(theirs, mine);
    }

    @Test
    public void digestFactoryCreatesDigestsByName() {
        assertEquals("SHA-256", DigestFactory.create("SHA-256").getAlgorithmName());
        assertEquals(new SHA256Digest().getDigestSize(), DigestFactory.create("SHA-256").getDigestSize());
        assertEquals("SHA-1", DigestFactory.create("SHA-1").getAlgorithmName());
    }
}
