/*
 * Supplies KeyFactory instances by looking up the algorithm name among the installed security
 * providers.
 */
package app.core;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;

public class DefaultKeyFactoryProvider implements KeyFactoryProvider {
    @Override
    public KeyFactory getKeyFactory(String algorithm) throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(algorithm);
    }
}
