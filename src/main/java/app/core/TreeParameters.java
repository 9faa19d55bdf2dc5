/*
 * Carries a tree height, a leaf count and its own copy of a GF2Matrix as McElieceKeyParameters,
 * reading the digest length as the matrix's row count.
 */
package app.core;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceKeyParameters;

public class TreeParameters
    extends McElieceKeyParameters
{
    public int treeHeight;
    public int leafCount;
    public GF2Matrix params;

    public TreeParameters(
        int treeHeight,
        int leafCount,
        GF2Matrix digest)
    {
        // Passes false as the private flag and null as the McElieceParameters, so the superclass
        // holds no McElieceParameters.
        super(false, null);

        this.treeHeight = treeHeight;
        this.leafCount = leafCount;
        // A new GF2Matrix is built from the argument, so params is never the caller's own
        // instance.
        this.params = new GF2Matrix(digest);
    }

    public int getTreeHeight()
    {
        return treeHeight;
    }

    public GF2Matrix getParams()
    {
        return params;
    }

    public int getDigestLength() {
        return params.getNumRows();
    }

    public int getLeafCount() {
        return leafCount;
    }
}
