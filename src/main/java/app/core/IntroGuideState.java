/*
 * Keys the flag by the context's runtime class name in one private preferences file, so each
 * activity has its own flag, while an application context would share a single key. Writes are
 * applied asynchronously.
 */
package app.core;

import android.content.Context;

/**
 * Whether a screen test has shown its how-to guide once; kept per activity in preferences.
 */
public final class IntroGuideState {
    private static final String PREFS = "intro_guide";

    private IntroGuideState() {
    }

    public static boolean isIntroShown(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(context.getClass().getName(), false);
    }

    public static void setIntroShown(Context context, boolean shown) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(context.getClass().getName(), shown).apply();
    }
}
