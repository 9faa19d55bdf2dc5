/*
 * Holds an EC private scalar with its domain parameters; the constructor marks the key as private
 * and stores the scalar only after validatePrivateScalar accepts it.
 */
package app.core;
import org.bouncycastle.crypto.params.ECDomainParameters;

import org.bouncycastle.crypto.params.ECKeyParameters;

import java.math.BigInteger;

public class EcPrivateKeyParameters extends ECKeyParameters {
    public final BigInteger privateValue;

    public EcPrivateKeyParameters(BigInteger value, ECDomainParameters parameters) {
        super(true, parameters);
        // The stored value is what validate returns, not value itself.
        this.privateValue = parameters.validatePrivateScalar(value);
    }

    public BigInteger getPrivateValue() {
        return this.privateValue;
    }
}
