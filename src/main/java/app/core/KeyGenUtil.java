/*
 * Both methods run the matching BouncyCastle NewHope generator with the given random source and
 * copy its output into arrays the caller allocated, so nothing is returned. generateKeys makes the
 * initiating pair, and fillKeyMaterial answers public data received from the other side.
 */
package app.core;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.pqc.crypto.ExchangePair;
import org.bouncycastle.pqc.crypto.newhope.NHExchangePairGenerator;
import org.bouncycastle.pqc.crypto.newhope.NHKeyPairGenerator;
import org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;

import java.security.SecureRandom;

/**
 * NewHope key material made by BouncyCastle's public NewHope generators and copied into the
 * callers' arrays.
 */
public final class KeyGenUtil {
    /** A new key pair: the 1824-byte public data and the 1024 secret coefficients. */
    public static void generateKeys(SecureRandom random, byte[] pubData, short[] secData) {
        NHKeyPairGenerator generator = new NHKeyPairGenerator();
        generator.init(new KeyGenerationParameters(random, 1024));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        byte[] pub = ((NHPublicKeyParameters) pair.getPublic()).getPubData();
        // pubData must hold at least pub.length bytes, or arraycopy throws.
        System.arraycopy(pub, 0, pubData, 0, pub.length);
        short[] sec = ((NHPrivateKeyParameters) pair.getPrivate()).getSecData();
        // secData must likewise be at least as long as the generated coefficients.
        System.arraycopy(sec, 0, secData, 0, sec.length);
    }

    /** The responder's side: the 32-byte shared value and the 2048-byte reply to received. */
    public static void fillKeyMaterial(SecureRandom random, byte[] sharedValue, byte[] reply, byte[] received) {
        // received is taken as the other side's public data; the generator draws its own secret
        // from random.
        ExchangePair exchange = new NHExchangePairGenerator(random).generateExchange(new NHPublicKeyParameters(received));
        // The copy length is the caller's sharedValue length, so that array decides how many bytes
        // are taken; an array longer than the exchange's value throws.
        System.arraycopy(exchange.getSharedValue(), 0, sharedValue, 0, sharedValue.length);
        byte[] send = ((NHPublicKeyParameters) exchange.getPublicKey()).getPubData();
        System.arraycopy(send, 0, reply, 0, send.length);
    }
}
