/*
 * Static-only helper: the private constructor keeps it from being instantiated, and release
 * empties Glide's app-wide memory caches while the disk cache stays.
 */
package app.core;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * Frees what a test screen leaves behind when it is destroyed: the images that Glide keeps in its
 * memory caches for the screen's lists (the UI lag test loads many avatar images).
 */
public final class ResourceReleaser {

    private ResourceReleaser() {
    }

    /** Must be called on the main thread, as Glide's clearMemory requires. */
    public static void release(Activity activity) {
        Glide.get(activity).clearMemory();
    }
}
