/*
 * Cipher parameters holding either a 32-byte key or a context byte array, built by two static
 * factories that each fill one field and leave the other null. The getters hand out copies.
 */
package app.core;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.util.Arrays;

public class KeyContextParams
    implements CipherParameters
{
    public static final int KEY_SIZE = 32;

    public byte[] context;
    public byte[] key;

    public static KeyContextParams createWithKey(byte[] key)
    {
        if (key == null || key.length != KEY_SIZE)
        {
            throw new IllegalArgumentException("Invalid keyLength");
        }

        KeyContextParams instance = new KeyContextParams();
        // Cloned so later changes to the caller's array do not reach the stored key.
        instance.key = Arrays.clone(key);
        return instance;
    }

    public static KeyContextParams createWithContext(byte[] context)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("Invalid context");
        }

        KeyContextParams instance = new KeyContextParams();
        instance.context = Arrays.clone(context);
        return instance;
    }

    public void clearKey()
    {
        // Zeroes the stored array in place; copies already returned by getKey keep their bytes.
        Arrays.fill(key, (byte)0);
    }

    public byte[] getContext()
    {
        return Arrays.clone(context);
    }

    public byte[] getKey()
    {
        return Arrays.clone(key);
    }
}
