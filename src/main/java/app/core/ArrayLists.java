/*
 * Wraps an array as a fixed-size List view through Arrays.asList.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

public class ArrayLists {
    public static <T> List<T> asList(T[] ts) {
        return Arrays.asList(ts);
    }

}
