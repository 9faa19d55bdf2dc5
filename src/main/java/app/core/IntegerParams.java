/*
 * Wraps a BigInteger value as elliptic-curve key parameters marked private and tied to the given
 * domain parameters.
 */
package app.core;

import org.bouncycastle.crypto.params.ECKeyParameters;

import java.math.BigInteger;

public class IntegerParams extends ECKeyParameters {
    public BigInteger value;

    public IntegerParams(BigInteger value, org.bouncycastle.crypto.params.ECDomainParameters domainParameters) {
        super(true, domainParameters);
        this.value = value;
    }

    public BigInteger getValue() {
        return this.value;
    }
}
