/*
 * Callback for float value changes from a non-null source, flagged as user input or not.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ValueListener<S> {
    void onValueChanged(@NonNull S source, float value, boolean userInput);
}
