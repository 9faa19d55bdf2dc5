/*
 * Holds parameters for a key derivation or cipher setup: an IV, a salt, an iteration count, a tag
 * length, an info byte array and a boolean flag. The shorter constructors chain into the
 * six-argument one. They pass -1 as tagLength, null as info and false as flag when these are not
 * given. Array arguments are copied on construction, and the array getters return copies too.
 */
package app.core;

import java.security.spec.AlgorithmParameterSpec;

public class KeyDerivationSpec2
        implements AlgorithmParameterSpec
{
    public byte[] iv;
    public byte[] salt;
    public int iterationCount;
    public int tagLength;

    public byte[] info;
    public boolean flag;

    public KeyDerivationSpec2(byte[] iv, byte[] salt, int iterationCount)
    {
        this(iv, salt, iterationCount, -1, null);
    }

    public KeyDerivationSpec2(byte[] iv, byte[] salt, int iterationCount, int tagLength, byte[] info) {
        this(iv, salt, iterationCount, tagLength, info, false);
    }

    public KeyDerivationSpec2(byte[] iv, byte[] salt, int iterationCount, int tagLength, byte[] info, boolean flag)
    {
        // Copying means later changes to the caller's array do not reach this spec. A null IV
        // stays null instead of becoming an empty array, and the salt is handled the same way
        // below.
        if (iv != null)
        {
            this.iv = new byte[iv.length];
            System.arraycopy(iv, 0, this.iv, 0, iv.length);
        }
        else
        {
            this.iv = null;
        }

        if (salt != null)
        {
            this.salt = new byte[salt.length];
            System.arraycopy(salt, 0, this.salt, 0, salt.length);
        }
        else
        {
            this.salt = null;
        }

        this.iterationCount = iterationCount;
        this.tagLength = tagLength;
        this.info = org.bouncycastle.util.Arrays.clone(info);
        this.flag = flag;
    }

    public int getTagLength()
    {
        return tagLength;
    }

    public byte[] getIv()
    {
        // Each call returns a fresh copy, so callers cannot change the stored IV through the
        // returned array.
        return org.bouncycastle.util.Arrays.clone(iv);
    }

    public byte[] getSalt()
    {
        return org.bouncycastle.util.Arrays.clone(salt);
    }

    public int getIterationCount()
    {
        return iterationCount;
    }

    public boolean isFlag() {
        return flag;
    }

    public byte[] getInfo() {
        return org.bouncycastle.util.Arrays.clone(info);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
