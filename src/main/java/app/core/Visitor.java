/*
 * One type serves as both visitor and visited, so nodes can visit and be applied to one another;
 * accept and apply are the entry points.
 */
package app.core;

/**
 * A node that other visitors can visit and be applied to; each kind does the work in doAccept and
 * doApply.
 */
public interface Visitor {
    void accept(Visitor visitor);

    Visitor apply(Visitor context);

    void doAccept(Visitor visitor);

    Visitor doApply(Visitor context);
}
