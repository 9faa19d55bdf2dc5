package app.core;

public interface ValueProvider<T, V> {
    /**
     * Returns the value of type V for the given input and property reference.
     */
    V getValue(T input, @NonNull2 PropertyReference<?> property);
}
