/*
 * Factory interface building an IntIntMapHolder from an int array and a mask.
 */
package app.core;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PathFactory {
  IntIntMapHolder create(int[] data, int mask);
}
