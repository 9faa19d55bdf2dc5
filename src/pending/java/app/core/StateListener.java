package app.core;

import androidx.annotation.NonNull;

/**
 * Callbacks for a Choice being added or removed; both arguments are declared non-null.
 */
public interface StateListener
{
    void onItemAdded(@NonNull Choice choice);

    void onItemRemoved(@NonNull Choice choice);
}
