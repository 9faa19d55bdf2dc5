/*
 * Unit tests that check app.core's ASN.1 encoders, archive hashing helpers, key and cipher
 * factories and OID registry. Most tests run the same input through the app class and through a
 * Bouncy Castle or JDK class and compare the bytes, so they need no fixed expected outputs. Tests
 * share the DATA bytes and the static OID description table.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.Wrapper;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.jcajce.util.PrivateKeyAnnotator;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.GenericKey;
import org.bouncycastle.operator.MacCalculator;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.operator.bc.BcDigestCalculatorProvider;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilder;
import org.bouncycastle.pqc.crypto.ExchangePair;
import org.bouncycastle.pqc.crypto.newhope.NHExchangePairGenerator;
import org.bouncycastle.pqc.crypto.newhope.NHKeyPairGenerator;
import org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAPrivateKeyParameters;
import org.bouncycastle.tsp.ers.ERSByteData;
import org.bouncycastle.tsp.ers.ERSData;
import org.junit.Test;

/** The rules that the classes written for app/core's crypto and ASN.1 copies add. */
public class Asn1CopiesTest {
    /**
     * Shared input. Tests compare an app class with a library class over it, so its content does
     * not matter.
     */
    private static final byte[] DATA = "benchmark-crypto-copies".getBytes();

    /**
     * Each call builds a new calculator, so two uses in one test never share digest state.
     */
    private static DigestCalculator sha256() throws Exception {
        return new BcDigestCalculatorProvider().get(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256));
    }

    /**
     * DerOutputStream must re-encode a BER sequence as plain DER. ASN1OutputStream must keep BER's
     * indefinite length, so 0x80 follows the tag. DlOutputStream with the tag left out writes only
     * the length 3 and the three content bytes.
     */
    @Test
    public void derStreamWritesDerAndLeavesOutTheTagOnRequest() throws Exception {
        ByteArrayOutputStream der = new ByteArrayOutputStream();
        new DerOutputStream(der).writeObject(new BERSequence(new ASN1Integer(1)));
        assertArrayEquals(new DERSequence(new ASN1Integer(1)).getEncoded(), der.toByteArray());

        ByteArrayOutputStream ber = new ByteArrayOutputStream();
        new ASN1OutputStream(ber).writeObject(new BERSequence(new ASN1Integer(1)));
        assertEquals((byte) 0x80, ber.toByteArray()[1]);

        ByteArrayOutputStream untagged = new ByteArrayOutputStream();
        new DlOutputStream(untagged).writePrimitive(new DEROctetString(new byte[] {1, 2, 3}), false);
        assertArrayEquals(new byte[] {3, 1, 2, 3}, untagged.toByteArray());
    }

    /**
     * 2500 random bytes go in as pieces of 700 and 1800 through a 1000-byte buffer, so writes
     * straddle buffer ends. The result must be a constructed OCTET STRING (tag 0x24) of indefinite
     * length (0x80) that parses back to the input.
     */
    @Test
    public void encodedOutputStreamWritesChunkedOctetStringThatParsesBack() throws Exception {
        byte[] content = new byte[2500];
        new SecureRandom().nextBytes(content);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        OutputStream octets = new EncodedOutputStream(bOut).createBufferStream(new byte[1000]);
        octets.write(content, 0, 700);
        octets.write(content, 700, 1800);
        // Closed before bOut is read, since an indefinite-length encoding is complete only once
        // its end-of-contents octets are written.
        octets.close();
        byte[] encoding = bOut.toByteArray();
        assertEquals(0x24, encoding[0]);
        assertEquals((byte) 0x80, encoding[1]);
        assertArrayEquals(content, ASN1OctetString.getInstance(ASN1Primitive.fromByteArray(encoding)).getOctets());
    }

    /**
     * Offset 3 and length 5 must give one DER OCTET STRING of DATA[3..7], which is what
     * copyOfRange(DATA, 3, 8) yields.
     */
    @Test
    public void asnOctetsChunkIsOneOctetString() throws Exception {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        AsnOctets.encodeChunk(new ASN1OutputStream(bOut), true, DATA, 3, 5);
        assertArrayEquals(new DEROctetString(Arrays.copyOfRange(DATA, 3, 8)).getEncoded(), bOut.toByteArray());
    }

    /**
     * buildHashList must give one hash per input, each strictly greater than the one before when
     * compared as unsigned bytes.
     */
    @Test
    public void archiveUtilHashesAndSortsUnsigned() throws Exception {
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(DATA), ArchiveUtil.calculateDigest(sha256(), DATA));
        List<ERSData> data = Arrays.<ERSData>asList(new ERSByteData(DATA), new ERSByteData(new byte[] {1}), new ERSByteData(new byte[] {2}));
        List<byte[]> hashes = ArchiveUtil.buildHashList(sha256(), data);
        assertEquals(3, hashes.size());
        for (int i = 1; i < hashes.size(); i++) {
            assertTrue(org.bouncycastle.util.Arrays.compareUnsigned(hashes.get(i - 1), hashes.get(i)) < 0);
        }
    }

    @Test
    public void keyedBytesChainTheirHashAsTheLibraryDoes() throws Exception {
        // Chains once with a previous hash and once with null. Both must match ERSByteData for the
        // same bytes.
        byte[] previous = ArchiveUtil.calculateDigest(sha256(), new byte[] {7});
        assertArrayEquals(new ERSByteData(DATA).getHash(sha256(), previous), new KeyedBytesProvider(DATA).getHash(sha256(), previous));
        assertArrayEquals(new ERSByteData(DATA).getHash(sha256(), null), new KeyedBytesProvider(DATA).getHash(sha256(), null));
    }

    /**
     * The library's constructor must accept arrays sized by getCipherTextSize for categories 5 and
     * 6. Category 7 must throw IllegalArgumentException.
     */
    @Test
    public void qteslaSizesAreTheOnesTheLibraryAccepts() {
        new QTESLAPrivateKeyParameters(5, new byte[ParamSizes.getCipherTextSize(5)]);
        new QTESLAPrivateKeyParameters(6, new byte[ParamSizes.getCipherTextSize(6)]);
        try {
            ParamSizes.getCipherTextSize(7);
            throw new AssertionError("category 7 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * deriveSecret must turn the private key's secret data and the exchange's public data into the
     * 32-byte value the library generator reported as shared.
     */
    @Test
    public void newHopeAgreementMatchesTheExchangedSecret() {
        SecureRandom random = new SecureRandom();
        NHKeyPairGenerator generator = new NHKeyPairGenerator();
        generator.init(new KeyGenerationParameters(random, 2048));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        ExchangePair exchange = new NHExchangePairGenerator(random).generateExchange(pair.getPublic());
        byte[] secret = new byte[32];
        NewHopeAgreement.deriveSecret(secret, ((NHPrivateKeyParameters) pair.getPrivate()).getSecData(),
            ((NHPublicKeyParameters) exchange.getPublicKey()).getPubData());
        assertArrayEquals(exchange.getSharedValue(), secret);
    }

    /**
     * A GenericKey that already holds a KeyParameter must give back that very instance.
     */
    @Test
    public void keyConverterTurnsBytesIntoKeyParameters() {
        assertArrayEquals(DATA, ((KeyParameter) KeyConverter.convert(new GenericKey(DATA))).getKey());
        KeyParameter key = new KeyParameter(DATA);
        assertSame(key, KeyConverter.convert(new GenericKey(key)));
    }

    /**
     * The AES-128 CBC wrapper must unwrap its own output back to DATA under the same key and IV.
     */
    @Test
    public void cipherHelperMapsPrfAndWrapsPerRfc3211() throws Exception {
        assertEquals("SHA-256", CipherHelper.getPrf(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_hmacWithSHA256)).getAlgorithmName());
        byte[] kek = new byte[16];
        byte[] iv = new byte[16];
        Wrapper wrapper = CipherHelper.createWrapper(NISTObjectIdentifiers.id_aes128_CBC);
        wrapper.init(true, new ParametersWithIV(new KeyParameter(kek), iv));
        byte[] wrapped = wrapper.wrap(DATA, 0, DATA.length);
        wrapper.init(false, new ParametersWithIV(new KeyParameter(kek), iv));
        assertArrayEquals(DATA, wrapper.unwrap(wrapped, 0, wrapped.length));
    }

    @Test
    public void cipherFactoryDecryptsWithTheIvOfTheIdentifier() throws Exception {
        SecretKeySpec key = new SecretKeySpec(new byte[16], "AES");
        byte[] iv = new byte[16];
        // The IV is not all zero, so a cipher built without the identifier's IV would decrypt the
        // first 16-byte block wrongly.
        iv[0] = 7;
        Cipher encrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
        encrypt.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] cipherText = encrypt.doFinal(DATA);
        Cipher decrypt = CipherFactory.createCipher(key, new AlgorithmIdentifier(NISTObjectIdentifiers.id_aes128_CBC, new DEROctetString(iv)));
        assertArrayEquals(DATA, decrypt.doFinal(cipherText));
    }

    @Test
    public void crmfFactoryKeysAndParametersDecryptWhatTheEncryptorWrote() throws Exception {
        // The encryptor picks its own key and IV. Decrypting with its 16-byte key and its
        // identifier shows that the identifier carries the IV.
        OutputEncryptor encryptor = new CertRequestBuilder(NISTObjectIdentifiers.id_aes128_CBC).build();
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        OutputStream out = encryptor.getOutputStream(bOut);
        out.write(DATA);
        out.close();
        byte[] key = (byte[]) encryptor.getKey().getRepresentation();
        assertEquals(16, key.length);
        Cipher decrypt = CipherFactory.createCipher(new SecretKeySpec(key, "AES"), encryptor.getAlgorithmIdentifier());
        assertArrayEquals(DATA, decrypt.doFinal(bOut.toByteArray()));
    }

    /**
     * needsNullParameters takes both a name and a dotted OID string.
     */
    @Test
    public void cmsAlgorithmsKnowTheDesFamilyAndGostAgreements() {
        assertTrue(CmsAlgorithms.needsNullParameters("desede"));
        assertTrue(CmsAlgorithms.needsNullParameters(PKCSObjectIdentifiers.id_alg_CMS3DESwrap.getId()));
        assertFalse(CmsAlgorithms.needsNullParameters(NISTObjectIdentifiers.id_aes128_wrap.getId()));
        assertTrue(CmsAlgorithms.needsWrapParameters(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_ESDH));
        assertFalse(CmsAlgorithms.needsWrapParameters(NISTObjectIdentifiers.id_aes128_wrap));
    }

    @Test
    public void pkcs12MacMatchesTheLibrarysPkcs12Mac() throws Exception {
        char[] password = "secret".toCharArray();
        MacCalculator reference = new BcPKCS12MacCalculatorBuilder().build(password);
        // Reuses the library calculator's salt and iteration count, so both MACs are keyed alike.
        // The MACs and identifiers must then match.
        PKCS12PBEParams params = PKCS12PBEParams.getInstance(reference.getAlgorithmIdentifier().getParameters());
        MacCalculator ours = Pkcs12MacFactory.createSigner(OIWObjectIdentifiers.idSHA1, new SHA1Digest(), params, password);
        reference.getOutputStream().write(DATA);
        ours.getOutputStream().write(DATA);
        assertArrayEquals(reference.getMac(), ours.getMac());
        assertEquals(reference.getAlgorithmIdentifier(), ours.getAlgorithmIdentifier());
    }

    @Test
    public void recipientHelpersUnwrapAnnotatedKeysAndNameSecretKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        // convertKey must return the key inside the PrivateKeyAnnotator wrapper, not the wrapper.
        assertSame(pair.getPrivate(), DefaultOperatorFactory.convertKey(PrivateKeyAnnotator.annotate(pair.getPrivate(), "label")));

        OperatorWrapper wrapper = new OperatorWrapper(new DefaultOperatorFactory());
        // An OID with no known name gives a key whose algorithm is the dotted OID itself.
        assertEquals("AES", wrapper.unwrap(NISTObjectIdentifiers.id_aes256_CBC, new GenericKey(new byte[32])).getAlgorithm());
        ASN1ObjectIdentifier other = new ASN1ObjectIdentifier("1.2.3.4");
        assertEquals("1.2.3.4", wrapper.unwrap(other, new GenericKey(new byte[8])).getAlgorithm());
        // The wrapper is new, so one cached key means exactly one entry.
        wrapper.cacheKey(new AlgorithmIdentifier(other), new SecretKeySpec(new byte[8], "X"));
        assertEquals(1, wrapper.cachedKeys.size());
    }

    /**
     * The second description must win. Nothing here removes the entry from the static table.
     */
    @Test
    public void laterOidDescriptionReplacesEarlierOne() {
        OidRegistry.registerOid("1.2.3.99", "first");
        OidRegistry.registerOid("1.2.3.99", "second");
        assertEquals("second", OidDescriptions.DESCRIPTIONS.get(new ASN1ObjectIdentifier("1.2.3.99")));
    }
}
