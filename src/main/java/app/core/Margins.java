/*
 * Immutable holder for four integer margins with plain getters.
 */
package app.core;

public final class Margins {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * Arguments go left, top, right, bottom, not the field declaration order.
     */
    public Margins(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }

    public int getTop() {
        return this.top;
    }

    public int getBottom() {
        return this.bottom;
    }

    public int getLeft() {
        return this.left;
    }

    public int getRight() {
        return this.right;
    }
}
