/*
 * Hybrid McEliece CCA2 encryption: messageEncrypt draws a random k-bit vector, hashes it together
 * with the message, turns the hash into a second vector through KemEncoding, runs the McEliece
 * encryption primitive on both, and masks the message with a SHA-1 DigestRandomGenerator stream
 * seeded from the random vector. messageDecrypt reverses these steps and re-derives the hash-based
 * vector to check the ciphertext. init must run first: it stores the mode, key and randomness, and
 * setupEncryption or setupDecryption copies n, k, t and the digest from the key into fields that
 * both paths share.
 */
package app.core;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.prng.DigestRandomGenerator;
import org.bouncycastle.pqc.jcajce.provider.mceliece.McElieceCCA2Primitives;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Vector;
import org.bouncycastle.pqc.legacy.math.linearalgebra.ByteUtils;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2PrivateKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2PublicKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2KeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.CryptoServicesRegistrar;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

public class KeyEncapsulationCipher
    implements org.bouncycastle.pqc.crypto.MessageEncryptor
{
    public static final String PRNG_ALGORITHM = "SHA1PRNG";
    public static final String OID = "1.3.6.1.4.1.8301.3.1.3.4.2.1";

    public boolean forEncryption;
    public McElieceCCA2KeyParameters key;
    public SecureRandom random;
    public Digest digest;
    /**
     * keyBitLength is n, byteLength is k and macLength is t from the key; byteLength is set only
     * for encryption.
     */
    public int keyBitLength, byteLength, macLength;

    /**
     * initialise the cipher.
     *
     * @param forEncryption true if we are encrypting, false otherwise.
     * @param params the necessary key parameters.
     */
    @Override
    public void init(
            boolean forEncryption,
            CipherParameters params)
    {
        this.forEncryption = forEncryption;
        if (forEncryption)
        {
            // Wrapping the public key in ParametersWithRandom chooses the randomness; a bare key
            // falls back to the registrar's SecureRandom.
            if (params instanceof ParametersWithRandom)
            {
                ParametersWithRandom k = (ParametersWithRandom)params;

                this.random = k.getRandom();
                this.key = (McElieceCCA2PublicKeyParameters)k.getParameters();

                setupEncryption((McElieceCCA2PublicKeyParameters)key);
            }
            else
            {
                this.random = CryptoServicesRegistrar.getSecureRandom();
                this.key = (McElieceCCA2PublicKeyParameters)params;

                setupEncryption((McElieceCCA2PublicKeyParameters)key);
            }
        }
        else
        {
            // In decryption mode params must be a McElieceCCA2PrivateKeyParameters, or the cast throws.
            this.key = (McElieceCCA2PrivateKeyParameters)params;

            setupDecryption((McElieceCCA2PrivateKeyParameters)key);
        }
    }

    /**
     * Decrypt the cipher text provided, returning the decrypted data.
     *
     * @param in the cipher text to be decrypted.
     * @return the decrypted data.
     * @exception InvalidCipherTextException if the cipher text or decryption process failed in some way.
     */
    @Override
    public byte[] messageDecrypt(
            byte[] in)
            throws InvalidCipherTextException
    {
        if (forEncryption)
        {
            throw new IllegalStateException("cipher initialised for decryption");
        }

        // Rounds n up to whole bytes, e.g. n = 2048 gives 256 bytes of capsulation; everything
        // after that is the masked message, so symLen is zero when the input is exactly that long.
        int block = (keyBitLength + 7) >> 3;
        int symLen = in.length - block;

        byte[][] split = ByteUtils.split(in, block);
        byte[] mb1 = split[0];
        byte[] sigma = split[1];

        GF2Vector capsulation = GF2Vector.OS2VP(keyBitLength, mb1);

        // The primitive returns the recovered message vector first and the vector recovered with
        // it second.
        GF2Vector[] results = McElieceCCA2Primitives.decryptionPrimitive((McElieceCCA2PrivateKeyParameters)key, capsulation);

        byte[] kexm = results[0].getEncoded();
        GF2Vector encoding = results[1];

        DigestRandomGenerator mgf1 = new DigestRandomGenerator(new SHA1Digest());
        // Seeding with the recovered message bytes regenerates the same mask stream that
        // encryption seeded with mb, so XOR with sigma restores the plaintext.
        mgf1.addSeedMaterial(kexm);

        byte[] symKey = new byte[symLen];
        mgf1.nextBytes(symKey);

        for (int i = 0; i < symLen; i++)
        {
            symKey[i] = (byte)(symKey[i] ^ sigma[i]);
        }

        byte[] alpha = ByteUtils.concatenate(kexm, symKey);

        byte[] eca = new byte[digest.getDigestSize()];
        // The shared digest is reset by doFinal, so each call starts from a fresh hash.
        digest.update(alpha, 0, alpha.length);
        digest.doFinal(eca, 0);

        GF2Vector ec = KemEncoding.decode(keyBitLength, macLength, eca);

        // If hashing the recovered bytes and plaintext does not reproduce the vector from
        // decryption, the ciphertext was altered and is rejected.
        if (!ec.equals(encoding))
        {
            throw new InvalidCipherTextException("Bad Padding: invalid ciphertext");
        }

        return symKey;
    }

    /**
     * Encrypt the given data in the given block.
     *
     * return the cipher text.
     *
     * @param data in byte array containing the data to be encrypted.
     */
    @Override
    public byte[] messageEncrypt(
            byte[] data)
    {
        if (!forEncryption)
        {
            throw new IllegalStateException("cipher initialised for decryption");
        }

        // supply has byteLength bits, that is k from the public key, drawn from random; its
        // encoding mb seeds both the hash and the mask.
        GF2Vector supply = new GF2Vector(byteLength, random);
        byte[] mb = supply.getEncoded();

        byte[] alpha = ByteUtils.concatenate(mb, data);

        digest.update(alpha, 0, alpha.length);

        byte[] eca = new byte[digest.getDigestSize()];
        digest.doFinal(eca, 0);

        // Encode
        GF2Vector encoding = KemEncoding.decode(keyBitLength, macLength, eca);
        // The hash-derived vector goes into the primitive with supply, tying the capsulation to
        // the message so decryption can check it.
        GF2Vector caps = McElieceCCA2Primitives.encryptionPrimitive((McElieceCCA2PublicKeyParameters)key, supply, encoding);
        byte[] kexm = caps.getEncoded();

        DigestRandomGenerator mgf1 = new DigestRandomGenerator(new SHA1Digest());
        mgf1.addSeedMaterial(mb);

        byte[] symKey = new byte[data.length];
        mgf1.nextBytes(symKey);

        for (int i = 0; i < data.length; i++)
        {
            symKey[i] = (byte)(data[i] ^ symKey[i]);
        }

        // The output is capsulation bytes followed by masked data, the same split messageDecrypt
        // expects; its length is the capsulation size plus data.length.
        return ByteUtils.concatenate(kexm, symKey);
    }

    /**
     * The key length of the given key.
     *
     * @return the key bit length.
     * @throws IllegalArgumentException if the key type is unsupported.
     */
    public int getInputBlockSize(
            McElieceCCA2KeyParameters key)
            throws IllegalArgumentException
    {
        // Returns n for either key type; any other key type throws.
        if (key instanceof McElieceCCA2PublicKeyParameters)
        {
            return ((McElieceCCA2PublicKeyParameters)key).getN();
        }
        if (key instanceof McElieceCCA2PrivateKeyParameters)
        {
            return ((McElieceCCA2PrivateKeyParameters)key).getN();
        }
        throw new IllegalArgumentException("unsupported type");
    }

    public final void setupEncryption(
            McElieceCCA2PublicKeyParameters key)
    {
        this.digest = DigestFactory.create(key.getDigest());
        this.keyBitLength = key.getN();
        this.byteLength = key.getK();
        this.macLength = key.getT();
    }

    public final void setupDecryption(
            McElieceCCA2PrivateKeyParameters key)
    {
        this.digest = DigestFactory.create(key.getDigest());
        this.keyBitLength = key.getN();
        this.macLength = key.getT();
    }

}
