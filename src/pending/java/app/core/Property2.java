package app.core;

/**
 * A property read with two arguments, thisRef and property.
 */
public interface Property2<D, E, V> extends PropertyBase<V>, BinaryFunction<D, E, V> {

    public static interface Getter2<D, E, V> extends Getter<V>, BinaryFunction<D, E, V> {

    }

    /**
     * May return null.
     */
    @Nullable3
    @SinceVersion(version = "1.1")
    public abstract Object getDelegate(D thisRef, E property);

    @NonNull2
    public abstract Getter2<D, E, V> getGetter();

    public abstract V get(D thisRef, E property);
}
