/*
 * RC4 stream cipher: setKey builds a 256-byte permutation from the key, and processBytes and
 * returnByte each advance the indices x and y, swap two state bytes and XOR the input with a state
 * byte. The same operation encrypts and decrypts. The keystream continues across calls because x,
 * y and engineState persist; reset reruns setKey with the stored key to restart it.
 */
package app.core;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.CipherParameters;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.OutputLengthException;

public class RC4Engine
    implements StreamCipher
{
    public static final int STATE_LENGTH = 256;

    /*
    * the state
    */
    public byte[] engineState = null;
    /**
     * x and y are the two state indices, always kept in 0..255 by masking.
     */
    public int x = 0, y = 0;
    public byte[] workingKey = null;

    /**
    * initialise a RC4 cipher.
    *
    * @param forEncryption whether or not we are for encryption. Ignored
    * @param params the parameters required to set up the cipher.
    * @exception IllegalArgumentException if the params argument is
    * inappropriate.
    */
    @Override
    public void init(
            boolean forEncryption, 
            CipherParameters params) 
    {
        if (params instanceof KeyParameter)
        {
            workingKey = ((KeyParameter)params).getKey();
            setKey(workingKey);
            return;
        }

        throw new IllegalArgumentException("invalid parameter passed to RC4 init - " + params.getClass().getName());
    }

    @Override
    public String getAlgorithmName()
    {
        return "RC4";
    }

    @Override
    public void reset()
    {
        setKey(workingKey);
    }

    @Override
    public int processBytes(
            byte[]  in, 
            int     inOff, 
            int     len, 
            byte[]  out, 
            int     outOff)
    {
        // Only the end positions are checked; a short buffer throws before any state changes.
        if ((inOff + len) > in.length)
        {
            throw new DataLengthException("input buffer too short");
        }

        if ((outOff + len) > out.length)
        {
            throw new OutputLengthException("output buffer too short");
        }

        for (int i = 0 ; i < len ; i++)
        {
            x = (x + 1) & 0xff;
            // State bytes are signed, but masking with 0xff still gives the sum mod 256: a stored
            // 200 reads as -56, and -56 + 100 = 44 = (200 + 100) mod 256.
            y = (engineState[x] + y) & 0xff;

            // swap
            byte tmp = engineState[x];
            engineState[x] = engineState[y];
            engineState[y] = tmp;

            // xor
            int intInput = in[i+inOff] ^
                (int)engineState[(engineState[x] + engineState[y]) & 0xff];

            out[i+outOff] = (byte)(intInput);
        }

        return len;
    }

    @Override
    public byte returnByte(byte in)
    {
        x = (x + 1) & 0xff;
        y = (engineState[x] + y) & 0xff;

        // swap
        byte tmp = engineState[x];
        engineState[x] = engineState[y];
        engineState[y] = tmp;

        // xor
        return (byte)(in ^ engineState[(engineState[x] + engineState[y]) & 0xff]);
    }

    public final void setKey(
            byte[] keyBytes)
    {
        workingKey = keyBytes;

        x = 0;
        y = 0;

        // The state array is allocated once and refilled on every rekey.
        if (engineState == null)
        {
            engineState = new byte[STATE_LENGTH];
        }

        // reset the state of the engine
        for (int i=0; i < STATE_LENGTH; i++)
        {
            engineState[i] = (byte)i;
        }

        int i1 = 0, i2 = 0;

        for (int i=0; i < STATE_LENGTH; i++)
        {
            // Cycles through the key bytes, repeating the key when it is shorter than 256; an
            // empty key fails on keyBytes[0], and a null key, as when reset runs before init,
            // throws NullPointerException.
            i2 = ((keyBytes[i1] & 0xff) + engineState[i] + i2) & 0xff;
            // do the byte-swap inline
            byte tmp = engineState[i];
            engineState[i] = engineState[i2];
            engineState[i2] = tmp;
            i1 = (i1+1) % keyBytes.length;
        }
    }
}
