/*
 * Persists one AppInfo record as JSON in the key-value table under the key TAG + "_AppInfo", and
 * keeps the last loaded copy in a static cache. Every public setter does the same
 * read-modify-write: getAppInfo returns the cached or stored record, or a fresh one, the setter
 * changes its fields, and saveAppInfo writes the whole record back and clears the cache so the
 * next read reloads from the database. Each save also recomputes the enabled flag from the
 * INTERNET permission. The $default variants fill skipped arguments from a bitmask and then call
 * the matching setter.
 */
package app.core;

import android.content.Context;

import com.android.module.db.DBHelper;
import com.android.module.db.entity.KeyValue;
import com.module.network.entity.AppInfo;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfoHelper {
    @NonNull2
    public static final AppInfoHelper INSTANCE = new AppInfoHelper();
    @NonNull2
    public static final String TAG;
    /**
     * Null means the next getAppInfo call reads the database; saveAppInfo sets it back to null
     * after each write.
     */
    @Nullable3
    public static AppInfo cachedInfo;
    /**
     * True from class load until the first save, after which it reflects whether the INTERNET
     * permission is granted.
     */
    public static boolean enabled;

    static {
        // The simple name is "AppInfoHelper", so the storage key used by getAppInfo and
        // saveAppInfo is "AppInfoHelper_AppInfo"; renaming the class changes the key, and rows
        // saved under the old key are no longer found.
        String simpleName = AppInfoHelper.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "AppInfoHelper::class.java.simpleName");
        TAG = simpleName;
        enabled = true;
    }

    @JvmStatic
    public static final void setFlagOne(@NonNull2 Context context, boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getAppInfo may hand back the cached instance itself, so this change is visible to other
        // readers even before it is saved.
        AppInfo appInfo = getAppInfo(context);
        appInfo.setFlagOne(z);
        saveAppInfo(context, appInfo);
    }

    @JvmStatic
    public static final void setFlagTwo(@NonNull2 Context context, boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppInfo appInfo = getAppInfo(context);
        appInfo.setFlagTwo(z);
        saveAppInfo(context, appInfo);
    }

    @JvmStatic
    public static final void updateTimedValue(@NonNull2 Context context, @Nullable3 String str, long j) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppInfo appInfo = getAppInfo(context);
        // A null value is stored as an empty string, while the time is stored exactly as given.
        if (str == null) {
            str = "";
        }
        appInfo.setTimedValue(str);
        appInfo.setTimedValueTime(j);
        saveAppInfo(context, appInfo);
    }

    @JvmStatic
    public static final void setOaId(@NonNull2 Context context, @NonNull2 String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "oaId");
        AppInfo appInfo = getAppInfo(context);
        appInfo.setOaId(str);
        saveAppInfo(context, appInfo);
    }

    @JvmStatic
    public static final void updateDeviceInfo(@NonNull2 Context context, @NonNull2 String str, @NonNull2 String str2, @NonNull2 String str3, @NonNull2 String str4) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "gps");
        Intrinsics.checkNotNullParameter(str2, "wifi");
        Intrinsics.checkNotNullParameter(str3, "bluetooth");
        Intrinsics.checkNotNullParameter(str4, "deviceWeight");
        AppInfo appInfo = getAppInfo(context);
        appInfo.setGps(str);
        appInfo.setWifi(str2);
        appInfo.setBluetooth(str3);
        appInfo.setDeviceWeight(str4);
        saveAppInfo(context, appInfo);
    }

    @JvmStatic
    public static final void updateNumericStats(@NonNull2 Context context, int i, int i2, int i3, int i4, int i5) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppInfo appInfo = getAppInfo(context);
        appInfo.setFirstStat(i);
        appInfo.setSecondStat(i2);
        appInfo.setThirdStat(i3);
        appInfo.setFourthStat(i4);
        appInfo.setFifthStat(i5);
        saveAppInfo(context, appInfo);
    }

    @JvmStatic
    public static final void updateConfig(@NonNull2 Context context, boolean z, @Nullable3 String str, @Nullable3 String str2, @Nullable3 String str3) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppInfo appInfo = getAppInfo(context);
        appInfo.setConfigEnabled(z);
        // Each null string becomes this shared empty default; the third check is written the other
        // way round but has the same effect.
        String str4 = "";
        if (str == null) {
            str = str4;
        }
        appInfo.setFirstConfigValue(str);
        if (str2 == null) {
            str2 = str4;
        }
        appInfo.setSecondConfigValue(str2);
        if (str3 != null) {
            str4 = str3;
        }
        appInfo.setThirdConfigValue(str4);
        saveAppInfo(context, appInfo);
    }

    @NonNull2
    @JvmStatic
    public static final AppInfo getAppInfo(@NonNull2 Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Loads only when nothing is cached; a missing row passes null to the JSON parser.
        if (cachedInfo == null) {
            KeyValue query = DBHelper.Companion.getInstance(context).keyValueDao().query(TAG + "_AppInfo");
            cachedInfo = JsonUtils.fromJson(query != null ? query.getString() : null, AppInfo.class);
        }
        AppInfo appInfo = cachedInfo;
        // If nothing could be loaded, a new AppInfo is returned without caching it, so two such
        // calls give different objects and changes to one are lost unless it is passed to
        // saveAppInfo.
        return appInfo == null ? new AppInfo() : appInfo;
    }

    @JvmStatic
    public static final void saveAppInfo(@NonNull2 Context context, @NonNull2 AppInfo appInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        // The whole record is written, so fields the caller did not touch are saved with the
        // values getAppInfo returned.
        String json = JsonUtils.toJson(appInfo);
        DBHelper.Companion.getInstance(context).keyValueDao().insert(new KeyValue(TAG + "_AppInfo", json));
        // Clearing the cache forces the next getAppInfo to reread what was just stored instead of
        // reusing the in-memory object.
        cachedInfo = null;
        enabled = PermissionUtils.hasPermission(context, "android.permission.INTERNET");
    }

    /**
     * Bits 2, 4, 8 and 16 of the mask select the four arguments after context for defaulting; for
     * example, mask 6 sets z to false and str to "" while keeping str2 and str3 as passed.
     */
    public static void updateConfig$default(Context context, boolean z, String str, String str2, String str3, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        boolean z2 = z;
        if ((i & 4) != 0) {
            str = "";
        }
        String str4 = str;
        if ((i & 8) != 0) {
            str2 = "";
        }
        String str5 = str2;
        if ((i & 16) != 0) {
            str3 = "";
        }
        updateConfig(context, z2, str4, str5, str3);
    }

    /**
     * Same scheme with one more bit: mask 32 alone resets only the fifth stat to 0.
     */
    public static void updateNumericStats$default(Context context, int i, int i2, int i3, int i4, int i5, int i6, Object obj) {
        if ((i6 & 2) != 0) {
            i = 0;
        }
        int i7 = i;
        if ((i6 & 4) != 0) {
            i2 = 0;
        }
        int i8 = i2;
        if ((i6 & 8) != 0) {
            i3 = 0;
        }
        int i9 = i3;
        if ((i6 & 16) != 0) {
            i4 = 0;
        }
        int i10 = i4;
        if ((i6 & 32) != 0) {
            i5 = 0;
        }
        updateNumericStats(context, i7, i8, i9, i10, i5);
    }

    public static void updateDeviceInfo$default(Context context, String str, String str2, String str3, String str4, int i, Object obj) {
        if ((i & 2) != 0) {
            str = "";
        }
        if ((i & 4) != 0) {
            str2 = "";
        }
        if ((i & 8) != 0) {
            str3 = "";
        }
        if ((i & 16) != 0) {
            str4 = "";
        }
        updateDeviceInfo(context, str, str2, str3, str4);
    }

    public static void setFlagTwo$default(Context context, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        setFlagTwo(context, z);
    }

    @Nullable3
    public final AppInfo getCachedInfo() {
        return cachedInfo;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @NonNull2
    public final String getTag() {
        return TAG;
    }

    /**
     * Mask 2 replaces the value with an empty string and mask 4 sets the time to -1; mask 6 does
     * both.
     */
    public static void updateTimedValue$default(Context context, String str, long j, int i, Object obj) {
        if ((i & 2) != 0) {
            str = "";
        }
        if ((i & 4) != 0) {
            j = -1;
        }
        updateTimedValue(context, str, j);
    }

    /**
     * Setting null forces a database read on the next getAppInfo; a non-null value is returned
     * instead of the stored record until the next save clears it.
     */
    public final void setCachedInfo(@Nullable3 AppInfo appInfo) {
        cachedInfo = appInfo;
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }
}
