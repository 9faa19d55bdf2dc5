/*
 * Callback contract for visitor-style dispatch of payloads.
 */
package app.core;

/**
 * A payload that hands itself to the visitor that receives it.
 */
public interface Payload2 {
    void visit(Visitable visitor);
}
