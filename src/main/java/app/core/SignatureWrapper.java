/*
 * Declares a signing and verification contract whose methods have the same shapes as those of
 * java.security.Signature. A caller first initializes the object with initSign, using a private
 * key and optionally a SecureRandom, or with initVerify, using a public key or certificate. It
 * then feeds data through any update overload and finishes with sign or verify; isInitialized and
 * getPrivateKey expose that state.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;

public interface SignatureWrapper {
    String getAlgorithm();

    PrivateKey getPrivateKey();

    void initSign(PrivateKey key) throws InvalidKeyException;

    void initSign(PrivateKey key, SecureRandom receivedSecureRandom) throws InvalidKeyException;

    void initVerify(PublicKey key) throws InvalidKeyException;

    void initVerify(Certificate cert) throws InvalidKeyException;

    boolean isInitialized();

    byte[] sign() throws SignatureException;

    int sign(byte[] outbuf, int offset, int len) throws SignatureException;

    void update(byte input) throws SignatureException;

    void update(byte[] input) throws SignatureException;

    void update(byte[] input, int offset, int len) throws SignatureException;

    boolean verify(byte[] signature) throws SignatureException;

    boolean verify(byte[] signature, int offset, int length) throws SignatureException;

    void update(ByteBuffer input) throws SignatureException;
}
