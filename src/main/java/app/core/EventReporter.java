/*
 * Builds analytics events and hands them to AnalyticsSettings. Each report method packs its
 * arguments into a ContentValues under fixed keys and passes it with a fixed event id to
 * sendEvent. Once the INTERNET permission is seen as granted, sendEvent first sends common
 * network, time and carrier data and then records the event. initSdk configures and starts the
 * analytics library and sends a header of device and app details. scheduleJob and cancelJob share
 * job id 345, which runs MyJobService.
 */
package app.core;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.base.infoc.base.MyJobService;
import com.base.infoc.bean.NetworkState;
import com.base.infoc.bean.ReportState;

import java.util.List;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class EventReporter {

    /**
     * initSdk passes this tag to Logger when it logs the analytics library version.
     */
    public static final String logTag = "fd1";

    /**
     * Caches a positive INTERNET permission check so that sendEvent stops re-checking after the
     * first success; a failed check is repeated on every event, and nothing in this class sets it
     * back to false.
     */
    public static boolean internetGranted;

    public static void reportClickMyPhone(Context context, int click) {
        ContentValues value = new ContentValues();
        value.put("click", click);
        sendEvent(context,"antutu_click_myphone", value);
    }

    public static void reportAct(Context context, int act) {
        ContentValues value = new ContentValues();
        value.put("act", act);
        sendEvent(context,"antutu_act", value);
    }

    /**
     * The ints are stored unchecked; reportAdResult, reportAdStressTest and reportLaunchScreen
     * reuse the same adtype and adstate keys and differ only in their event id.
     */
    public static void reportAdImeiSearch(Context context, int adType, int adState, int adPosition) {
        ContentValues value = new ContentValues();
        value.put("adtype", adType);
        value.put("adstate", adState);
        value.put("adposition", adPosition);
        sendEvent(context,"antutu_adimeisearch", value);
    }

    public static void reportAdResult(Context context, int adType, int adState) {
        ContentValues value = new ContentValues();
        value.put("adtype", adType);
        value.put("adstate", adState);
        sendEvent(context,"antutu_adresult", value);
    }

    public static void reportAdStressTest(Context context, int adType, int adState) {
        ContentValues value = new ContentValues();
        value.put("adtype", adType);
        value.put("adstate", adState);
        sendEvent(context,"antutu_adstresstest", value);
    }

    //充电测试
    public static void reportChargingTest(Context context, int state) {
        ContentValues value = new ContentValues();
        value.put("state", state);
        sendEvent(context,"antutu_charging_test", value);
    }

    /**
     * batteryHealthFirst is stored under change_new; a null string is kept as a null entry rather
     * than left out.
     */
    public static void reportBatteryHealth(Context context, int showClick, int health, int num, String batteryHealthFirst) {
        ContentValues value = new ContentValues();
        value.put("show_click", showClick);
        value.put("health", health);
        value.put("num", num);
        value.put("change_new", batteryHealthFirst);
        sendEvent(context,"antutu_batteryhealth", value);
    }

    //上报点击信息栏统计
    public static void reportClickInfoTab(Context context, int showClick, String clickName) {
        // The click value is stored under click here, while reportClickShowInfoTab stores the same
        // kind of value under click_show.
        ContentValues value = new ContentValues();
        value.put("click", showClick);
        value.put("name", clickName);
        sendEvent(context, "antutu_click_infotab", value);
    }

    public static void reportClickMineTab(Context context, int showClick) {
        ContentValues value = new ContentValues();
        value.put("click", showClick);
        sendEvent(context, "antutu_click_minetab", value);
    }

    public static void reportClickOtherPhone(Context context, int showClick) {
        ContentValues value = new ContentValues();
        value.put("click", showClick);
        sendEvent(context, "antutu_click_otherphone", value);
    }

    public static void reportClickSidebar(Context context, int clickShow) {
        ContentValues value = new ContentValues();
        value.put("click", clickShow);
        sendEvent(context,"antutu_click_sidebar", value);
    }

    public static void reportClickTestTab(Context context, int showClick) {
        ContentValues value = new ContentValues();
        value.put("click", showClick);
        sendEvent(context,"antutu_click_testtab", value);
    }

    public static void reportDeleteAccount(Context context, int clickShow) {
        ContentValues value = new ContentValues();
        value.put("click_show", clickShow);
        sendEvent(context, "antutu_deleteaccount", value);
    }

    public static void reportClickShowInfoTab(Context context, int clickShow, String clickName) {
        ContentValues value = new ContentValues();
        value.put("click_show", clickShow);
        value.put("name", clickName);
        sendEvent(context, "antutu_clickshow_infotab", value);
    }

    public static void reportGpRecorder(Context context, int ads) {
        ContentValues value = new ContentValues();
        value.put("ads", ads);
        sendEvent(context, "antutu_gp_recorder", value);
    }

    public static void reportInitialInformation(Context context, int result) {
        ContentValues value = new ContentValues();
        value.put("result", result);
        sendEvent(context, "antutu_initial_information", value);
    }

    public static void reportLaunchScreen(Context context, int adType, int adState) {
        ContentValues value = new ContentValues();
        value.put("adtype", adType);
        value.put("adstate", adState);
        sendEvent(context,"antutu_launchscreen", value);
    }

    //统计安装行为
    public static void reportInstall(Context context, int act) {
        // The act argument is stored under the install key, not under act as in reportAct.
        ContentValues value = new ContentValues();
        value.put("install", act);
        sendEvent(context,"antutu_install", value);
    }

    //统计网络测速点击情况
    public static void reportNetworkSpeed(Context context, int click, int networkType) {
        ContentValues value = new ContentValues();
        value.put("click", click);
        value.put("networktype", networkType);
        sendEvent(context,"antutu_networkspeed", value);
    }

    public static void reportRank(Context context, int showClick) {
        ContentValues value = new ContentValues();
        value.put("show_click", showClick);
        sendEvent(context,"antutu_rank", value);
    }

    //统计新闻展示的近况
    public static void reportNewsShow(Context context, int source, String newsTitle) {
        ContentValues value = new ContentValues();
        value.put("source", source);
        value.put("news_title", newsTitle);
        sendEvent(context,"antutu_news_show", value);
    }

    /**
     * The ad type goes under ad_type with an underscore, unlike the adtype key of the ad
     * reporters, so each event's keys must be read as written.
     */
    public static void reportNews(Context context, int click, String newsUrl, int adType) {
        ContentValues value = new ContentValues();
        value.put("click", click);
        value.put("news_url", newsUrl);
        value.put("ad_type", adType);
        sendEvent(context,"antutu_news", value);
    }

    public static void reportNotibarActive(Context context, int notibar, int temp, int tempHealth, int cpuUse) {
        ContentValues value = new ContentValues();
        value.put("notibar", notibar);
        value.put("temp", temp);
        value.put("temp_health", tempHealth);
        value.put("cpu_use", cpuUse);
        sendEvent(context,"antutu_notibar_active", value);
    }

    public static void reportPush(Context context, int push, String pushTitle, String from) {
        ContentValues value = new ContentValues();
        value.put("push", push);
        value.put("title", pushTitle);
        value.put("source", from);
        sendEvent(context,"antutu_push", value);
    }

    /**
     * Joins the non-empty sensor names with commas and reports them together with Build.DEVICE. A
     * null list, or one whose items are all null or nameless, sends nothing.
     */
    public static void reportSensorType(Context context, List<SensorInfo2.SensorItem> sensorList) {
        if (sensorList == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (SensorInfo2.SensorItem sensorItem :
                sensorList) {
            // Null items and items with a null or empty name are skipped, so they never leave
            // empty slots between commas.
            if (sensorItem == null ||
                    TextUtils.isEmpty(sensorItem.getName())) {
                continue;
            }
            sb.append(sensorItem.getName());
            sb.append(",");
        }
        if (sb.length() <= 0) {
            return;
        }
        // Drops the trailing comma: names A and B build "A,B," and become "A,B". The length check
        // above keeps this from running on an empty builder.
        sb.deleteCharAt(sb.length() - 1);
        ContentValues value = new ContentValues();
        value.put("device", Build.DEVICE);
        value.put("sensor_type", sb.toString());
        sendEvent(context,"antutu_sensor_type", value);
    }

    //点击屏幕测试统计
    public static void reportScreenTest(Context context, int click) {
        ContentValues value = new ContentValues();
        value.put("click", click);
        sendEvent(context,"antutu_screentest", value);
    }

    public static void reportStart(Context context, int act) {
        // This is the only reporter that calls ensureInitialized before sending its event.
        AnalyticsSettings.ensureInitialized();
        ContentValues value = new ContentValues();
        value.put("start", act);
        sendEvent(context, "antutu_start", value);
    }

    /**
     * safe_temperature is shared with reportStressTestSet, but here the configured time goes under
     * set_time, while that method uses testingtime_set.
     */
    public static void reportStressTest(Context context, int click, int testTime, int setTime, int safeTemperature) {
        ContentValues value = new ContentValues();
        value.put("click", click);
        value.put("test_time", testTime);
        value.put("set_time", setTime);
        value.put("safe_temperature", safeTemperature);
        sendEvent(context,"antutu_stresstest", value);
    }

    //统计存储测试页面点击
    public static void reportStorageTest(Context context, int click) {
        ContentValues value = new ContentValues();
        value.put("click", click);
        sendEvent(context,"antutu_storagetest", value);
    }

    public static void reportStressTestSet(Context context, int testingTimeSet, int safeTemperature) {
        ContentValues value = new ContentValues();
        value.put("testingtime_set", testingTimeSet);
        value.put("safe_temperature", safeTemperature);
        sendEvent(context,"antutu_stresstest_set", value);
    }

    //统计tab显示情况
    public static void reportTabShow(Context context, int tab) {
        ContentValues value = new ContentValues();
        value.put("tab", tab);
        sendEvent(context,"antutu_tabshow", value);
    }

    //得到应用的版本
    public static String getAppVersion(@NonNull Context appContext) {
        PackageInfo pInfo = null;
        try {
            pInfo = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), 0);
        } catch (Exception ex) {
        }

        // Any failure of the package lookup is swallowed and yields an empty string; a package
        // that is found can still return a null versionName if none is set.
        return pInfo == null ? "" : pInfo.versionName;
    }

    public static void reportTempMonitor(Context context, int click, int dataState, int batteryState) {
        ContentValues value = new ContentValues();
        value.put("click", click);
        value.put("data_state", dataState);
        value.put("battery_state", batteryState);
        sendEvent(context, "antutu_temp_monitor", value);
    }

    public static void reportTempFinish(Context context, int psFinsh) {
        ContentValues value = new ContentValues();
        value.put("temp_finsh", psFinsh);
        sendEvent(context, "antutu_temp_finish", value);
    }

    public static void reportTempHeat(Context context, int tempNow, int health) {
        ContentValues value = new ContentValues();
        value.put("temp_now", tempNow);
        value.put("temp_health_now", health);
        sendEvent(context, "antutu_temp_heat", value);
    }

    //发热软件界面以及点击时的行为统计
    public static void reportTempMain(Context context, int click, int select_num) {
        // The click value goes under temp_main and the selection count under app_select, not under
        // click.
        ContentValues value = new ContentValues();
        value.put("temp_main", click);
        value.put("app_select", select_num);
        sendEvent(context, "antutu_temp_main", value);
    }

    //统计测试结果点击
    public static void reportTestNewResult(Context context, int click) {
        ContentValues value = new ContentValues();
        value.put("click", click);
        sendEvent(context, "antutu_test_newresult", value);
    }

    public static void reportTestResult(Context context, int click, String clickName) {
        ContentValues value = new ContentValues();
        value.put("click", click);
        value.put("click_name", clickName);
        sendEvent(context, "antutu_test_result", value);
    }

    public static void reportYanjiApp(Context context, int actShowClick, String appName) {
        ContentValues value = new ContentValues();
        value.put("act_show_click", actShowClick);
        value.put("adname", appName);
        sendEvent(context, "antutu_yanji_app", value);
    }

    /**
     * isLogin is a byte, so ContentValues stores it through its Byte overload rather than as an
     * int.
     */
    public static void reportUser(Context context, byte isLogin, int click) {
        ContentValues value = new ContentValues();
        value.put("iflogin", isLogin);
        value.put("click", click);
        sendEvent(context, "antutu_user", value);
    }

    public static void reportYanjiNew(Context context, int showClick) {
        ContentValues value = new ContentValues();
        value.put("show_click", showClick);
        sendEvent(context, "antutu_yanji_new", value);
    }

    public static void cancelJob(Context context) {
        // The literal "jobscheduler" is the value of Context.JOB_SCHEDULER_SERVICE, so this is the
        // same scheduler that scheduleJob uses. The id 345 matches the job scheduled there.
        JobScheduler js = (JobScheduler) context.getSystemService("jobscheduler");
        if (js != null) {
            js.cancel(345);
        }
    }

    /**
     * sendEvent calls this before every event, so each recorded event follows a refreshed
     * connection type, the current wall-clock time in milliseconds and the values from
     * DeviceInfo.getMcc and getMnc.
     */
    public static void reportCommonInfo(Context context) {
        ContentValues customData = new ContentValues();
        customData.put("net", NetworkUtils.getConnectionType(context));
        customData.put("uptime2", System.currentTimeMillis());
        customData.put("mcc", DeviceInfo.getMcc(context));
        customData.put("mnc", DeviceInfo.getMnc(context));
        AnalyticsSettings.sendWithCommonData(context, customData, true);
    }

    /**
     * Events are dropped without notice while the permission check fails. When it succeeds, the
     * common info is sent before recordEvent, so its order relative to the event stays fixed.
     */
    public static void sendEvent(@NonNull Context context, @NonNull String eventId, ContentValues contentValues) {
        if (!internetGranted) {
            // INTERNET is an install-time permission on Android, so this result is set by the
            // manifest and does not change while the app runs.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PERMISSION_GRANTED) {
                internetGranted = true;
            }
        }

        if (internetGranted) {
            reportCommonInfo(context);
            AnalyticsSettings.recordEvent(eventId, contentValues);
        }
    }

    /**
     * Every configuration setter runs before AnalyticsSettings.init except setUploadLimit(7) and
     * setRetentionDays(30), which follow it; the header event is sent only after all of them.
     */
    public static void initSdk(Application application, int versionCode,int channelId, int userId, int gpUser, @Nullable String imei) {
        AnalyticsSettings.setLogEnabled(false);
        AnalyticsSettings.setDebugMode(false);
        AnalyticsSettings.setServerUrl("https://report.example");
        AnalyticsSettings.setAllowedNetwork(NetworkState.All);
        AnalyticsSettings.init(application, ReportState.OPEN, false);
        AnalyticsSettings.setUploadLimit(7);
        AnalyticsSettings.setRetentionDays(30);

        // The encoding config is built from the application and passed along with the header
        // below.
        EncodingConfig encodingConfig = new EncodingConfig(application);

        // report public info
        ContentValues headItems = new ContentValues();
        // The header holds the app version (empty if unreadable), the caller's userId and gpUser
        // as cn1 and cn2, device and OS details, the channel from LocaleUtils, a GPU flag and a
        // root flag as 1 or 0, the caller's imei (which may be null), the current time, and MCC
        // and MNC.
        headItems.put("xaid", DeviceInfo.getXaid(application, true));
        headItems.put("ver", getAppVersion(application));
        headItems.put("cn1", userId);
        headItems.put("cn2", gpUser);
        headItems.put("manufacturer", DeviceInfo.getManufacturer());
        headItems.put("brand", DeviceInfo.getBrand());
        headItems.put("model", DeviceInfo.getModel());
        headItems.put("resolution", DisplayUtil2.getScreenResolutionText(application));
        headItems.put("capi", DeviceInfo.getApiLevel());
        headItems.put("osversion", DeviceInfo.getOsVersion());
        headItems.put("cl", LocaleUtils.getChannel(application,versionCode));
        headItems.put("gpuser", (GpuInfo.hasGpu(application) ? 1 : 0));
        headItems.put("net", NetworkUtils.getConnectionType(application));
        headItems.put("root", DeviceEnvironment.isRooted(application) ? 1 : 0);
        headItems.put("imei", imei);
        headItems.put("uptime2", System.currentTimeMillis());
        headItems.put("mcc", DeviceInfo.getMcc(application));
        headItems.put("mnc", DeviceInfo.getMnc(application));

        // The header goes out once through sendWithCallback under its own event id, separate from
        // the per-event common info that sendEvent adds.
        AnalyticsSettings.sendWithCallback(application, "antutu_public", headItems, 155, encodingConfig);
        Logger.info(logTag, "InfocSDK version : " + AnalyticsSettings.getVersion());
    }

    /**
     * Replaces any pending job 345 with one that runs MyJobService only on any network while the
     * device is charging and idle. Minimum latency and override deadline are both 50 × 60 × 1000 =
     * 3,000,000 ms (50 minutes); because the deadline equals the latency, JobScheduler runs the
     * job at that point even if the charging and idle constraints are not met.
     */
    public static void scheduleJob(Context context) {
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (js != null) {
            js.cancel(345);
        }
        // Reusing id 345 ties this job to cancelJob and to the cancel above, so calling
        // scheduleJob twice leaves a single pending job.
        JobInfo.Builder builder = new JobInfo.Builder(345,
                new ComponentName(context, MyJobService.class));

        //setMinimumLatency(long minLatencyMillis)
        //这个方法设置任务的延迟执行时间（单位是毫秒），如果设置了这个参数,当时间到了之后,会立即去执行这个任务;
        //这个方法设置的延迟是指从 job被调度 开始算起。

        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        //进行充电
        builder.setRequiresCharging(true);
        //空闲状态允许
        builder.setRequiresDeviceIdle(true);
        //第一个触发间隔
        builder.setMinimumLatency(50 * 60 * 1000);//50分钟
        //第二个触发间隔
        builder.setOverrideDeadline(50 * 60 * 1000);
        // The builder is set up even when no scheduler service is returned, but the job is
        // scheduled and logged only when one exists.
        if (js != null) {
            js.schedule(builder.build());
            AnalyticsLogger.log("=============执行JobScheduler==========jobId:345");
        }
    }
}
