/*
 * Key specification holding short matrices and vectors, an int permutation and BouncyCastle legacy
 * Rainbow layers; the constructor stores each argument as given and each getter returns the stored
 * reference, so callers share and can mutate the same arrays.
 */
package app.core;

import java.security.spec.KeySpec;

public class MatrixKeySpec implements KeySpec {
    /**
     * All fields are public and non-final, so they can also be reassigned directly after
     * construction.
     */
    public short[][] matrixA;
    public short[] vectorB;
    public short[][] matrixInv;
    public short[] vectorC;
    public int[] permutation;
    public org.bouncycastle.pqc.legacy.crypto.rainbow.Layer[] layers;

    public MatrixKeySpec(short[][] matrixA, short[] vectorB, short[][] matrixInv, short[] vectorC, int[] permutation, org.bouncycastle.pqc.legacy.crypto.rainbow.Layer[] layers) {
        this.matrixA = matrixA;
        this.vectorB = vectorB;
        this.matrixInv = matrixInv;
        this.vectorC = vectorC;
        this.permutation = permutation;
        this.layers = layers;
    }

    public short[] getVectorB() {
        return vectorB;
    }

    public short[] getVectorC() {
        return vectorC;
    }

    public short[][] getMatrixA() {
        return matrixA;
    }

    public short[][] getMatrixInv() {
        return matrixInv;
    }

    public int[] getPermutation() {
        return permutation;
    }

    public org.bouncycastle.pqc.legacy.crypto.rainbow.Layer[] getLayers() {
        return layers;
    }
}
