/*
 * Holds the inputs of a key derivation as a KeySpec: a secret, a seed, an algorithm name and a key
 * size in bits. Byte arrays are copied when stored and when returned by the getters.
 */
package app.core;


import java.security.spec.KeySpec;

public class KeyDerivationSpec implements KeySpec {
    public static final String
            MASTER_SECRET_LABEL = "master secret",
            KEY_EXPANSION_LABEL = "key expansion";

    public final byte[] secret, seed;
    public final String algorithm;
    public final int keyBits;


    public KeyDerivationSpec(byte[] secret, String algorithm, int keyBits, byte[]... seed) {
        this.secret = org.bouncycastle.util.Arrays.clone(secret);
        this.algorithm = algorithm;
        this.keyBits = keyBits;
        // Joins the seed pieces end to end in argument order, so a 2-byte piece and a 3-byte piece
        // give one 5-byte seed.
        this.seed = org.bouncycastle.util.Arrays.concatenate(seed);
    }


    public String getAlgorithm() {
        return algorithm;
    }

    public int getKeyBits() {
        return keyBits;
    }

    public byte[] getSecret() {
        return org.bouncycastle.util.Arrays.clone(secret);
    }

    public byte[] getSeed() {
        return org.bouncycastle.util.Arrays.clone(seed);
    }
}
