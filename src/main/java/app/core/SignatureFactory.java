/*
 * Lets callers get a java.security Signature by algorithm name while a subclass decides how it is
 * created. The declared exceptions report an unknown provider or algorithm.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;

/**
 * Gives the signature engine for an algorithm name.
 */
public abstract class SignatureFactory {
    public abstract Signature getSignature(String algorithm) throws NoSuchProviderException, NoSuchAlgorithmException;
}
