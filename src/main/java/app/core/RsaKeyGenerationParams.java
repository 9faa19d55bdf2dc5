/*
 * Wraps an RSA key as key-generation parameters whose strength is the modulus bit length, for
 * example 2048 for a 2048-bit modulus; the key stays retrievable.
 */
package app.core;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class RsaKeyGenerationParams
    extends KeyGenerationParameters
{
    public RSAKeyParameters key;

    public RsaKeyGenerationParams(SecureRandom random, RSAKeyParameters key)
    {
        super(random, getKeyStrength(key));
        this.key = key;
    }

    public static int getKeyStrength(RSAKeyParameters key)
    {
        return key.getModulus().bitLength();
    }

    public RSAKeyParameters getKey()
    {
        return key;
    }
}
