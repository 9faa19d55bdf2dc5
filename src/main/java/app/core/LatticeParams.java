/*
 * Holds shared integer constants: a prime modulus of 12289 plus fixed hash, block, table, length
 * and segment sizes.
 */
package app.core;

public class LatticeParams {
    public final static int PRIME_MODULUS = 12289;
    public final static int HASH_BYTES = 32;
    public final static int BLOCK_BYTES = 16;
    public final static int TABLE_SIZE = 256;
    public final static int LENGTH_LIMIT = 1024;
    public final static int SEGMENT_SIZE = 1792;
}
