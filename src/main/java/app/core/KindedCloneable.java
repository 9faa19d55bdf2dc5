/*
 * Abstract base holding an int kind that is fixed at construction, while each subclass must supply
 * a public clone.
 */
package app.core;

public abstract class KindedCloneable implements Duplicable {
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public final int kind;

    public KindedCloneable(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return this.kind;
    }

    @Override
    public abstract Object clone();
}
