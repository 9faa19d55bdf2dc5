package app.core;

public class TreeKeyParameters extends KeyParametersBase
{
    /**
     * Passes all four values unchanged to KeyParametersBase and adds no checks.
     */
    public TreeKeyParameters(ByteString2 treeDigest, int layers, byte[] treeSecret, byte[] secretKeySeed)
    {
        super(treeDigest, layers, treeSecret, secretKeySeed);
    }
}
