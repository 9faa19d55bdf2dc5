/*
 * Stores and reads long values by key through one of two static backends that init chooses. With
 * useProvider the values go through a content provider at InfocSdkConfig.hostAuthority; otherwise
 * they go to an app-private SharedPreferences file. init must run first: before it, getLong logs
 * an error and returns -1 and putLong logs and drops the write.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class InfocPreferences {
    public static SharedPreferences preferences = null;
    //是否使用ContentProvider
    public static boolean useProvider;

    /**
     * Results: an empty key gives 0, a missing value gives 0, an uninitialized backend gives -1,
     * and otherwise the stored value is returned.
     */
    public static long getLong(String key) {
        if (TextUtils.isEmpty(key)) return 0;
        if (useProvider) {
            if (InfocSdkConfig.context == null) {
                AnalyticsLogger.error("init error , ContentResolverHelper context == null");
                return -1L;
            } else {
                // The value comes back as the provider's getType string for a URI such as
                // hostAuthority + "/long/" + "count". A non-numeric string other than "null" makes
                // Long.parseLong throw NumberFormatException.
                String typeValue = InfocSdkConfig.context.getContentResolver().getType(Uri.parse(InfocSdkConfig.hostAuthority + "/long/" + key));
                if (typeValue != null && !typeValue.equals("null")) {
                    return Long.parseLong(typeValue);
                } else {
                    return 0;
                }
            }
        } else {
            if (preferences == null) {
                AnalyticsLogger.error("操作异常：SPUtils.getLongValue  mShardPreferences == null");
                return -1L;
            } else {
                return preferences.getLong(key, 0);
            }
        }
    }

    public static void init(Context context, boolean useProvider) {
        // A null context returns before useProvider is set, so whichever mode was chosen earlier
        // stays in effect.
        if (context == null) {
            AnalyticsLogger.error("init error ，context is null");
            return;
        }
        InfocPreferences.useProvider = useProvider;
        if (useProvider) {
            InfocSdkConfig.context = context;
            if (InfocSdkConfig.hostAuthority == null) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    String appKey = bundle.getString("INFOC_SDK_HOST_APP_ID");
                    InfocSdkConfig.hostAuthority = "content://" + appKey + ".infoc.sdk.provider";
                } catch (PackageManager.NameNotFoundException e) {
                    AnalyticsLogger.logException(e);
                }
            }
        } else {
            //SharedPreferences
            preferences = context.getSharedPreferences(context.getPackageName() + "_infoc_config_pref", Context.MODE_PRIVATE);
        }
    }

    public static void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) return;
        if (useProvider) {
            InfocSdkConfig.putLong(key, value);
        } else {
            if (preferences == null) {
                AnalyticsLogger.error("操作异常：SPUtils  mShardPreferences == null");
            } else {
                // commit writes synchronously, so the value is stored by the time putLong returns.
                preferences.edit().putLong(key, value).commit();
            }
        }
    }
}
