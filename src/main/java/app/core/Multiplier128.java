/*
 * Wraps a table-driven multiplier: finish(h) builds its tables for H, and each later update(x)
 * replaces x with x times H. finish must therefore run before any update.
 */
package app.core;

import org.bouncycastle.crypto.modes.kgcm.Tables4kKGCMMultiplier_128;

/**
 * Multiplication by a fixed H in the 128-bit field of KGCM, on BouncyCastle's 4k-table multiplier:
 * finish sets H, update multiplies in place.
 */
public class Multiplier128 implements LongArrayProcessor {
    public final Tables4kKGCMMultiplier_128 tables = new Tables4kKGCMMultiplier_128();

    @Override
    public void update(long[] x) {
        tables.multiplyH(x);
    }

    @Override
    public void finish(long[] h) {
        tables.init(h);
    }
}
