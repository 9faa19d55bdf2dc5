package app.core;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import java.math.BigInteger;

public class DhPublicKeyParameters extends AsymmetricKeyParameter {
    public final BigInteger publicValue;

    public DhPublicKeyParameters(BigInteger arg, DhDomainParams v) {
        super(true, v);
        // The stored value is what validate returns, not arg itself.
        this.publicValue = v.validate(arg);
    }

    public BigInteger getPublicValue() {
        return this.publicValue;
    }
}
