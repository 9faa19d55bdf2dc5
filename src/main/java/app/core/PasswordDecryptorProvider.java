/*
 * Supplies PEM decryptors that decrypt with a stored password, handing each decryption to Bouncy
 * Castle's BcPEMDecryptorProvider for the requested algorithm.
 */
package app.core;

import org.bouncycastle.openssl.PEMException;
import org.bouncycastle.openssl.PasswordException;

public class PasswordDecryptorProvider
    implements org.bouncycastle.openssl.PEMDecryptorProvider
{
    public final char[] password;

    public PasswordDecryptorProvider(char[] password)
    {
        this.password = password;
    }

    public static char[] getPassword(PasswordDecryptorProvider provider)
    {
        return provider.password;
    }

    @Override
    public org.bouncycastle.openssl.PEMDecryptor get(final String algorithm)
    {
        return new org.bouncycastle.openssl.PEMDecryptor()
        {
            @Override
            public byte[] decrypt(byte[] data, byte[] iv)
                throws PEMException
            {
                // The null check runs at decrypt time, not in get, so a null password fails only
                // when data is actually decrypted.
                if (password == null)
                {
                    throw new PasswordException("Password is null, but a password is required");
                }

                // A new provider is built on every call.
                return new org.bouncycastle.openssl.bc.BcPEMDecryptorProvider(password).get(algorithm).decrypt(data, iv);
            }
        };
    }
}
