/*
 * Abstract base for nodes that are also visitors, holding an integer state and a bound NodeContext
 * and declaring copy, reset, container and sibling navigation operations for subclasses. accept
 * and apply are final and forward to doAccept and doApply, so subclasses customize those hooks
 * instead. Binding goes through the node's current context.
 */
package app.core;

public abstract class AbstractNode implements Visitor {
    public int state;
    public NodeContext context;

    public abstract void onEnter();

    public abstract void onExit();

    public abstract AbstractNode copy();

    public abstract void reset();

    public abstract boolean isEmpty();

    public abstract int size();

    public abstract void clear();

    public abstract void compact();

    public abstract boolean contains(int index);

    @Override
    public abstract Object clone();

    public abstract AbstractNode getNext();

    public abstract AbstractNode getPrevious() throws RuntimeException;

    public abstract AbstractNode getSibling();

    @Override
    public final void accept(Visitor visitor) {
        doAccept(visitor);
    }

    @Override
    public final Visitor apply(Visitor context) {
        return doApply(context);
    }

    /**
     * 获取上下文
     * @return  绑定上下文
     */
    public final NodeContext getContext() {
        return context;
    }

    /**
     * 绑定上下文
     */
    public final AbstractNode attachTo(NodeContext context) {
        // Delegates to the currently bound context's attach with this node and the new context, so
        // the context field must already be non-null or this throws NullPointerException.
        return this.context.attach(this, context);
    }


}
