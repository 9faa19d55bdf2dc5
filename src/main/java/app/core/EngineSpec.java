package app.core;

/** The settings an engine is made with; each engine holds its own. */
public class EngineSpec {
}
