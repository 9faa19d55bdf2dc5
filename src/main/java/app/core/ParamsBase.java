/*
 * Subclasses the ZUC-128 core engine so copy() returns a new instance built from this one through
 * the engine's copy constructor.
 */
package app.core;

public final class ParamsBase extends org.bouncycastle.crypto.engines.Zuc128CoreEngine {
    public ParamsBase() {
    }

    public ParamsBase(ParamsBase original) {
        super(original);
    }

    @Override
    public org.bouncycastle.util.Memoable copy() {
        return new ParamsBase(this);
    }
}
