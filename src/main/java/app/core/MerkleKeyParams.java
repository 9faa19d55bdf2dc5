/*
 * Holds a private McEliece key as a field, a polynomial over it, a public matrix, two
 * permutations, a check matrix and square-root polynomials, plus an index and a height. One
 * constructor takes these parts as objects and derives the check matrix and square-root rows
 * itself; the other rebuilds every part from its byte encoding.
 */
package app.core;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialRingGF2m;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GoppaCode;
import org.bouncycastle.pqc.legacy.math.linearalgebra.Permutation;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2Matrix;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;
import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;
import org.bouncycastle.pqc.legacy.crypto.mceliece.McElieceKeyParameters;

public class MerkleKeyParams extends McElieceKeyParameters {

    public String label;

    public int height;

    public int index;

    public GF2mField seed;

    public PolynomialGF2mSmallM root;

    public GF2Matrix publicKey;

    public Permutation prfSeed;

    public Permutation bitmaskSeed;

    public GF2Matrix treeRoot;

    public PolynomialGF2mSmallM[] layers;

    public MerkleKeyParams(
            int index,
            int height,
            GF2mField seed,
            PolynomialGF2mSmallM root,
            Permutation prfSeed,
            Permutation bitmaskSeed,
            GF2Matrix publicKey) {
        // Marks the key as private in the base class (first argument true) and attaches no
        // parameter set.
        super(true, null);
        this.index = index;
        this.height = height;
        this.seed = seed;
        this.root = root;
        this.publicKey = publicKey;
        this.prfSeed = prfSeed;
        this.bitmaskSeed = bitmaskSeed;
        // treeRoot is derived here rather than passed in: it is the canonical check matrix built
        // from seed and root.
        this.treeRoot = GoppaCode.createCanonicalCheckMatrix(seed, root);
        // layers holds the square-root matrix of the ring over seed modulo root, with one
        // polynomial per row.
        this.layers = new PolynomialRingGF2m(seed, root).getSquareRootMatrix();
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
        // Decoded first because root on the next line and every layer in the loop below are built
        // over this field.
        this.seed = new GF2mField(seedKey);
        this.root = new PolynomialGF2mSmallM(this.seed, rootKey);
        this.publicKey = new GF2Matrix(publicKey);
        this.prfSeed = new Permutation(prfSeed);
        this.bitmaskSeed = new Permutation(bitmaskSeed);
        this.treeRoot = new GF2Matrix(merkleTreeRoot);
        // One polynomial per encoded row, so an empty layers argument gives an empty array.
        this.layers = new PolynomialGF2mSmallM[layers.length];
        for (int i = 0; i < layers.length; i++)
        {
            // seed is the field set above, so every layer shares the same GF2mField.
            this.layers[i] = new PolynomialGF2mSmallM(seed, layers[i]);
        }
    }

    public GF2Matrix getTreeRoot() {
        return treeRoot;
    }

    public GF2mField getSeed() {
        return seed;
    }

    public PolynomialGF2mSmallM getRoot() {
        return root;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public Permutation getPrfSeed() {
        return prfSeed;
    }

    /**
     * Returns the internal array itself, so changes made by a caller alter this key's layers.
     */
    public PolynomialGF2mSmallM[] getLayers() {
        return layers;
    }

    public Permutation getBitmaskSeed() {
        return bitmaskSeed;
    }

    public GF2Matrix getPublicKey() {
        return publicKey;
    }
}
