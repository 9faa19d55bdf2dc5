/*
 * Builds one shared instance that, when first created, applies the code base to ScoreCalculator,
 * creates the app's storage directories, hands a host ID to the native layer, saves an AppInfo
 * record built from environment and preference values, and passes two capability checks to
 * BenchmarkSettings. Static helpers read and write single preference entries through
 * SPreferenceUtil under the key constants, each returning a fixed default when the entry is
 * absent. An instance also carries a ready flag that only setReady changes, and a verified flag
 * that verifyLicense can set and takeVerifiedFlag reads once and clears.
 */
package app.core;

import android.content.Context;

import com.android.module.utils.jni;
import com.module.network.entity.AppInfo;
import com.umeng.umzid.R;

import java.io.File;

/**
 * 应用初始化
 */
public class AppManager {

    /**
     * LOG tag
     */
    public static final String TAG = "h1";

    /**
     * 验证用密钥
     */
    public static final String DECODE_KEY = "74Sd42l35nH";

    /**
     * 一个字节 8 比特
     */
    public static final int BYTE_BITS = 8;

    /**
     * 检测标记，标记0位
     */
    public static final int FLAG_ONE = 1;

    /**
     * 检测标记，标记1位
     */
    public static final int FLAG_TWO = 1 << FLAG_ONE;

    /**
     * 检测标记，标记2位
     */
    public static final int FLAG_FOUR = 1 << 2;

    /**
     * 检测标记，标记4位
     */
    public static final int FLAG_SIXTEEN = 1 << 4;

    /**
     * 检测标记，低5位全部标记
     */
    public static final int FLAG_MASK_ALL = 31;

    /**
     * 64位标识前缀
     */
    public static final String ARCH_PREFIX = "64bit ";

    /**
     * 检测标记，默认值
     */
    public static int defaultFlags = FLAG_MASK_ALL;

    /**
     * 电量上报时间SP Key
     */
    public static final String BATTERY_REPORT_TIME_KEY = "battery_report_time";

    /**
     * 覆盖安装标记SP Key
     */
    public static final String APP_OVERWRITE_INSTALL_FLAG_KEY = "app_overwrite_install_flag";

    /**
     * 温度栏状态SP Key
     */
    public static final String APP_TEMPERATURE_BAR_STATUS_KEY = "app_temperature_bar_status";

    /**
     * 自动更新SP Key
     */
    public static final String AUTO_UPDATE_KEY = "SHARE_PREF_KEY_AUTO_UPDATE";

    /**
     * 平滑模式SP Key
     */
    public static final String REFINERY_SMOOTH_MODE_KEY = "share_pref_key_refinery_smooth_mode";

    /**
     * 自动推送SP Key
     */
    public static final String AUTO_PUSH_KEY = "SHARE_PREF_KEY_AUTO_PUSH";

    /**
     * 删除Unity配置SP Key
     */
    public static final String DELETE_UNITY_PREFS_KEY = "delete_unity_prefs";

    /**
     * Graphics Lite版本SP Key
     */
    public static final String GRAPHICS_LITE_VERSION_NAME_KEY = "graphics_lite_version_name";

    /**
     * BU ID SP Key
     */
    public static final String BU_ID_KEY = "SHARE_PREF_KEY_BU_ID";

    /**
     * 设备型号ID SP Key
     */
    public static final String DEVICE_MODEL_ID_KEY = "device_model_id";

    /**
     * UID SP Key
     */
    public static final String UID_KEY = "SHARE_PREF_KEY_UID";

    /**
     * Graphics版本SP Key
     */
    public static final String GRAPHICS_VERSION_NAME_KEY = "graphics_version_name";

    /**
     * 友盟统计开关SP Key
     */
    public static final String UMENG_ANALYTICS_KEY = "open_umeng_analytics";

    /**
     * AI版本SP Key
     */
    public static final String AI_VERSION_NAME_KEY = "ai_version_name";

    /**
     * 单例对象
     */
    public static volatile AppManager instance = null;

    /**
     * 是否已经完成初始化
     */
    public boolean ready = false;

    /**
     * 校验结果，读取后即被重置
     */
    public boolean verified = false;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public AppManager(Context context) {
        // The three init steps run in this order: settings first, then directories, then the
        // AppInfo record.
        this.initLocalSettings(context);
        this.initDirectories(context);
        // Device model ID and BU ID are read from preferences at this point, so values stored
        // after the singleton exists do not reach the saved record.
        this.initAppInfo(context);

        boolean mainCodeSupported = AppEnvironment.isMainCodeSupported();
        final boolean specCodeSupported = AppEnvironment.isSpecialCodeSupported();
        // Both capability checks are evaluated once, when the singleton is built, and passed
        // together.
        BenchmarkSettings.setSaveOptions(mainCodeSupported, specCodeSupported);
    }

    /**
     * 获取单例
     *
     * @param context {@link Context}
     * @return {@link AppManager}
     */
    public static AppManager getInstance(Context context) {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check inside the lock stops two racing threads from each building one; the
        // volatile field makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and only as its application
                    // context, so the singleton does not keep an activity or other short-lived
                    // context alive. If the constructor throws, instance stays null and the next
                    // call tries again.
                    instance = new AppManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 温度栏是否开启
     *
     * @param context context
     * @return 温度栏是否开启
     */
    public static boolean isTemperatureBarEnabled(Context context) {
        // Both branches read the same key with default false, so the result is the stored value,
        // or false if none was stored, whatever the environment check gives.
        if (AppEnvironment.isTypeTwo() || AppEnvironment.isMainCodeSupported()) {
            return SPreferenceUtil.getInstance(context).getBoolean(APP_TEMPERATURE_BAR_STATUS_KEY, false);
        }

        return SPreferenceUtil.getInstance(context).getBoolean(APP_TEMPERATURE_BAR_STATUS_KEY, false);
    }

    /**
     * 初始化应用信息
     */
    public void initAppInfo(Context context) {
        // 封装应用参数信息
        AppInfo app = new AppInfo(
                AppEnvironment.getVersionCodeValue(),
                AppEnvironment.getVersionName(),
                AppEnvironment.getAppPackageName(),
                context.getString(R.string.app_name),
                false,
                "ci@host.example",
                "2023-07-21_16-57-43",
                AppEnvironment.getModeCode(),
                AppEnvironment.getEditionCode(),
                AppEnvironment.getDeviceCode(),
                AppEnvironment.getCodeBase(),
                LocaleUtils.getDeviceIdentifier(context, AppEnvironment.getModeCode()),
                DisplayUtil2.getScreenResolutionText(context),
                AppManager.getDeviceModelId(context),
                AppManager.getBuId(context),
                AppEnvironment.isGpuEligible(context));
        // The saved record is what getChannelId later reads back through AppInfoHelper.getAppInfo.
        AppInfoHelper.saveAppInfo(context, app);
    }

    /**
     * 初始化SP配置
     *
     * @param context Context
     */
    public final void initLocalSettings(Context context) {
        // The code base from AppEnvironment is applied with a false third argument, before any
        // directory is created.
        ScoreCalculator.applyCodeBase(context, AppEnvironment.getCodeBase(), false);
    }

    /**
     * 初始化文件目录
     *
     * @param context {@link Context}
     */
    public final void initDirectories(Context context) {
        File fileDir = new File("data/data/" + context.getPackageName() + "/shared_prefs");
        // Each directory gets its own try block, so an exception for one is logged and the
        // remaining steps still run.
        try {
            // The mkdirs result is ignored: a creation that fails by returning false is not
            // logged, only thrown exceptions are.
            if (!fileDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                fileDir.mkdirs();
            }
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "load ", e);
        }
        try {
            // getDatabasePath gives the path for a database named dbs; here that path is created
            // as a directory.
            File dbPath = context.getDatabasePath("dbs");
            if (!dbPath.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dbPath.mkdirs();
            }
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "load ", e);
        }
        try {
            BenchmarkSettings.initAnTuTuDir(context);
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "load ", e);
        }
        try {
            File scanDir = context.getFilesDir();
            if (!scanDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                scanDir.mkdirs();
            }
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "load ", e);
        }
        // These two calls are outside any try block, so an exception from them escapes the
        // constructor and getInstance leaves the singleton unset.
        ScoreCalculator.prepare(context);
        // The host ID from LocaleUtils and the mode code are handed to the native layer together.
        jni.setHostID(LocaleUtils.getHostId(context), AppEnvironment.getModeCode());
    }

    /**
     * 校验字符串
     *
     * @param token 待校验的字符串
     */
    public void verifyLicense(String token) {
        // A null or one-character token is rejected before the native call; otherwise the token is
        // processed with DECODE_KEY and passes only if the result equals that key.
        if (token != null && token.length() >= 2
                && jni.fetchString(token, DECODE_KEY)
                .equals(DECODE_KEY)) {
            // Nothing here sets verified back to false, so a later failed check keeps an earlier
            // success until takeVerifiedFlag consumes it.
            verified = true;
        }
    }

    /**
     * 获取验证结果。注意，被查询后即作废
     *
     * @return verified
     */
    public boolean takeVerifiedFlag() {
        // Read-and-clear: after one successful verifyLicense, the first call returns true and
        // every later call returns false until verifyLicense succeeds again.
        boolean result = verified;
        verified = false;
        return result;
    }

    /**
     * 判断是否开启平滑模式
     *
     * @param context Context
     * @return true - 开启
     */
    public static boolean isRefinerySmoothMode(Context context) {
        // Defaults to true, so smooth mode counts as on until false is stored.
        return SPreferenceUtil.getInstance(context).getBoolean(REFINERY_SMOOTH_MODE_KEY, true);
    }

    /**
     * 设置是否开启平滑模式
     *
     * @param context Context
     * @param enable  true - 开启
     */
    public static void setRefinerySmoothMode(Context context, boolean enable) {
        SPreferenceUtil.getInstance(context).putBoolean2(REFINERY_SMOOTH_MODE_KEY, enable);
    }

    /**
     * 是否已完成初始化
     *
     * @return 是否
     */
    public boolean isReady() {
        // Starts false and changes only through setReady; the constructor does not set it.
        return this.ready;
    }

    /**
     * 设置初始化结果
     *
     * @param ready 是否
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public static String getAiVersionName(Context context) {
        // Returns V2 when no AI version has been stored.
        return SPreferenceUtil.getInstance(context).getString(AI_VERSION_NAME_KEY, "V2");
    }

    public static void setAiVersionName(Context context, String aiVersionName) {
        SPreferenceUtil.getInstance(context).putString2(AI_VERSION_NAME_KEY, aiVersionName);
    }

    public static int getOverwriteInstallFlag(Context context) {
        // 0 when the flag was never written.
        return SPreferenceUtil.getInstance(context).getInt(APP_OVERWRITE_INSTALL_FLAG_KEY, 0);
    }

    public static void setOverwriteInstallFlag(Context context, int flag) {
        SPreferenceUtil.getInstance(context).putInt2(APP_OVERWRITE_INSTALL_FLAG_KEY, flag);
    }

    public static long getBatteryReportTime(Context context) {
        // 0 when no report time has been stored, which is earlier than any time
        // setBatteryReportTime records.
        return SPreferenceUtil.getInstance(context).getLong(BATTERY_REPORT_TIME_KEY, 0);
    }

    public static void setBatteryReportTime(Context context) {
        // Takes no time argument: it stores the current wall-clock time in milliseconds.
        SPreferenceUtil.getInstance(context).putLong2(BATTERY_REPORT_TIME_KEY, System.currentTimeMillis());
    }

    public static boolean isAutoPush(Context context) {
        // Auto push is off unless true has been stored.
        return SPreferenceUtil.getInstance(context).getBoolean(AUTO_PUSH_KEY, false);
    }

    public static void setAutoPush(Context context, boolean enable) {
        SPreferenceUtil.getInstance(context).putBoolean2(AUTO_PUSH_KEY, enable);
    }

    public static long getBuId(Context context) {
        // -1 when no BU ID is stored; initAppInfo puts this value into the AppInfo record.
        return SPreferenceUtil.getInstance(context).getLong(BU_ID_KEY, -1L);
    }

    public static void setBuId(Context context, long buId) {
        SPreferenceUtil.getInstance(context).putLong2(BU_ID_KEY, buId);
    }

    public static boolean isDeleteUnityPrefs(Context context) {
        return SPreferenceUtil.getInstance(context).getBoolean(DELETE_UNITY_PREFS_KEY, false);
    }

    public static void setDeleteUnityPrefs(Context context, boolean isDelete) {
        SPreferenceUtil.getInstance(context).putBoolean2(DELETE_UNITY_PREFS_KEY, isDelete);
    }

    /**
     * Whether the 3D plug-in's results still wait to be scored; cleared once the run scores them.
     */
    public static void setNeedProcess3D(Context context, boolean need) {
        // The key is written as a literal here instead of a class constant.
        SPreferenceUtil.getInstance(context).putBoolean2("need_process_3d", need);
    }

    public static String getGraphicsLiteVersionName(Context context) {
        // The default is "V" followed by the version number, e.g. "V3" when appMajorVersionCode gives
        // 3.
        return SPreferenceUtil.getInstance(context).getString(GRAPHICS_LITE_VERSION_NAME_KEY, "V" + AppEnvironment.appMajorVersionCode());
    }

    public static void setGraphicsLiteVersionName(Context context, String graphicsEtLitedVersion) {
        SPreferenceUtil.getInstance(context).putString2(GRAPHICS_LITE_VERSION_NAME_KEY, graphicsEtLitedVersion);
    }

    public static String getGraphicsVersionName(Context context) {
        // Same default scheme as getGraphicsLiteVersionName: V followed by the app's major version
        // code.
        return SPreferenceUtil.getInstance(context).getString(GRAPHICS_VERSION_NAME_KEY, "V" + AppEnvironment.appMajorVersionCode());
    }

    public static void setGraphicsVersionName(Context context, String graphicsEtVersion) {
        SPreferenceUtil.getInstance(context).putString2(GRAPHICS_VERSION_NAME_KEY, graphicsEtVersion);
    }

    public static String getDeviceModelId(Context context) {
        // Also read by initAppInfo during construction, so a model ID set afterwards is not in the
        // saved AppInfo.
        return SPreferenceUtil.getInstance(context).getString(DEVICE_MODEL_ID_KEY, "");
    }

    public static void setDeviceModelId(Context context, String deviceModelId) {
        SPreferenceUtil.getInstance(context).putString2(DEVICE_MODEL_ID_KEY, deviceModelId);
    }

    /**
     * 设置温度栏状态
     *
     * @param context Context
     * @param enable  true - 开启
     */
    public static void setTemperatureBarEnabled(Context context, boolean enable) {
        // Writes the key that isTemperatureBarEnabled reads.
        SPreferenceUtil.getInstance(context).putBoolean2(APP_TEMPERATURE_BAR_STATUS_KEY, enable);
    }

    public static String getUid(Context context) {
        return SPreferenceUtil.getInstance(context).getString(UID_KEY, "");
    }

    public static void setUid(Context context, String uId) {
        SPreferenceUtil.getInstance(context).putString2(UID_KEY, uId);
    }

    public static void setUmengChannelId(Context context, String channelId) {
        // The value goes to AppInfoHelper.setOaId rather than to a preference key of this class.
        AppInfoHelper.setOaId(context, channelId);
    }

    public static String getChannelId(Context context) {
        // Reads the channel ID from the AppInfo record that initAppInfo saved.
        return AppInfoHelper.getAppInfo(context).getChannelId();
    }

    public static boolean isUmengAnalyticsOpen(Context context) {
        // Analytics count as on unless false has been stored.
        return SPreferenceUtil.getInstance(context).getBoolean(UMENG_ANALYTICS_KEY, true);
    }

    public static void setUmengAnalyticsOpen(Context context, boolean enable) {
        SPreferenceUtil.getInstance(context).putBoolean2(UMENG_ANALYTICS_KEY, enable);
    }
}
