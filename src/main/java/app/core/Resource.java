package app.core;

import androidx.annotation.NonNull;

/**
 * Wraps a resource of a particular type.
 *
 * @param <Z> The type of the wrapped resource.
 */
public interface Resource<Z> {

    /**
     * Returns the {@link java.lang.Class} of the wrapped resource.
     */
    @NonNull
    Class<Z> getResourceClass();

    /**
     * Returns the wrapped resource.
     */
    @NonNull
    Z get();

    /**
     * Returns the size of the wrapped resource.
     */
    int getSize();

    /**
     * Cleans up and recycles internal resources.
     */
    void recycle();
}
