/*
 * Wraps a CipherParameters value in a Bouncy Castle AsymmetricKeyParameter, passing the
 * private-key flag to the superclass and exposing the wrapped value.
 */
package app.core;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class DecoderOptions extends AsymmetricKeyParameter {
    public CipherParameters options;

    public DecoderOptions(boolean test, CipherParameters options) {
        super(test);
        this.options = options;
    }

    public CipherParameters getOptions() {
        return options;
    }
}
