/*
 * Holds what packet encryption needs: the key provider, consulted for the current key, and a
 * SecureRandom created for each instance. Holder is the interface that hands out an instance.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

/**
 * Encrypts report packets: the key comes from keyProvider; initError holds the failure of its
 * set-up, if any.
 */
public final class DataEncryptor {
    public interface Holder {
        DataEncryptor get();
    }

    public interface KeyProvider {
        EncryptionKey currentKey();
    }

    public final KeyProvider keyProvider;
    public final SecureRandom random = new SecureRandom();
    public GeneralSecurityException initError;

    public DataEncryptor(KeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }
}
