/*
 * Adds a digest algorithm name to McElieceParameters. Each constructor passes its int arguments
 * unchanged to the McElieceParameters constructor with the same number of ints and stores the
 * name, which defaults to "SHA-256" when none is given.
 */
package app.core;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceParameters;

public class DigestParameters extends McElieceParameters {

    public final String digestName;

    public DigestParameters(final String digestName) {
        // Fixes the ints at 11 and 50, as the no-argument form does, but keeps the caller's name,
        // which is stored unchecked, so null is accepted.
        this(11, 50, digestName);
    }

    public DigestParameters()
    {
        this(11, 50, "SHA-256");
    }

    /**
     * Here k is left to McElieceParameters(int) rather than set to 50.
     */
    public DigestParameters(final int height)
    {
        this(height, "SHA-256");
    }

    public DigestParameters(final int height, final int k)
    {
        this(height, k, "SHA-256");
    }

    public DigestParameters(final int height, final int k, final int cacheSize)
    {
        this(height, k, cacheSize, "SHA-256");
    }

    public DigestParameters(final int height, final String digestName)
    {
        super(height);
        this.digestName = digestName;
    }

    public DigestParameters(final int height, final int k, final String digestName)
    {
        super(height, k);
        this.digestName = digestName;
    }

    public DigestParameters(final int height, final int k, final int cacheSize, final String digestName)
    {
        super(height, k, cacheSize);
        this.digestName = digestName;
    }

    public String getDigestName() {
        return digestName;
    }
}
