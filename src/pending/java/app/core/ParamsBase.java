package app.core;

public final class ParamsBase extends ParamsBaseCore {
    public ParamsBase() {
    }

    public ParamsBase(ParamsBase original) {
        super(original);
    }

    @Override
    public Copyable copy() {
        // The copy goes through the copy constructor, so it is a new ParamsBase.
        return new ParamsBase(this);
    }
}
