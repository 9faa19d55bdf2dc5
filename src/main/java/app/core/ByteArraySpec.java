/*
 * Wraps a byte array as algorithm parameters, copying it on construction and again on every
 * getBytes call.
 */
package app.core;


import java.security.spec.AlgorithmParameterSpec;

public class ByteArraySpec
        implements AlgorithmParameterSpec
{
    public final byte[] bytes;

    public ByteArraySpec(byte[] bytes)
    {
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
    }

    public byte[] getBytes()
    {
        return org.bouncycastle.util.Arrays.clone(bytes);
    }
}
