package app.core;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public class TreeKeyParameters extends AEADParameters
{
    /**
     * Passes all four values unchanged to AEADParameters and adds no checks.
     */
    public TreeKeyParameters(KeyParameter treeDigest, int layers, byte[] treeSecret, byte[] secretKeySeed)
    {
        super(treeDigest, layers, treeSecret, secretKeySeed);
    }
}
