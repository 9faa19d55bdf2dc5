/*
 * Unwraps key bytes with a Bouncy Castle Wrapper under a fixed key parameter and returns them with
 * the given algorithm identifier.
 */
package app.core;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.operator.OperatorException;

public class KeyUnwrapper
        extends AbstractAlgorithmHolder {
    public SecureRandom random;
    public org.bouncycastle.crypto.Wrapper wrapper;
    public KeyParameter key;

    public KeyUnwrapper(AlgorithmIdentifier algorithmIdentifier, org.bouncycastle.crypto.Wrapper wrapEngine, KeyParameter byteString2) {
        super(algorithmIdentifier);
        this.wrapper = wrapEngine;
        this.key = byteString2;
    }

    @Override
    public AlgorithmValue unwrap(AlgorithmIdentifier algorithmIdentifier, byte[] byArray) throws OperatorException {
        // The wrapper is reinitialised for unwrapping (false) with the stored key on every call,
        // so each call starts from a fresh init.
        this.wrapper.init(false, this.key);
        try {
            return new AlgorithmValue(algorithmIdentifier, this.wrapper.unwrap(byArray, 0, byArray.length));
        } catch (InvalidCipherTextException invalidCipherTextException) {
            // Cipher failures become OperatorException, keeping the original as cause and its
            // message in the text.
            throw new OperatorException("unable to unwrap key: " + invalidCipherTextException.getMessage(), invalidCipherTextException);
        }
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public KeyUnwrapper setRandom(SecureRandom secureRandom) {
        this.random = secureRandom;
        return this;
    }
}
