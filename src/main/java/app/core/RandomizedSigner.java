/*
 * Wraps key bytes with a Bouncy Castle Wrapper under a fixed KeyParameter, optionally seeding it
 * with a SecureRandom set through the chainable setRandom.
 */
package app.core;
import org.bouncycastle.crypto.Wrapper;

import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.security.SecureRandom;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.OperatorException;

public class RandomizedSigner extends AlgorithmIdentifierHolder2 {
    public SecureRandom random;
    public Wrapper cipher;
    public KeyParameter key;

    public RandomizedSigner(final AlgorithmIdentifier algorithmIdentifier, final Wrapper cipher, final KeyParameter key) {
        super(algorithmIdentifier);

        this.cipher = cipher;
        this.key = key;
    }

    @Override
    public byte[] generateWrappedKey(AlgorithmValue in)
        throws OperatorException
    {
        byte[] block = KeyBytesUtils.getKeyBytes(in);
        // The wrapper is re-initialised for wrapping on every call, so a random set by setRandom
        // takes effect on the next call; while it is null, as after construction, the bare key is
        // used.
        if (this.random == null) {
            this.cipher.init(true, key);
        } else {
            this.cipher.init(true, new ParametersWithRandom(key, random));
        }
        return cipher.wrap(block, 0, block.length);
    }

    public RandomizedSigner setRandom(SecureRandom random) {
        this.random = random;
        return this;
    }
}
