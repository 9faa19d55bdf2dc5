/*
 * Holds key bytes tagged with a size category, and rejects data whose length differs from the
 * ciphertext size ParamSizes reports for that category.
 */
package app.core;

public final class CategoryKey
    extends org.bouncycastle.crypto.params.AsymmetricKeyParameter
{
    public byte[] keyBytes;
    public int keySize;

    /**
     * Base constructor.
     *
     * @param keySize category for the key.
     * @param keyBytes the key data.
     */
    public CategoryKey(int keySize, byte[] keyBytes)
    {
        // true marks this as a private key parameter in the BouncyCastle base class.
        super(true);

        if (keyBytes.length != ParamSizes.getCipherTextSize(keySize))
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }
        this.keySize = keySize;
        // The array is cloned on the way in and again in getKeyBytes, so the caller's array and
        // the stored copy never share later changes.
        this.keyBytes = org.bouncycastle.util.Arrays.clone(keyBytes);
    }

    public final byte[] getKeyBytes()
    {
        return org.bouncycastle.util.Arrays.clone(keyBytes);
    }

    public final int getKeySize()
    {
        return keySize;
    }
}
