/*
 * Compares two floats by magnitude only, so the sign of either value is ignored.
 */
package app.core;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AbsCompare {

    public static boolean isAbsGreater(float first, float second) {
        return Math.abs(first) > Math.abs(second);
    }
}
