/*
 * Wraps Android SharedPreferences files named after the app package plus a suffix, and caches one
 * wrapper per suffix in a shared static map. Static accessors and the Companion look up that map
 * and create and store a wrapper on a miss, with getDefault using the suffix "_preferences". Reads
 * go straight to the SharedPreferences object. Each put builds a fresh Editor while holding the
 * class-wide LOCK and hands it to applyEditor, which applies it asynchronously and swallows
 * failures.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public final class SPreferenceUtil {
    @NotNull
    public static final String TAG;
    @NotNull
    public static final String PREFERENCES_SUFFIX = "_preferences";

    /**
     * Zero-length array used only as a monitor; being static, it serializes puts across every
     * cached instance, not just those on one file.
     */
    @NotNull
    public static final byte[] LOCK;
    /**
     * Cache keyed by file suffix alone, not by Context, so the first Context passed for a suffix
     * is the one kept in mContext.
     */
    @NotNull
    public static final ConcurrentHashMap<String, SPreferenceUtil> INSTANCES;
    @NotNull
    public final Context mContext;
    /**
     * Opened once in the constructor; all reads and edits go through this object.
     */
    @NotNull
    public SharedPreferences preferences;
    @NotNull
    public static final String BATTERY_CAPACITY_KEY = "_BatteryCapacityTest";

    @NotNull
    public static final String USER_KEY = "_User";
    @NotNull
    public static final String SPEED_TEST_KEY = "_SpeedTest";

    @NotNull
    public static final SPreferenceUtil.Companion Companion = new SPreferenceUtil.Companion((DefaultConstructorMarker) null);

    public SPreferenceUtil(@NotNull Context context, @NotNull String preferenceNameSuffix) {
        this.mContext = context;
        // Mode 0 is Context.MODE_PRIVATE; with package "com.example" and suffix "_User" the file
        // is "com.example_User".
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + preferenceNameSuffix, 0);
        this.preferences = sharedPreferences;
    }

    // Default-argument constructor: bit 2 of the mask selects the default file suffix.
    public SPreferenceUtil(Context context, String preferenceNameSuffix, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? "_preferences" : preferenceNameSuffix);
    }

    @JvmStatic
    @NotNull
    public static final SPreferenceUtil getDefaultInstance(@NotNull Context context) {
        return Companion.getDefault(context);
    }

    // Callers name the default instance getDefault and getInstance as well.
    @JvmStatic
    @NotNull
    public static final SPreferenceUtil getDefault(@NotNull Context context) {
        return Companion.getDefault(context);
    }

    @JvmStatic
    @NotNull
    public static final SPreferenceUtil getInstance(@NotNull Context context) {
        return Companion.getDefault(context);
    }

    /**
     * Returns the live cache itself, so changes callers make to it affect later lookups.
     */
    public static final ConcurrentHashMap getInstances() {
        return INSTANCES;
    }

    public static final String getTagName() {
        return TAG;
    }

    @JvmStatic
    @NotNull
    public static final SPreferenceUtil getNamedInstance(@NotNull Context context, @NotNull String fileName) {
        return Companion.getNamed(context, fileName);
    }

    @NotNull
    public final Context getContext() {
        return this.mContext;
    }


    /**
     * apply() updates the in-memory copy at once and writes to disk in the background; any
     * Exception or Error thrown here is printed and not rethrown, so put callers never see a
     * failure.
     */
    public final void applyEditor(@NotNull Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    public final boolean hasKey(@NotNull String pKey) {
        return this.preferences.contains(pKey);
    }

    /**
     * Reads from the in-memory copy; SharedPreferences throws ClassCastException if the key holds
     * another type, and that is not caught here.
     */
    public final boolean getBoolean(@NotNull String pKey, boolean defaultValue) {
        return this.preferences.getBoolean(pKey, defaultValue);
    }

    public final float getFloat(@NotNull String pKey, float pDefValue) {

        return this.preferences.getFloat(pKey, pDefValue);
    }

    public final int getInt(@NotNull String pKey, int pDefValue) {

        return this.preferences.getInt(pKey, pDefValue);
    }

    public final long getLong(@NotNull String pKey, long pDefValue) {

        return this.preferences.getLong(pKey, pDefValue);
    }

    public final void putBoolean(@NotNull String pKey, boolean pValue) {
        // Holding LOCK while building and applying keeps one put's edit from interleaving with
        // another's, since each call gets its own Editor.
        synchronized(LOCK) {
            Editor editor = this.getEditor().putBoolean(pKey, pValue);

            this.applyEditor(editor);
        }

    }

    /**
     * Returns pDefValue, which may be null, when the key is absent.
     */
    @Nullable
    public final String getString(@NotNull String pKey, @Nullable String pDefValue) {

        return this.preferences.getString(pKey, pDefValue);
    }

    public final void putFloat(@NotNull String pKey, float pValue) {
        synchronized(LOCK) {
            Editor editor = this.getEditor().putFloat(pKey, pValue);

            this.applyEditor(editor);
        }

    }

    public final void putInt(@NotNull String pKey, int pValue) {
        synchronized(LOCK) {
            Editor editor = this.getEditor().putInt(pKey, pValue);

            this.applyEditor(editor);
        }

    }

    public final void putString(@NotNull String pKey, @Nullable String pValue) {
        synchronized(LOCK) {
            Editor editor = this.getEditor().putString(pKey, pValue);

            this.applyEditor(editor);
        }

    }

    public final void putLong(@NotNull String pKey, long pValue) {
        synchronized(LOCK) {
            Editor editor = this.getEditor().putLong(pKey, pValue);

            this.applyEditor(editor);
        }

    }

    // The put*2 forms that callers use write the same way as put*.
    public final void putBoolean2(@NotNull String pKey, boolean pValue) {
        putBoolean(pKey, pValue);
    }

    public final void putString2(@NotNull String pKey, @Nullable String pValue) {
        putString(pKey, pValue);
    }

    public final void putLong2(@NotNull String pKey, long pValue) {
        putLong(pKey, pValue);
    }

    public final void putInt2(@NotNull String pKey, int pValue) {
        putInt(pKey, pValue);
    }

    /**
     * Unlike the put methods, this removes the key without taking LOCK.
     */
    public final void remove(@NotNull String pKey) {

        Editor editor = this.getEditor().remove(pKey);

        this.applyEditor(editor);
    }

    @NotNull
    public final Editor getEditor() {
        // edit() gives a new Editor each call, so changes not yet applied on one Editor are not
        // seen through another.
        Editor editor = this.preferences.edit();
        return editor;
    }

    static {
        // TAG resolves to "SPreferenceUtil".
        TAG = SPreferenceUtil.class.getSimpleName();
        LOCK = new byte[0];
        INSTANCES = new ConcurrentHashMap<>();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @JvmStatic
        @NotNull
        public final SPreferenceUtil getDefault(@NotNull Context pContext) {
            // The cache key "_preferences" equals the default suffix, so getNamed(context,
            // "_preferences") and getDefault return the same cached object.
            SPreferenceUtil result = (SPreferenceUtil) SPreferenceUtil.getInstances().get("_preferences");
            if (result == null) {
                synchronized(Reflection.getOrCreateKotlinClass(SPreferenceUtil.class)) {
                    // Mask 2 routes through the default-argument constructor, which substitutes
                    // "_preferences" for the null suffix.
                    result = new SPreferenceUtil(pContext, null, 2, null);

                    SPreferenceUtil.getInstances().put("_preferences", result);

                }
            }

            return result;
        }

        @NotNull
        public final SPreferenceUtil getInstance(@NotNull Context pContext) {
            return getDefault(pContext);
        }

        @JvmStatic
        @NotNull
        public final SPreferenceUtil getNamed(@NotNull Context pContext, @NotNull String pFileName) {
            // pFileName is a suffix appended to the package name, not a full file name, and it is
            // also the cache key.
            SPreferenceUtil result = (SPreferenceUtil) SPreferenceUtil.getInstances().get(pFileName);
            if (result == null) {
                synchronized(Reflection.getOrCreateKotlinClass(SPreferenceUtil.class)) {
                    result = new SPreferenceUtil(pContext, pFileName);

                    SPreferenceUtil.getInstances().put(pFileName, result);

                }
            }

            return result;
        }

        public Companion() {
        }

        @NotNull
        public final String getTag() {
            // Delegates to the outer static accessor, returning TAG.
            return SPreferenceUtil.getTagName();
        }

    }
}
