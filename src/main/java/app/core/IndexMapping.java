/*
 * Both methods check the index against the list's current size and then mirror it. For example,
 * with five elements, position(list, 0) is 4 and positionForAdd(list, 5) is 0.
 */
package app.core;

import java.util.List;

/**
 * Index mapping of a list viewed back to front over its delegate: element i of the view is
 * element size - 1 - i of the delegate, and insert position i is delegate position size - i.
 */
public final class IndexMapping {
    public static int position(List<?> list, int index) {
        // On an empty list lastIndex is -1, so every index is rejected.
        int lastIndex = list.size() - 1;
        if (index < 0 || index > lastIndex) {
            throw new IndexOutOfBoundsException("Element index " + index + " must be in range [0.." + lastIndex + "].");
        }
        return lastIndex - index;
    }

    public static int positionForAdd(List<?> list, int index) {
        int size = list.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + size + "].");
        }
        return size - index;
    }
}
