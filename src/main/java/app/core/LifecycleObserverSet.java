/*
 * Relays Glide lifecycle events to a weakly held set of Targets. onStart, onStop and onDestroy
 * each call the same method on every Target in the list CommonUtils.getNonNullItems builds from
 * the set, while addObserver, removeObserver and clear edit that set.
 */
package app.core;

import androidx.annotation.NonNull;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleObserverSet implements LifecycleListener {

    /**
     * The WeakHashMap holds Targets only weakly, so one no longer referenced elsewhere can drop
     * out without removeObserver; adding an equal Target twice keeps a single entry.
     */
    public final Set<Target<?>> observers = Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onDestroy() {
        for (Target<?> observer : CommonUtils.getNonNullItems(observers)) {
            observer.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target<?> observer : CommonUtils.getNonNullItems(observers)) {
            observer.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> observer : CommonUtils.getNonNullItems(observers)) {
            observer.onStop();
        }
    }

    public void clear() {
        observers.clear();
    }

    @NonNull
    public List<Target<?>> getObservers() {
        return CommonUtils.getNonNullItems(observers);
    }

    public void addObserver(@NonNull Target<?> delivery) {
        observers.add(delivery);
    }

    public void removeObserver(@NonNull Target<?> delivery) {
        observers.remove(delivery);
    }

}
