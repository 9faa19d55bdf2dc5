/*
 * Creates java.security Signature objects for a requested algorithm, always from the single JCA
 * provider named at construction.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;

public class ProviderSignatureFactory
        extends SignatureFactory {
    public final String provider;

    public ProviderSignatureFactory(String provider) {
        this.provider = provider;
    }

    @Override
    public Signature getSignature(String algorithm)
            throws NoSuchProviderException, NoSuchAlgorithmException {
        // Throws NoSuchProviderException when that provider is not installed, and
        // NoSuchAlgorithmException when the provider lacks the algorithm.
        return Signature.getInstance(algorithm, provider);
    }
}
