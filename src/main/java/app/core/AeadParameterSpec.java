package app.core;


import java.security.spec.AlgorithmParameterSpec;

/**
 * Tag length, nonce and a flag for a cipher; the nonce is copied on the way in and out.
 */
public class AeadParameterSpec
    implements AlgorithmParameterSpec
{
    /**
     * Values are stored as given; this class checks neither tagLength nor the nonce length.
     */
    public final int         tagLength;
    public final byte[]      nonce;
    public final boolean     flag;

    /**
     * Creates the parameters with the flag unset.
     * @param tagLength the length of tag
     * @param nonce initialization vector
     */
    public AeadParameterSpec(int tagLength, byte[] nonce) {
        // Equivalent to the three-argument constructor with flag false.
        this(tagLength, nonce, false);
    }
    /**
     * @param tagLength the length of auth tag
     * @param nonce initialization vector
     * @param flag flag
     */
    public AeadParameterSpec(int tagLength, byte[] nonce, boolean flag) {
        this.tagLength = tagLength;
        this.nonce = org.bouncycastle.util.Arrays.clone(nonce);
        this.flag = flag;
    }

    public int getTagLength() {
        return tagLength;
    }
    public byte[] getNonce() {
        return org.bouncycastle.util.Arrays.clone(nonce);
    }
    public boolean isFlag() {
        return flag;
    }
}
