package app.core;

public class TreeParameters
    extends KeyParametersBase
{
    public int treeHeight;
    public int leafCount;
    public TreeDigest params;

    public TreeParameters(
        int treeHeight,
        int leafCount,
        TreeDigest digest)
    {
        super(false, null);

        this.treeHeight = treeHeight;
        this.leafCount = leafCount;
        // A new TreeDigest is built from the argument, so params is never the caller's own
        // instance.
        this.params = new TreeDigest(digest);
    }

    public int getTreeHeight()
    {
        return treeHeight;
    }

    public TreeDigest getParams()
    {
        return params;
    }

    public int getDigestLength() {
        // The length comes from the wrapped digest, not from treeHeight or leafCount.
        return params.getDigestSize();
    }

    public int getLeafCount() {
        return leafCount;
    }
}
