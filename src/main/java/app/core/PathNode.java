/*
 * Base of a node chain linked through parent. Slice and window each create a child whose parent is
 * this node, and ROOT, with a null parent, starts the chain. Subclasses append bits to a BitArray
 * from a byte array.
 */
package app.core;

public abstract class PathNode {
    public static final PathNode ROOT = new ConcatNode(null, 0, 0);
    public final PathNode parent;

    public PathNode(PathNode parent) {
        this.parent = parent;
    }

    public final PathNode getParent() {
        return parent;
    }

    public final PathNode slice(int offset, int length) {
        return new ConcatNode(this, offset, length);
    }

    public final PathNode window(int start, int end) {
        return new ByteRangeSegment(this, start, end);
    }

    public abstract void appendTo(com.google.zxing.common.BitArray dst, byte[] data);
}
