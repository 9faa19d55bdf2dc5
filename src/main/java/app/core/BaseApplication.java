/*
 * Holds process-wide static state for an abstract MultiDex application base: an int activity count
 * and a weak reference to a Context. The static methods on the outer class forward to the single
 * Companion instance. The Companion's getters and setters read and write the outer static fields
 * directly, so both entry points always see the same values.
 */
package app.core;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import java.lang.ref.WeakReference;

import kotlin.jvm.JvmStatic;

public abstract class BaseApplication
        extends MultiDexApplication {

    /**
     * Plain static field with no synchronization, starting at zero; it holds whatever the last
     * setActivityCount call or direct write stored.
     */
    public static int activityCount = 0;
    /**
     * The Context is held weakly, so it can be collected. Readers must expect null from both the
     * field and the reference.
     */
    @Nullable3
    public static WeakReference<Context> appContextRef;
    @NonNull2
    public static final Companion companion = new Companion();

    @JvmStatic
    @Nullable3
    public static final Context appContext() {
        return companion.appContext();
    }

    public static final int getActivityCount() {
        return companion.getActivityCount();
    }

    @Nullable3
    public static final WeakReference<Context> getAppContext() {
        return companion.getAppContext();
    }

    public static final void setActivityCount(int value) {
        companion.setActivityCount(value);
    }

    public static final void setAppContext(@Nullable3 WeakReference<Context> value) {
        companion.setAppContext(value);
    }

    public static final class Companion {
        public Companion() {
        }

        public int getActivityCount() {
            return BaseApplication.activityCount;
        }

        public void setActivityCount(int value) {
            BaseApplication.activityCount = value;
        }

        @Nullable3
        public WeakReference<Context> getAppContext() {
            return BaseApplication.appContextRef;
        }

        public void setAppContext(@Nullable3 WeakReference<Context> value) {
            BaseApplication.appContextRef = value;
        }

        @JvmStatic
        @Nullable3
        public final Context appContext() {
            // Returns null when no reference has been set or when its Context has already been
            // cleared.
            WeakReference<Context> ref = getAppContext();
            return ref != null ? ref.get() : null;
        }
    }
}
