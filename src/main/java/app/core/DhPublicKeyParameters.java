package app.core;
import org.bouncycastle.crypto.params.ECDomainParameters;

import org.bouncycastle.crypto.params.ECKeyParameters;

import java.math.BigInteger;

public class DhPublicKeyParameters extends ECKeyParameters {
    public final BigInteger publicValue;

    public DhPublicKeyParameters(BigInteger arg, ECDomainParameters v) {
        super(true, v);
        // The stored value is what validate returns, not arg itself.
        this.publicValue = v.validatePrivateScalar(arg);
    }

    public BigInteger getPublicValue() {
        return this.publicValue;
    }
}
