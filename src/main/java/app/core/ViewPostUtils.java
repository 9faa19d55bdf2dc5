/*
 * Schedules a Runnable for a view's next animation frame by forwarding to View.postOnAnimation,
 * available from API level 16.
 */
package app.core;

import android.annotation.TargetApi;
import android.view.View;

public class ViewPostUtils {

    public static final int MIN_API_LEVEL = 16;

    public static void postOnAnimation(View view, Runnable runnable) {
        // Forwards unconditionally; no API level check is made here.
        postOnAnimationApi16(view, runnable);
    }

    @TargetApi(16)
    public static void postOnAnimationApi16(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
