/*
 * Each sign call signs the shared last message with SHA256withRSA, verifies the result at once
 * with the matching public key, and only then stores it. The two Signature objects are stateful
 * and reused, so one RsaSigner must not sign from two threads at once.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Signer of CryptoBenchmark: signs the last sealed message (BenchKeys.lastOutput) with the signing
 * key, checks the signature with the public key, and keeps it in BenchKeys.lastSignature.
 */
public final class RsaSigner {

    private final Signature signer;
    private final Signature verifier;

    public RsaSigner() throws NoSuchAlgorithmException {
        signer = Signature.getInstance("SHA256withRSA");
        verifier = Signature.getInstance("SHA256withRSA");
    }

    public void sign() throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            SignatureException, InvalidAlgorithmParameterException {
        // With no earlier output, the signature covers an empty message.
        byte[] message = BenchKeys.lastOutput != null ? BenchKeys.lastOutput : new byte[0];
        signer.initSign(BenchKeys.signingPrivateKey);
        signer.update(message);
        byte[] signature = signer.sign();
        verifier.initVerify(BenchKeys.signingPublicKey);
        verifier.update(message);
        // A failed check throws before the store, so lastSignature keeps its previous value.
        if (!verifier.verify(signature)) {
            throw new SignatureException("signature does not verify");
        }
        BenchKeys.lastSignature = signature;
    }
}
