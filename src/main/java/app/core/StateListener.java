/*
 * Callback pair for when a Glide LifecycleListener is added or removed.
 */
package app.core;

import com.bumptech.glide.manager.LifecycleListener;

import androidx.annotation.NonNull;

public interface StateListener
{
    void onItemAdded(@NonNull LifecycleListener choice);

    void onItemRemoved(@NonNull LifecycleListener choice);
}
