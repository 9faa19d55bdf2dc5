/*
 * attach takes a node and a target context and returns an AbstractNode bound to that context.
 */
package app.core;

/**
 * The context that nodes are bound to; attach moves a node from this context to another.
 */
public interface NodeContext {
    AbstractNode attach(AbstractNode node, NodeContext context);
}
