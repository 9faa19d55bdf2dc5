/*
 * Adapts a KeyEncapsulationCipher engine to the JCA hybrid cipher interface. Calls to update only
 * collect input in a buffer, and doFinal hands the whole collected message to the engine in one
 * call. It encrypts or decrypts according to the opMode that the base class records at init. The
 * init methods convert JCA keys into Bouncy Castle key parameters, reset the digest and initialise
 * the engine before any doFinal uses it.
 */
package app.core;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceCCA2KeyParameters;
import org.bouncycastle.pqc.jcajce.provider.mceliece.McElieceCCA2KeysToParams;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.pqc.jcajce.provider.util.AsymmetricHybridCipher;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.io.ByteArrayOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;

import org.bouncycastle.crypto.InvalidCipherTextException;

public class McElieceFujisakiCipher
        extends AsymmetricHybridCipher
        implements PKCSObjectIdentifiers, X509ObjectIdentifiers {


    public Digest digest;
    public KeyEncapsulationCipher engine;
    /**
     * Accumulates input across update calls and is emptied in doFinal, so one instance can process
     * successive messages.
     */
    public ByteArrayOutputStream buffer;


    public McElieceFujisakiCipher(Digest digest, KeyEncapsulationCipher engine) {
        super();
        this.digest = digest;
        this.engine = engine;
        buffer = new ByteArrayOutputStream();
    }


    @Override
    protected int encryptOutputSize(int len) {
        return 0;
    }

    @Override
    protected int decryptOutputSize(int len) {
        return 0;
    }

    @Override
    public byte[] update(byte[] input, int inOff, int len) {
        // Produces nothing until doFinal, because the engine works on the whole message; the empty
        // array means no output yet.
        buffer.write(input, inOff, len);
        return new byte[0];

    }

    @Override
    public byte[] doFinal(byte[] input, int inOff, int len)
            throws BadPaddingException {
        update(input, inOff, len);


        byte[] data = buffer.toByteArray();
        // The buffer is cleared before the engine runs, so a failing decrypt still leaves it empty
        // for the next message.
        buffer.reset();

        // Mode 1 encrypts and mode 2 decrypts; any other value is rejected with
        // IllegalStateException.
        switch (opMode) {
            case 1: // encrypt
                return engine.messageEncrypt(data);
            case 2: // decrypt
                try {
                    return engine.messageDecrypt(data);
                } catch (InvalidCipherTextException e) {
                    // Engine decryption failures are reported as the JCA's BadPaddingException,
                    // carrying the original message.
                    throw new BadPaddingException(e.getMessage());
                }
            default:
                throw new IllegalStateException("unknown mode in doFinal");
        }
    }

    @Override
    public String getName() {
        return "McElieceFujisakiCipher";
    }


    @Override
    protected void initCipherEncrypt(Key jKey, AlgorithmParameterSpec jParamSpec, SecureRandom jRand)
            throws InvalidKeyException, InvalidAlgorithmParameterException {


        org.bouncycastle.crypto.params.AsymmetricKeyParameter c = McElieceCCA2KeysToParams.generatePublicKeyParameter((PublicKey) jKey);

        // Only encryption receives the caller's random source, bundled with the public key;
        // decryption passes the private key alone.
        ParametersWithRandom jx = new ParametersWithRandom(c, jRand);

        digest.reset();

        engine.init(true, jx);
    }

    @Override
    protected void initCipherDecrypt(Key jKey, AlgorithmParameterSpec jParamSpec)
            throws InvalidKeyException, InvalidAlgorithmParameterException {

        org.bouncycastle.crypto.params.AsymmetricKeyParameter c = McElieceCCA2KeysToParams.generatePrivateKeyParameter((PrivateKey) jKey);


        digest.reset();

        engine.init(false, c);

    }

    @Override
    public int getKeySize(Key key)
            throws InvalidKeyException {
        McElieceCCA2KeyParameters pk;
        if (key instanceof PublicKey) {
            // Any key that is not a PublicKey is sent to the private-key converter, and the result
            // is cast to CCA2 parameters so that the engine can report its input block size.
            pk = (McElieceCCA2KeyParameters) McElieceCCA2KeysToParams.generatePublicKeyParameter((PublicKey) key);
        } else {
            pk = (McElieceCCA2KeyParameters) McElieceCCA2KeysToParams.generatePrivateKeyParameter((PrivateKey) key);
        }

        return engine.getInputBlockSize(pk);
    }

    /**
     * Ready-made variant with a no-argument constructor, pairing the default digest from
     * DigestFactory with a fresh engine.
     */
    public static class DefaultMcElieceFujisakiCipher
            extends McElieceFujisakiCipher {
        public DefaultMcElieceFujisakiCipher() {
            super(DigestFactory.newDefaultDigest(), new KeyEncapsulationCipher());
        }
    }
}
