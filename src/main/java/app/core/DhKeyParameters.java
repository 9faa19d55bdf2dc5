/*
 * Holds a prime, a generator and a private value length as a Bouncy Castle asymmetric key
 * parameter, passing the private-or-public flag to the superclass and exposing the values through
 * plain getters.
 */
package app.core;

import java.math.BigInteger;

public class DhKeyParameters extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
    public BigInteger generator;
    public BigInteger prime;
    public int privateValueLength;

    public DhKeyParameters(boolean isPrivate, BigInteger prime, BigInteger generator, int privateValueLength) {
        super(isPrivate);
        this.prime = prime;
        this.generator = generator;
        this.privateValueLength = privateValueLength;
    }

    public BigInteger getGenerator() {
        return this.generator;
    }

    public BigInteger getPrime() {
        return this.prime;
    }

    public int getPrivateValueLength() {
        return this.privateValueLength;
    }
}
