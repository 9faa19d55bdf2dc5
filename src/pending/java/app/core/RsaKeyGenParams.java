package app.core;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class RsaKeyGenParams extends KeyGenerationParameters {
    public DhDomainParams params;

    public RsaKeyGenParams(
            DhDomainParams params,
            SecureRandom random) {
        // The strength passed on is the bit length of P, so a 2048-bit P gives 2048.
        super(random, params.getP().bitLength());
        this.params = params;
    }

    public DhDomainParams getParams() {
        return this.params;
    }
}
