/*
 * Holds the EngineSpec an engine was built from, fixed at construction.
 */
package app.core;

/** An engine made from its spec. */
public class BaseEngine {

    public final EngineSpec spec;

    public BaseEngine(EngineSpec spec) {
        this.spec = spec;
    }
}
