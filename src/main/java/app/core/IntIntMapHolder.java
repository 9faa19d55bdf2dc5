package app.core;

import androidx.annotation.RestrictTo;

import java.util.Map;

/**
 * A holder for a map of int to int.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class IntIntMapHolder {

    /**
     * Map instance.
     */
    public final Map<Integer, Integer> map;

    /**
     * Creates a new `IntIntMapHolder` with the corresponding `map` instance.
     */
    public IntIntMapHolder(Map<Integer, Integer> initialValue) {
        // The map is kept by reference, so later changes by the caller show through.
        this.map = initialValue;
    }
}
