/*
 * Contract for rendering a float as a non-null string, with four integer mode constants 0 to 3
 * declared alongside.
 */
package app.core;

import androidx.annotation.NonNull;

public interface FloatFormatter {

    int MODE_ZERO = 0;
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_THREE = 3;

    @NonNull
    String format(float value);
}
