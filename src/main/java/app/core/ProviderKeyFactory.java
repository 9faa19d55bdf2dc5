/*
 * Looks up JCA KeyFactory instances from one named security provider, fixed at construction.
 */
package app.core;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class ProviderKeyFactory implements KeyFactoryProvider {
    public final String providerName;

    /**
     * Create an instance of this.
     *
     * @param providerName The provider to use.
     */
    public ProviderKeyFactory(String providerName) {
        this.providerName = providerName;
    }

    @Override
    public KeyFactory getKeyFactory(String keyAlgorithm) throws NoSuchProviderException, NoSuchAlgorithmException {
        // Each call does a fresh lookup, so an unregistered provider or an unsupported algorithm
        // surfaces here as NoSuchProviderException or NoSuchAlgorithmException, not at
        // construction.
        return KeyFactory.getInstance(keyAlgorithm, providerName);
    }
}
