/*
 * Tracks whether the application has a resumed activity and tells registered listeners when it
 * crosses between foreground and background. One lazily created instance is registered for
 * activity lifecycle callbacks, of which only resume and pause carry logic. A pause schedules a
 * delayed check on a Handler and a later resume cancels it, so moving from one activity to the
 * next inside the delay reports no background transition. The foreground and paused flags are
 * shared between the callbacks and the delayed runnable.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听
 */
public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in initialize publishes a fully built instance.
     */
    public static volatile ForegroundDetector instance;
    public static final long BACKGROUND_DELAY_MS = 500L;
    public static final String TAG = "zi.gu0";

    public boolean foreground = false;
    public boolean paused = true;
    /**
     * Built without a Looper argument, so it posts to the Looper of the thread that creates the
     * instance and needs one there.
     */
    public Handler handler = new Handler();
    /**
     * Copy-on-write so a listener may add or remove listeners while being notified.
     */
    public List<ForegroundListener> listeners =
            new CopyOnWriteArrayList<>();
    public Runnable backgroundRunnable;

    /**
     * Creates the singleton on first use and registers it with the application.
     *
     * @return the initialised instance
     */
    public static ForegroundDetector initialize(Application application) {
        if (instance == null) {
            synchronized (ForegroundDetector.class) {
                if (instance == null) {
                    instance = new ForegroundDetector();
                    // Runs only after instance is assigned, because register returns early while
                    // instance is null.
                    register(application);
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to initialize with the application context when no instance exists, and throws if
     * that context is not an Application.
     */
    public static ForegroundDetector getInstanceFromContext(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                return initialize((Application) appContext);
            }
            throw new IllegalStateException("Foreground is not " +
                    "initialised and cannot obtain the Application object");
        }
        return instance;
    }

    public static void register(Application application) {
        if (application == null) {
            return;
        }
        if (instance == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(instance);
    }

    public void unregister(Application application) {
        if (application == null) {
            return;
        }
        if (instance == null) {
            return;
        }
        try {
            listeners.clear();
            application.unregisterActivityLifecycleCallbacks(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isInForeground() {
        return foreground;
    }

    public boolean isInBackground() {
        return !foreground;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Captured before foreground is set so listeners hear only of a background-to-foreground
        // change, not every resume.
        boolean wasBackground = !foreground;
        foreground = true;

        if (backgroundRunnable != null) {
            // Cancels the background check pending from the previous pause.
            handler.removeCallbacks(backgroundRunnable);
        }

        if (wasBackground) {
            Logger.log("went Foreground");
            for (ForegroundListener l : listeners) {
                // Each listener's exception is caught and logged so the remaining listeners are
                // still notified.
                try {
                    l.onBecameForeground();
                } catch (Exception e) {
                    Logger.log("Listener threw exception!:" + e.toString());
                }
            }
        } else {
            Logger.log("still Foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }

        // After BACKGROUND_DELAY_MS the app is reported as background only if no resume has
        // cleared paused meanwhile; e.g. a resume 200 ms after the pause leaves paused false, so
        // the check only logs.
        handler.postDelayed(backgroundRunnable = new Runnable() {
            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    Logger.log("went background");
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception e) {
                            Logger.log("Listener threw exception!:" + e.toString());
                        }
                    }
                } else {
                    Logger.log("still Foreground");
                }
            }
        }, BACKGROUND_DELAY_MS);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface ForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }

}
