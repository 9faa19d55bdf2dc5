package app.core;

/**
 * Also a Function1 of the receiver, so an accessor can be passed where a T-to-V function is
 * expected.
 */
public interface PropertyAccessor<T, V> extends ReadableProperty<V>, Function1<T, V> {

    V get(T thiz);

    @NonNull2
    PropertyAccessor.Getter<T, V> getGetter();

    @SinceVersion(version = "1.1")
    @Nullable3
    Object getDelegate(T thiz);

    public interface Getter<T, V> extends ReadableProperty.Getter<V>, Function1<T, V> {
    }
}
