/*
 * Lets callers obtain a JCA KeyFactory by algorithm name, passing lookup failures up as the two
 * checked exceptions.
 */
package app.core;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Gives the key factory for an algorithm name.
 */
public interface KeyFactoryProvider {
    KeyFactory getKeyFactory(String algorithm) throws NoSuchProviderException, NoSuchAlgorithmException;
}
