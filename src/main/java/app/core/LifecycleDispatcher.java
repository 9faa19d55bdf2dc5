/*
 * Tracks a started flag and a destroyed flag and forwards start, stop and destroy events to every
 * registered LifecycleListener. A listener added late is immediately told the current state.
 * dispatchStart, dispatchStop and dispatchDestroy update the flags and then notify all listeners.
 */
package app.core;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.manager.LifecycleListener;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleDispatcher implements StateListener {
    public boolean started;
    public boolean destroyed;
    /**
     * Listeners are held weakly through a WeakHashMap, so one that is no longer strongly
     * referenced elsewhere can drop out without being removed.
     */
    public final Set<LifecycleListener> observers = Collections.newSetFromMap(new WeakHashMap<>());

    // Registers the listener and immediately reports the current state to it.
    @Override
    public void onItemAdded(@NonNull LifecycleListener item) {
        observers.add(item);
        // destroyed takes precedence over started, because dispatchDestroy never clears started. A
        // listener added after both start and destroy therefore receives onDestroy only.
        if (destroyed) {
            item.onDestroy();
        } else if (started) {
            item.onStart();
        } else {
            item.onStop();
        }
    }

    @Override
    public void onItemRemoved(@NonNull LifecycleListener item) {
        observers.remove(item);
    }

    public void dispatchStart() {
        started = true;
        // Listeners are iterated over a snapshot, so a callback that adds or removes a listener
        // does not disturb the loop.
        for (LifecycleListener item : Util.getSnapshot(observers)) {
            item.onStart();
        }
    }

    public void dispatchStop() {
        started = false;
        for (LifecycleListener item : Util.getSnapshot(observers)) {
            item.onStop();
        }
    }

    public void dispatchDestroy() {
        destroyed = true;
        for (LifecycleListener item : Util.getSnapshot(observers)) {
            item.onDestroy();
        }
    }
}
