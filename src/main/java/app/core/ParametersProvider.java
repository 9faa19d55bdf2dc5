package app.core;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Basic interface for something that provides parameters.
 */
public interface ParametersProvider {
    /**
     * Implementations return the parameter set they hold or derive.
     */
    public CipherParameters getParams();
}
