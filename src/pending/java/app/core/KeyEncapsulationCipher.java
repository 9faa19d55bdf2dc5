package app.core;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.SecureRandomProvider;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;

public class KeyEncapsulationCipher
    implements AsymmetricCipher
{
    public static final String PRNG_ALGORITHM = "SHA1PRNG";
    public static final String OID = "1.3.6.1.4.1.8301.3.1.3.4.2.1";

    public boolean forEncryption;
    public TextOption key;
    public SecureRandom random;
    public Digest digest;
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
            // The random source is taken from the parameters when given, otherwise from the
            // provider.
            if (params instanceof ParametersWithRandom)
            {
                ParametersWithRandom k = (ParametersWithRandom)params;

                this.random = k.getRandom();
                this.key = (KemPublicKey)k.getParameters();

                setupEncryption((KemPublicKey)key);
            }
            else
            {
                this.random = SecureRandomProvider.getSecureRandom();
                this.key = (KemPublicKey)params;

                setupEncryption((KemPublicKey)key);
            }
        }
        else
        {
            // In decryption mode params must be a KemPrivateKey, or the cast throws.
            this.key = (KemPrivateKey)params;

            setupDecryption((KemPrivateKey)key);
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
    public byte[] decryptBlock(
            byte[] in)
            throws InvalidCipherTextException
    {
        if (forEncryption)
        {
            throw new IllegalStateException("cipher initialised for decryption");
        }

        // The capsule length is the key bit length rounded up to whole bytes; 1025 bits gives 129
        // bytes.
        int block = (keyBitLength + 7) >> 3;
        // Everything after the capsule is the masked payload.
        int symLen = in.length - block;

        byte[][] split = ByteHelper.split(in, block);
        byte[] mb1 = split[0];
        byte[] sigma = split[1];

        KemBlock capsulation = KemBlock.fromBytes(keyBitLength, mb1);

        KemBlock[] results = KemCore.decapsulate((KemPrivateKey)key, capsulation);

        byte[] kexm = results[0].getBytes();
        KemBlock encoding = results[1];

        KdfGenerator mgf1 = new KdfGenerator(new SeedDigest());
        mgf1.init(kexm);

        byte[] symKey = new byte[symLen];
        mgf1.generateBytes(symKey);

        // XOR with the same generator stream undoes the masking done in encryptBlock.
        for (int i = 0; i < symLen; i++)
        {
            symKey[i] = (byte)(symKey[i] ^ sigma[i]);
        }

        // Rehashes the seed with the recovered payload; the result must match the encoding from
        // decapsulation, or the ciphertext is rejected.
        byte[] alpha = ByteHelper.concat(kexm, symKey);

        byte[] eca = new byte[digest.getDigestSize()];
        digest.update(alpha, 0, alpha.length);
        digest.doFinal(eca, 0);

        KemBlock ec = KemEncoding.decode(keyBitLength, macLength, eca);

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
    public byte[] encryptBlock(
            byte[] data)
    {
        if (!forEncryption)
        {
            throw new IllegalStateException("cipher initialised for decryption");
        }

        // A fresh random block is drawn on every call, so the same data gives a different
        // ciphertext each time.
        KemBlock supply = new KemBlock(byteLength, random);
        byte[] mb = supply.getBytes();

        byte[] alpha = ByteHelper.concat(mb, data);

        digest.update(alpha, 0, alpha.length);

        byte[] eca = new byte[digest.getDigestSize()];
        digest.doFinal(eca, 0);

        // Encode
        KemBlock encoding = KemEncoding.decode(keyBitLength, macLength, eca);
        KemBlock caps = KemCore.encapsulate((KemPublicKey)key, supply, encoding);
        byte[] kexm = caps.getBytes();

        KdfGenerator mgf1 = new KdfGenerator(new SeedDigest());
        mgf1.init(mb);

        byte[] symKey = new byte[data.length];
        mgf1.generateBytes(symKey);

        for (int i = 0; i < data.length; i++)
        {
            symKey[i] = (byte)(data[i] ^ symKey[i]);
        }

        // Output is the capsule bytes followed by the masked data, so its length is kexm.length
        // plus data.length.
        return ByteHelper.concat(kexm, symKey);
    }

    /**
     * The key length of the given key.
     *
     * @return the key bit length.
     * @throws IllegalArgumentException if the key type is unsupported.
     */
    public int getInputBlockSize(
            TextOption key)
            throws IllegalArgumentException
    {
        if (key instanceof KemPublicKey)
        {
            return ((KemPublicKey)key).getKeyBitLength();
        }
        if (key instanceof KemPrivateKey)
        {
            return ((KemPrivateKey)key).getKeyBitLength();
        }
        throw new IllegalArgumentException("unsupported type");
    }

    public final void setupEncryption(
            KemPublicKey key)
    {
        this.digest = DigestFactory.create(key.getDigest());
        this.keyBitLength = key.getKeyBitLength();
        this.byteLength = key.getByteLength();
        this.macLength = key.getMacLength();
    }

    /**
     * byteLength is not set here because only encryption draws a random block.
     */
    public final void setupDecryption(
            KemPrivateKey key)
    {
        this.digest = DigestFactory.create(key.getDigest());
        this.keyBitLength = key.getKeyBitLength();
        this.macLength = key.getMacLength();
    }

}
