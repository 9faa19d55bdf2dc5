/*
 * Wraps a table-driven multiplier: finish(h) builds its tables for H, and each later update(x)
 * replaces x with x times H. finish must therefore run before any update.
 */
package app.core;

import org.bouncycastle.crypto.modes.kgcm.Tables8kKGCMMultiplier_256;

/**
 * Multiplication by a fixed H in the 256-bit field of KGCM, on BouncyCastle's 8k-table multiplier:
 * finish sets H, update multiplies in place.
 */
public class Multiplier256 implements LongArrayProcessor {
    public final Tables8kKGCMMultiplier_256 tables = new Tables8kKGCMMultiplier_256();

    @Override
    public void update(long[] x) {
        tables.multiplyH(x);
    }

    @Override
    public void finish(long[] h) {
        tables.init(h);
    }
}
