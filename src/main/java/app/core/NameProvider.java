/*
 * Declares one method that returns a label, which may be null.
 */
package app.core;

import androidx.annotation.Nullable;

public interface NameProvider {

    @Nullable
    String getLabel();

}
