/*
 * Bundles XMSS parameters with a random source as key generation parameters, so one object carries
 * both; the strength passed to the superclass is -1.
 */
package app.core;
import org.bouncycastle.pqc.crypto.xmss.XMSSParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public final class ParameterizedRandom extends KeyGenerationParameters {
    public final XMSSParameters parameters;

    public ParameterizedRandom(XMSSParameters parameters, SecureRandom random) {
        super(random, -1);

        this.parameters = parameters;
    }

    public XMSSParameters getParameters() {
        return parameters;
    }
}
