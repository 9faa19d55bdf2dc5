/*
 * Runs qTESLA key generation, signing and verification through BouncyCastle, copying each result
 * into an array the caller supplies. Every size method calls validateCategory first, so any
 * category other than 5 or 6 makes it throw IllegalArgumentException.
 */
package app.core;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAKeyGenerationParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAKeyPairGenerator;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAPrivateKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLAPublicKeyParameters;
import org.bouncycastle.pqc.legacy.crypto.qtesla.QTESLASigner;

import java.security.SecureRandom;

/**
 * qTESLA by security category (5: provably secure I, 6: provably secure III): the sizes of the
 * private key, public key and signature, and the key pair, signing and verifying that
 * CategoryFiveOps and CategorySixOps run on BouncyCastle's qTESLA classes.
 */
public final class ParamSizes {
    public static void validateCategory(int category) {
        if (category != 5 && category != 6) {
            throw new IllegalArgumentException("unknown security category: " + category);
        }
    }

    /** Private key bytes. */
    public static int getCipherTextSize(int category) {
        validateCategory(category);
        return category == 5 ? 5224 : 12392;
    }

    /** Public key bytes. */
    public static int getSharedSecretSize(int category) {
        validateCategory(category);
        return category == 5 ? 14880 : 38432;
    }

    public static int signatureSize(int category) {
        validateCategory(category);
        return category == 5 ? 2592 : 5664;
    }

    static void generateKeyPair(int category, byte[] publicKey, byte[] privateKey, SecureRandom random) {
        QTESLAKeyPairGenerator generator = new QTESLAKeyPairGenerator();
        // The category goes straight into BouncyCastle's parameters and is not checked against 5
        // or 6 here.
        generator.init(new QTESLAKeyGenerationParameters(category, random));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        byte[] pub = ((QTESLAPublicKeyParameters) pair.getPublic()).getPublicData();
        byte[] priv = ((QTESLAPrivateKeyParameters) pair.getPrivate()).getSecret();
        // The buffers must be at least as long as the generated keys, for example 14880 public and
        // 5224 private bytes for category 5, or arraycopy throws.
        System.arraycopy(pub, 0, publicKey, 0, pub.length);
        System.arraycopy(priv, 0, privateKey, 0, priv.length);
    }

    static void sign(int category, byte[] signature, byte[] message, int off, int len, byte[] privateKey, SecureRandom random) {
        QTESLASigner signer = new QTESLASigner();
        signer.init(true, new ParametersWithRandom(new QTESLAPrivateKeyParameters(category, privateKey), random));
        // Only message[off, off+len) is signed. The signature fills the start of signature, which
        // takes 2592 bytes for category 5.
        byte[] sig = signer.generateSignature(org.bouncycastle.util.Arrays.copyOfRange(message, off, off + len));
        System.arraycopy(sig, 0, signature, 0, sig.length);
    }

    /** 0 when signature (len bytes from off) is valid for message under publicKey, else -1. */
    static int verify(int category, byte[] message, byte[] signature, int off, int len, byte[] publicKey) {
        QTESLASigner signer = new QTESLASigner();
        signer.init(false, new QTESLAPublicKeyParameters(category, publicKey));
        // The whole message array is checked here, while sign takes a slice of the message.
        return signer.verifySignature(message, org.bouncycastle.util.Arrays.copyOfRange(signature, off, off + len)) ? 0 : -1;
    }
}
