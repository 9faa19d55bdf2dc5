package app.core;

import java.security.SecureRandom;

public class RsaKeyGenerationParams
    extends KeyGenerationParams
{
    public RsaKeyParameters key;

    public RsaKeyGenerationParams(SecureRandom random, RsaKeyParameters key)
    {
        // Strength is the modulus bit length, e.g. 2048 for a 2048-bit modulus.
        super(random, getKeyStrength(key));
        this.key = key;
    }

    public static int getKeyStrength(RsaKeyParameters key)
    {
        return key.getModulus().bitLength();
    }

    public RsaKeyParameters getKey()
    {
        return key;
    }
}
