package app.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleObserverSet implements LifecycleCallbacks {

    /**
     * Weak keys mean membership does not keep an observer alive. Duplicates are ignored, and the
     * set is not synchronized.
     */
    public final Set<ResultSource<?>> observers = Collections.newSetFromMap(new WeakHashMap<ResultSource<?>, Boolean>());

    @Override
    public void onDestroy() {
        // Observers receive the callback in no guaranteed order.
        for (ResultSource<?> observer : CommonUtils.copyNonNull(observers)) {
            observer.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (ResultSource<?> observer : CommonUtils.copyNonNull(observers)) {
            observer.onStart();
        }
    }

    @Override
    public void onStop() {
        for (ResultSource<?> observer : CommonUtils.copyNonNull(observers)) {
            observer.onStop();
        }
    }

    public void clear() {
        observers.clear();
    }

    @NonNull
    public List<ResultSource<?>> getObservers() {
        return CommonUtils.copyNonNull(observers);
    }

    public void addObserver(@NonNull ResultSource<?> delivery) {
        observers.add(delivery);
    }

    public void removeObserver(@NonNull ResultSource<?> delivery) {
        observers.remove(delivery);
    }

}
