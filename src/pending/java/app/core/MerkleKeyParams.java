package app.core;

/**
 * Merkle key material. One constructor derives the tree root and layers; the other restores every
 * part from bytes.
 */
public class MerkleKeyParams extends BaseKeyParams {

    public String label;

    public int height;

    public int index;

    public KeyParameters2 seed;

    public SecretParameters root;

    public PublicParameters publicKey;

    public NonceParameters prfSeed;

    public NonceParameters bitmaskSeed;

    public PublicParameters treeRoot;

    public SecretParameters[] layers;

    public MerkleKeyParams(
            int index,
            int height,
            KeyParameters2 seed,
            SecretParameters root,
            NonceParameters prfSeed,
            NonceParameters bitmaskSeed,
            PublicParameters publicKey) {
        super(true, null);
        this.index = index;
        this.height = height;
        this.seed = seed;
        this.root = root;
        this.publicKey = publicKey;
        this.prfSeed = prfSeed;
        this.bitmaskSeed = bitmaskSeed;
        // The root and layers are computed here, so this constructor pays that cost on each
        // construction.
        this.treeRoot = TreeRootCalculator.compute(seed, root);
        this.layers = new LayerGenerator(seed, root).generateLayers();
    }

    public MerkleKeyParams(
            int index,
            int height,
            byte[] seedKey,
            byte[] rootKey,
            byte[] publicKey,
            byte[] prfSeed,
            byte[] bitmaskSeed,
            byte[] merkleTreeRoot,
            byte[][] layers)
    {
        super(true, null);
        this.height = height;
        this.index = index;
        this.seed = new KeyParameters2(seedKey);
        this.root = new SecretParameters(this.seed, rootKey);
        this.publicKey = new PublicParameters(publicKey);
        this.prfSeed = new NonceParameters(prfSeed);
        this.bitmaskSeed = new NonceParameters(bitmaskSeed);
        // The tree root is taken as given and is not recomputed from the seed and root.
        this.treeRoot = new PublicParameters(merkleTreeRoot);
        this.layers = new SecretParameters[layers.length];
        for (int i = 0; i < layers.length; i++)
        {
            // seed is the field set above, so every layer shares the same KeyParameters2.
            this.layers[i] = new SecretParameters(seed, layers[i]);
        }
    }

    public PublicParameters getTreeRoot() {
        return treeRoot;
    }

    public KeyParameters2 getSeed() {
        return seed;
    }

    public SecretParameters getRoot() {
        return root;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public NonceParameters getPrfSeed() {
        return prfSeed;
    }

    /**
     * Returns the internal array; changes made by callers change this object.
     */
    public SecretParameters[] getLayers() {
        return layers;
    }

    public NonceParameters getBitmaskSeed() {
        return bitmaskSeed;
    }

    public PublicParameters getPublicKey() {
        return publicKey;
    }
}
