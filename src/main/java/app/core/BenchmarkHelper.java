/*
 * Decides whether this device may run each 3D scene, launches those scenes in a separate package,
 * and passes results back to a main app. Both package ids are read from small files in the app's
 * internal files directory, which saveApplicationId, saveApplicationIdMain and saveOemId write.
 * Almost every launcher, provider URI and MIME builder therefore calls getApplicationId or
 * getMainApplicationId first. Per-scene FPS values and a battery temperature are also stored as
 * one-value text files and parsed back with zero defaults. Results either go straight into the
 * main app's content provider through saveData, or wait in PENDING_VALUES until the next status
 * broadcast or score launch.
 */
package app.core;

import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BenchmarkHelper {
    public static final String TAG = "ha";
    /**
     * Holds the read and write storage permission names as plain strings.
     * requestStoragePermissions does not use this array; it builds its own list from the Manifest
     * constants.
     */
    public static final String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Passed to every ActivityCompat.requestPermissions call in this class, so the activity's
     * onRequestPermissionsResult has to match on this code to see these results.
     */
    public static final int PERMISSION_REQUEST_CODE = 21282;

    /**
     * Fully qualified activity class names inside the scene package. Each launcher below addresses
     * one of them within the package that getApplicationId returns.
     */
    public static final String TRANSFER_ACTIVITY = "com.android.module.graphics.app.TransferActivity";
    public static final String SWORDSMAN_ACTIVITY = "com.android.module.graphics.swordsman.SwordsmanActivity";
    public static final String UE4_GAME_ACTIVITY = "com.epicgames.ue4.GameActivity";
    public static final String TERRACOTTA_ACTIVITY = "com.android.module.graphics.terracotta.UnityPlayerActivity";
    public static final String MAROONED_ACTIVITY = "com.android.module.graphics.marooned.UnityPlayerActivity";
    public static final String REFINERY_ACTIVITY = "com.android.module.graphics.refinery.RefineryActivity";
    public static final String REFINERY_TRANSFER_ACTIVITY = "com.android.module.graphics.refinery.RefineryTransferActivity";

    /**
     * All four run actions hold the same string. launchUe4Game, launchMaroonedUnity,
     * launchTerracotta and launchRefinery therefore build intents with identical actions, and only
     * the target class tells them apart.
     */
    public static final String ACTION_3D_RUN = "com.android.module.graphics.3D_RUN";
    public static final String ACTION_3D_RUN_2 = "com.android.module.graphics.3D_RUN";
    public static final String ACTION_3D_RUN_3 = "com.android.module.graphics.3D_RUN";
    public static final String ACTION_3D_RUN_4 = "com.android.module.graphics.3D_RUN";
    /**
     * Action used only by launchSwordsman. ALLOW_RUN_3D_ACTION is used by both transfer-activity
     * launchers.
     */
    public static final String RUN_SWORDSMAN_ACTION = "com.android.module.graphics.RunSwordsman";
    public static final String ALLOW_RUN_3D_ACTION = "com.android.module.graphics.AllowRun3D";

    public static final String GRAPHICS_PACKAGE = "com.android.module.graphics";

    /**
     * Not final. getOemId overwrites it with the parsed file value on every successful read, so
     * after the first call it serves both as a cache and as the default for the next read.
     */
    public static int OEM_ID_DEF = 1;
    public static final String OEM_ID_KEY = "OemId";

    /**
     * Extra keys set on the transfer activity intent by launchTransferActivity and
     * launchTransferWithExtras.
     */
    public static final String EXTRA_UPDATE = "Extra_update";
    public static final String EXTRA_INFO = "Extra_Info";
    public static final String EXTRA_COASTLINE = "Extra_Coastline";
    public static final String EXTRA_MAROONED = "Extra_Marooned";
    public static final String EXTRA_TERRACOTTA = "Extra_Terracotta";

    public static final String APP_PACKAGE = "com.android.module.app";
    /**
     * Default for both the scene package id (APP_ID) and the main app id whenever their files are
     * absent.
     */
    public static final String BENCH_PACKAGE_AUTO = "com.antutu.benchmark.auto";
    /**
     * Version threshold used by isBenchAppUpToDate. For OEM ids 2 and 5 it is divided by ten, so
     * the main app needs a version code of at least 10,000,000 instead of 100,000,000.
     */
    public static final long MIN_VERSION_CODE = 100_000_000;
    /**
     * Both keys are used as file names directly under the files directory. Each file holds nothing
     * but the package name.
     */
    public static final String APP_ID_KEY = "ApplicationId";
    public static final String APP_ID_MAIN_KEY = "ApplicationIdMain";
    /**
     * Last known scene package id. getApplicationId replaces it on each read of the ApplicationId
     * file, and a missing file leaves the previous value in place.
     */
    public static String APP_ID = BENCH_PACKAGE_AUTO;
    /**
     * Class names inside the main app's package. They are used to address its score activity and
     * broadcast receiver explicitly.
     */
    public static final String SCORE_ACTIVITY = "com.android.module.app.ui.test.activity.ActivityScoreBench";
    public static final String BENCHMARK_RECEIVER = "com.android.module.app.receiver.BenchmarkReceiver";
    public static final String BENCHMARK_SERVICE = "com.android.module.app.service.BenchmarkService";

    /**
     * Extra keys put on launch intents. EXTRA_3D_WHAT carries the int each launcher receives as
     * what or offScreen.
     */
    public static final String EXTRA_3D_WHAT = "com.android.module.app.3d.what";
    public static final String EXTRA_RENDER_TYPE = "com.android.module.app.3d.renderType";
    public static final String EXTRA_LOAD_TYPE = "com.android.module.app.3d.loadType";
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_4 = 4;
    public static final int OPTION_16 = 16;
    public static final int OPTION_32 = 32;
    public static final int OPTION_128 = 128;
    public static final int OPTION_256 = 256;
    public static final int OPTION_512 = 512;
    public static final int OPTION_1024 = 1024;
    public static final int OPTION_MASK_127 = 127;

    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;

    /**
     * Together with STORE_GOOGLE, these are the only OEM ids above 1 that saveOemId accepts. Both
     * lower the version threshold in isBenchAppUpToDate, and only STORE_GOOGLE makes openStore use
     * the com.android.vending store.
     */
    public static final int STORE_OTHER = 5;

    public static final int CODE_1 = 1;
    public static final int STORE_GOOGLE = 2;
    public static final int CODE_8 = 8;
    /**
     * Appended to the main app id to form the broadcast action that handleOpenIntent sends.
     */
    public static final String ALLOW_RUNNING_SUFFIX = ".ALLOW_RUNNING";
    /**
     * Extras added only by launchRefinery. EXTRA_SMOOTH_FPS is always sent as 1.
     */
    public static final String EXTRA_OFF_SCREEN = "com.android.module.graphics.refinery.OffScreen";
    public static final String EXTRA_SMOOTH_FPS = "com.android.module.graphics.refinery.SmoothFPSEnabled";
    public static final String REFINERY_COMPLETE_ACTION = "com.android.module.graphics.refinery.complete";
    public static final String EXTRA_REFINERY_FPS = "com.android.module.graphics.refinery.FPS";

    /**
     * Each key doubles as a file name under the files directory. The file's whole text is the
     * stored value.
     */
    public static final String COASTLINE_FPS_KEY = "coastline_fps";
    public static final String MAROONED_FPS_KEY = "marooned_fps";
    public static final String TERRACOTTA_FPS_KEY = "terracotta_fps";
    public static final String REFINERY_ON_FPS_KEY = "refinery_on_fps";
    public static final String REFINERY_OFF_FPS_KEY = "refinery_off_fps";
    public static final String SEASONS_ON_FPS_KEY = "seasons_on_fps";
    public static final String SEASONS_OFF_FPS_KEY = "seasons_off_fps";
    public static final String SEASONS_TEMPERATURE_KEY = "seasons_temperature";
    public static final String SWORDSMAN_FPS_KEY = "swordsman_fps";
    public static final String COASTLINE2_ON_FPS_KEY = "coastline2_on_fps";
    public static final String COASTLINE2_OFF_FPS_KEY = "coastline2_off_fps";

    public static final String EXTRA_REQUEST_CODE = "com.android.module.graphics.refinery.RequestCode";

    /**
     * The provider authority is the main app id followed by this suffix. The MIME builders also
     * append it after a vnd. prefix.
     */
    public static final String PROVIDER_SUFFIX = ".DataContentProvider";
    public static final String CURSOR_MIME_PREFIX = "vnd.android.cursor";
    /**
     * Keys in the preferences file that getPrefs opens, not files.
     */
    public static final String LOOP_TEST_KEY = "loop_test";
    public static final String TEST_RESULT_KEY = "test_result_show";
    /**
     * 200 << 20 is 209,715,200 bytes (200 MiB). It is compared against MemoryInfo.availMem, and
     * the int shift result is widened to long.
     */
    public static final long MIN_AVAIL_MEM = 200 << 20;
    public static final long MIN_AVAIL_MEM_2 = 200 << 20;
    /**
     * 5l << 30 is 5,368,709,120 bytes. The long literal matters because the same shift in int
     * arithmetic would overflow past 2^31.
     */
    public static final long MIN_TOTAL_MEM = 5l << 30;
    public static final long MIN_TOTAL_MEM_B = 5l << 30;
    public static final long MIN_TOTAL_MEM_C = 5l << 30;
    /**
     * 1 GiB (1,073,741,824 bytes) gates isRefineryEligible. 6 GiB (6,442,450,944 bytes) gates
     * isFlagshipDevice.
     */
    public static final long MIN_TOTAL_MEM_1G = 1l << 30;
    public static final long MIN_TOTAL_MEM_6G = 6l << 30;
    public static final int REFINERY_LIMIT = 350;
    public static String UNITY_DIR_SUFFIX = ".unity3d";
    public static String SEASONS_DIR_SUFFIX = ".seasons";
    public static String REFINERY_DIR_SUFFIX = ".refinery";
    public static String COASTLINE2_DIR_SUFFIX = ".coastline2";
    /**
     * saveData clears this when its provider insert throws, and nothing in this class sets it back
     * to true. launchScoreBench then always takes the branch that passes bench_source, bench_step
     * and the queued data.
     */
    public static boolean BENCH_RUN_ENABLED = true;
    public static String STORED_STATE_0 = "0";
    public static String STORED_STATE_3 = "3";

    /**
     * Created lazily by queueResultData. sendStatusBroadcast attaches a copy and then clears this
     * list; launchScoreBench attaches the list itself and leaves it intact.
     */
    public static ArrayList<ContentValues> PENDING_VALUES = null;

    public static boolean isDisabled() {
        return false;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Delegates to deleteDirectory, so a missing path or a regular file returns false and nothing
     * is deleted.
     */
    public static boolean deletePath(String path) {
        return deleteDirectory(path);
    }

    /**
     * Lowercases Build.MODEL with the default locale and looks for the substring. Any exception
     * while doing so makes the answer false.
     */
    public static boolean isChromebook(){
        boolean ret = false;
        try {
            ret = Build.MODEL.toLowerCase().contains("chromebook");
        }catch (Exception ignore){}
        return ret;
    }

    /**
     * Asks the main app's provider for the MIME type of its gles URI. Any of the four GLES MIME
     * strings only requires more than MIN_AVAIL_MEM of available memory. A failed query or any
     * other type falls back to GlInfo's 3.0 check plus MIN_AVAIL_MEM_2. Example: with a GlES_3_1
     * type, 300 MiB free gives true and 150 MiB gives false.
     */
    public static boolean isBenchAllowed(Context context) {
        String type = "";
        try {
            type = context.getContentResolver().getType(getGlesUri(context));
        } catch (Exception ignore) {
        }
        // equals is called on the built MIME string rather than on type. A null answer from
        // getType therefore fails the match instead of throwing.
        if (getGles32Mime(context).equals(type))
            return getAvailableMemory(context) > MIN_AVAIL_MEM;
        if (getGles31AepMime(context).equals(type))
            return getAvailableMemory(context) > MIN_AVAIL_MEM;
        if (getGles31Mime(context).equals(type))
            return getAvailableMemory(context) > MIN_AVAIL_MEM;
        if(getGles30Mime(context).equals(type))
            return getAvailableMemory(context) > MIN_AVAIL_MEM;
        return GlInfo.isGlEsVersionAtLeast(context, 3, 0) &&
                getAvailableMemory(context) > MIN_AVAIL_MEM_2;
    }

    /**
     * Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
     * subscribing to updates. The temperature extra is in tenths of a degree Celsius, so 312 means
     * 31.2 °C, and 0 is returned when the extra is absent.
     */
    public static int getBatteryTemperature(Context context) {
        Intent batteryIntent;
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // From API 33 the overload that takes an export flag is used, with RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            batteryIntent = context.registerReceiver(null, filter);
        } else {
            batteryIntent = context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }

    /**
     * Handles an incoming open intent in four steps. It clears player prefs (and files when
     * delete_prefs is set), records bench_package as the main app id, and builds a broadcast to
     * the main app's BenchmarkReceiver. Only when open_source equals 1 is that broadcast sent,
     * with action mainId + ALLOW_RUNNING_SUFFIX, and the activity finished. The return value tells
     * the caller whether that happened; any exception is logged and gives false.
     */
    public static boolean handleOpenIntent(Activity context, final Intent intent) {
        boolean isOpen = false;
        if (intent != null && context != null) {
            handleDeleteFlag(context, intent);
            // The id is saved before the broadcast is built because getMainApplicationId rereads
            // the file, so a new bench_package takes effect within this same call. A missing or
            // empty extra is ignored by saveApplicationIdMain.
            saveApplicationIdMain(context, intent.getStringExtra("bench_package"));
            try {
                Intent broadcast = new Intent();
                broadcast.setPackage(getMainApplicationId(context));

                Context mPackageContext = null;
                try {
                    // Creating the other package's context lets setClassName address its class. If
                    // that package isn't installed, the ComponentName fallback names the same
                    // class by package string.
                    mPackageContext = context.createPackageContext(getMainApplicationId(context), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException ignore) {
                }
                if (mPackageContext != null) {
                    broadcast.setClassName(mPackageContext, BENCHMARK_RECEIVER);
                } else {
                    broadcast.setComponent(new ComponentName(getMainApplicationId(context), BENCHMARK_RECEIVER));
                }
                broadcast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                DebugLog.discardTagged(TAG, "broadCastOpened " + intent.getIntExtra("open_source", 0));
                if (intent.getIntExtra("open_source", 0) == 1) {
                    broadcast.setAction(getMainApplicationId(context) + ALLOW_RUNNING_SUFFIX);
                    context.sendBroadcast(broadcast);
                    context.finish();
                    isOpen = true;
                }
            } catch (Exception e) {
                DebugLog.discardTaggedError(TAG, "broadCastOpened ", e);
            }
        }
        return isOpen;
    }

    /**
     * Matches any process whose name contains the main app id, so that app's extra processes count
     * too. A null list or a missing service throws inside the try, is logged, and ends as false.
     */
    public static boolean isBenchAppRunning(Context context) {
        boolean running = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : pids) {
                if (info.processName.contains(getMainApplicationId(context))) {
                    running = true;
                    DebugLog.skipTagged(TAG, "monitorBenchApp running");
                    break;
                }
            }
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "monitorBenchApp ", e);
        }
        return running;
    }

    /**
     * Uses the same provider-type check as isBenchAllowed. Its GL fallback compares against
     * MIN_AVAIL_MEM, which holds the same value as MIN_AVAIL_MEM_2, so both methods give the same
     * answer.
     */
    public static boolean isBenchAllowedFallback(Context context) {
        String type = "";
        try {
            type = context.getContentResolver().getType(getGlesUri(context));
        } catch (Exception ignore) {
        }
        if (getGles32Mime(context).equals(type))
            return getAvailableMemory(context) > MIN_AVAIL_MEM;
        if (getGles31AepMime(context).equals(type))
            return getAvailableMemory(context) > MIN_AVAIL_MEM;
        if (getGles31Mime(context).equals(type))
            return getAvailableMemory(context) > MIN_AVAIL_MEM;
        if (getGles30Mime(context).equals(type))
            return getAvailableMemory(context) > MIN_AVAIL_MEM;
        return GlInfo.isGlEsVersionAtLeast(context, 3, 0) &&
                getAvailableMemory(context) > MIN_AVAIL_MEM;
    }

    /**
     * Player prefs are always cleared. Files and caches are removed only when the intent carries
     * delete_prefs=true, and a null intent takes the prefs-only path.
     */
    public static void handleDeleteFlag(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("delete_prefs", false)) {
                clearUnityData(context.getApplicationContext(), true);
            } else {
                clearUnityData(context.getApplicationContext(), false);
            }
        } else {
            clearUnityData(context.getApplicationContext(), false);
        }
    }

    /**
     * Checks every supported ABI, not just the primary one, so a device listing x86 or x86_64
     * anywhere counts. The English locale makes the lowercase comparison independent of the device
     * locale.
     */
    public static boolean isX86Device() {
        boolean x86Device = false;
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.toLowerCase(Locale.ENGLISH).startsWith("x86")) {
                x86Device = true;
                break;
            }
        }
        return x86Device;
    }


    /**
     * Preference clearing happens on the calling thread via apply(). File deletion runs on a new
     * thread that nobody joins, so it may still be running when this returns and its outcome is
     * only logged. Each directory has its own try, so one failure doesn't stop the others.
     */
    public static void clearUnityData(final Context context, boolean deleteFiles) {
        try {
            //clear old data
            context.getSharedPreferences(getApplicationId(context) + ".v2.playerprefs", 0).edit().clear().apply();
            context.getSharedPreferences("UnityPlayerActivity", 0).edit().clear().apply();
        } catch (Exception e) {
            DebugLog.skipTaggedError(TAG, "cleanUnityFile:player prefs: ", e);
        }
        if (deleteFiles) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String dirPath = getFilesDirPath(context);
                        // deleteDirectory removes the directory itself as well as its contents.
                        // Here that includes the files that store the app ids, OEM id and FPS
                        // values.
                        deletePath(dirPath);
                    } catch (Exception e) {
                        DebugLog.skipTaggedError(TAG, "cleanUnityFile:files: ", e);
                    }
                    try {
                        String dirPath = context.getCacheDir().getAbsolutePath();
                        deletePath(dirPath);
                    } catch (Exception e) {
                        DebugLog.skipTaggedError(TAG, "cleanUnityFile:cache: ", e);
                    }
                    try {
                        // getExternalFilesDir and getExternalCacheDir can return null when shared
                        // storage is unavailable, which is why both are checked before deleting.
                        File dir = context.getExternalFilesDir(null);
                        if (dir != null) {
                            String dirPath = dir.getAbsolutePath();
                            deletePath(dirPath);
                        }
                    } catch (Exception e) {
                        DebugLog.skipTaggedError(TAG, "cleanUnityFile:external file: ", e);
                    }
                    try {
                        File dir = context.getExternalCacheDir();
                        if (dir != null) {
                            String dirPath = dir.getAbsolutePath();
                            deletePath(dirPath);
                        }
                    } catch (Exception e) {
                        DebugLog.skipTaggedError(TAG, "cleanUnityFile:external cache: ", e);
                    }
                }
            }).start();
        }
    }

    /**
     * Returns availMem in bytes, or 0 for a null context or missing service. A 0 here makes every
     * "greater than threshold" memory check fail.
     */
    public static long getAvailableMemory(Context context) {
        long ret = 0;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(mi);
                ret = mi.availMem;
            }
        }
        return ret;
    }

    /**
     * Deletes recursively, depth first: files go through deleteFile and subdirectories through
     * this method, and the walk stops at the first failure. The directory itself is deleted last
     * because File.delete only succeeds on an empty directory. A missing path or a non-directory
     * returns false at once.
     */
    public static boolean deleteDirectory(final String path) {
        String filePath = path;
        boolean flag = true;
        if (!filePath.endsWith(File.separator))
            filePath = filePath + File.separator;
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] files = dirFile.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                // deleteFile reports true even when it only renamed the file, so a locked file
                // doesn't stop the walk. The renamed file still sits in the directory, though, so
                // the final dirFile.delete() fails and false is returned.
                flag = deleteFile(file.getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            return false;
        }
        return dirFile.delete();
    }

    /**
     * Closes out (after a flush), then in, then reader, each only when non-null. A single try
     * covers all three, so the first exception ends the sequence and is only logged.
     */
    public static void closeQuietly(InputStream in, OutputStream out, Reader reader) {
        try {
            if (out != null) {
                out.flush();
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (reader != null)
                reader.close();
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "close Stream ", e);
        }
    }

    /**
     * Returns true for any existing regular file, whether it was deleted or renamed aside; the
     * rename's own result is not checked. The int 1 is concatenated onto the path, so "a.txt"
     * becomes "a.txt1". Missing paths and directories return false.
     */
    public static boolean deleteFile(String filePath) {
        boolean ret = false;
        try {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                // a file that cannot be deleted is moved aside instead
                if (!file.delete()) {
                    file.renameTo(new File(filePath + 1));
                }
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Returns def only when the file is missing or a read throws; an existing empty file yields an
     * empty string. Bytes are copied one at a time and decoded with the platform default charset
     * by ByteArrayOutputStream.toString().
     */
    public static String readFileAsString(String filePath, String def) {
        InputStream in = null;
        ByteArrayOutputStream baos = null;
        String ret = "";
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return def;
            }
            in = new FileInputStream(filePath);
            baos = new ByteArrayOutputStream();
            int data;
            while ((data = in.read()) != -1) {
                baos.write(data);
            }
            ret = baos.toString();
        } catch (Exception e) {
            ret = def;
            DebugLog.discardTaggedError(TAG, "readFileAsString ", e);
        } finally {
            closeQuietly(in, baos, null);
        }
        return ret;
    }

    /**
     * Rereads the ApplicationId file on every call, using the current APP_ID as the default. A
     * single launch calls this several times, and each call is a file read.
     */
    public static String getApplicationId(Context context) {
        try {
            String filePath = getFilesDirPath(context);
            APP_ID = readFileAsString(filePath + "/" + APP_ID_KEY, APP_ID);
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return APP_ID;
    }

    /**
     * Caches nothing: each call reads ApplicationIdMain and falls back to BENCH_PACKAGE_AUTO. The
     * text is used verbatim as a package name, so it must hold nothing else, which is exactly what
     * saveApplicationIdMain writes.
     */
    public static String getMainApplicationId(Context context) {
        String mainAppId = BENCH_PACKAGE_AUTO;
        try {
            String filePath = getFilesDirPath(context);
            mainAppId = readFileAsString(filePath + "/" + APP_ID_MAIN_KEY, BENCH_PACKAGE_AUTO);
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return mainAppId;
    }


    /**
     * Stores the parsed value in OEM_ID_DEF, and a missing file returns that value unchanged.
     * Empty or non-numeric text makes parseInt throw, which is logged and leaves the value as it
     * was. Example: once the file held "2", later calls still return 2 after the file is deleted.
     */
    public static int getOemId(Context context) {
        try {
            String filePath = getFilesDirPath(context);
            OEM_ID_DEF = Integer.parseInt(readFileAsString(filePath + "/" + OEM_ID_KEY, String.valueOf(OEM_ID_DEF)));
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return OEM_ID_DEF;
    }

    /**
     * A missing file parses the default "0.0". Malformed text throws and leaves the initial 0, so
     * callers see 0 both for "not measured" and for a real zero.
     */
    public static float getRefineryOffFps(Context context) {
        float fps = 0.f;
        try {
            String filePath = getFilesDirPath(context);
            fps = Float.parseFloat(readFileAsString(filePath + "/" + REFINERY_OFF_FPS_KEY, "0.0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fps;
    }

    /**
     * Reads what saveRefineryOnFps wrote with String.valueOf, so a stored "57.3" comes back as
     * 57.3f.
     */
    public static float getRefineryOnFps(Context context) {
        float fps = 0.f;
        try {
            String filePath = getFilesDirPath(context);
            fps = Float.parseFloat(readFileAsString(filePath + "/" + REFINERY_ON_FPS_KEY, "0.0"));
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return fps;
    }

    /**
     * Same zero-default scheme as the Refinery readers, for the Seasons off-screen value.
     */
    public static float getSeasonsOffFps(Context context) {
        float fps = 0.f;
        try {
            String filePath = getFilesDirPath(context);
            fps = Float.parseFloat(readFileAsString(filePath + "/" + SEASONS_OFF_FPS_KEY, "0.0"));
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return fps;
    }

    /**
     * Reads the value written by saveSeasonsOnFps, and returns 0 when the file is missing or
     * malformed.
     */
    public static float getSeasonsOnFps(Context context) {
        float fps = 0.f;
        try {
            String filePath = getFilesDirPath(context);
            fps = Float.parseFloat(readFileAsString(filePath + "/" + SEASONS_ON_FPS_KEY, "0.0"));
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return fps;
    }

    /**
     * The default argument is evaluated before the file is read, so the battery is queried on
     * every call even when a stored value exists. The stored value is whatever
     * saveSeasonsTemperature captured, in tenths of a degree.
     */
    public static int getSeasonsTemperature(Context context) {
        int temperature = 0;
        try {
            String filePath = getFilesDirPath(context);
            // saveData attaches this value as temp for rows with uid 1.
            temperature = Integer.parseInt(readFileAsString(filePath + "/" + SEASONS_TEMPERATURE_KEY, String.valueOf(getBatteryTemperature(context))));
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return temperature;
    }


    /**
     * Parses the value written by saveSwordsmanFps, with 0 for a missing or unparsable file.
     */
    public static float getSwordsmanFps(Context context) {
        float fps = 0.f;
        try {
            String filePath = getFilesDirPath(context);
            fps = Float.parseFloat(readFileAsString(filePath + "/" + SWORDSMAN_FPS_KEY, "0.0"));
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return fps;
    }

    /**
     * Returns MemoryInfo.totalMem in bytes, or 0 for a null context or service. The MIN_TOTAL_MEM
     * thresholds are compared against this value.
     */
    public static long getTotalMemory(Context context) {
        long ret = 0;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(mi);
                ret = mi.totalMem;
            }
        }
        return ret;
    }

    /**
     * The feature is queried without a version argument, so any declared Vulkan version counts as
     * support.
     */
    public static boolean hasVulkan(Context context) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                return packageManager.hasSystemFeature("android.hardware.vulkan.version");
            }
        }
        return false;
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the main app is absent, and the catch
     * turns that into false. The threshold depends on getOemId: 2 or 5 gives 10,000,000, anything
     * else 100,000,000. Example: a main app with version code 50,000,000 passes for OEM 2 but
     * fails for OEM 1.
     */
    public static boolean isBenchAppUpToDate(Context context) {
        boolean ret = false;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm.getApplicationInfo(getMainApplicationId(context), PackageManager.GET_META_DATA) != null) {
                PackageInfo benchPackageInfo = pm.getPackageInfo(getMainApplicationId(context), PackageManager.GET_SIGNATURES);

                final long VERSION_CODE = getOemId(context) == STORE_GOOGLE ||  getOemId(context) == STORE_OTHER ? MIN_VERSION_CODE / 10 : MIN_VERSION_CODE;
                long versionMetaOfPackage;
                // After API 27, getLongVersionCode is used so the major part of the version is
                // included. The int versionCode field only exists for older releases.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    versionMetaOfPackage = benchPackageInfo.getLongVersionCode();
                } else {
                    versionMetaOfPackage = benchPackageInfo.versionCode;
                }
                ret = versionMetaOfPackage >= VERSION_CODE;
            }
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * Requires Vulkan and more than 6 GiB of total memory.
     */
    public static boolean isFlagshipDevice(Context context) {
        return hasVulkan(context) && getTotalMemory(context) > MIN_TOTAL_MEM_6G;
    }

    /**
     * MIN_TOTAL_MEM_B and MIN_TOTAL_MEM_C both hold 5 GiB, so isUpperMidDevice and isHighEndDevice
     * always agree.
     */
    public static boolean isUpperMidDevice(Context context) {
        return hasVulkan(context) && getTotalMemory(context) > MIN_TOTAL_MEM_B;
    }

    public static boolean isHighEndDevice(Context context) {
        return hasVulkan(context) && getTotalMemory(context) > MIN_TOTAL_MEM_C;
    }

    /**
     * A provider type for GLES 3.2, or 3.1 with AEP, goes straight to the memory and model checks.
     * Other types fall through to local GlInfo probes rather than returning false. There it needs
     * 3.2, or 3.1 with AEP or the tessellation extension, plus more than 1 GiB total and a
     * non-Chromebook model.
     */
    public static boolean isRefineryEligible(Context context) {
        String type = "";
        try {
            type = context.getContentResolver().getType(getGlesUri(context));
        } catch (Exception ignore) {
        }

        if (getGles32Mime(context).equals(type)) {
            return getTotalMemory(context) > MIN_TOTAL_MEM_1G && !isChromebook();
        }
        if (getGles31AepMime(context).equals(type)) {
            return getTotalMemory(context) > MIN_TOTAL_MEM_1G && !isChromebook();
        }

        return ((GlInfo.isGlEsVersionAtLeast(context, 3, 2)) || (GlInfo.isGlEsVersionAtLeast(context, 3, 1) && GlInfo.isAepSupported(context)) ||
                (GlInfo.isGlEsVersionAtLeast(context, 3, 1) && GlInfo.hasExtension(context, GlInfo.TESSELLATION_SHADER_EXT))) &&
                getTotalMemory(context) > MIN_TOTAL_MEM_1G && !isChromebook();
    }

    /**
     * Needs Vulkan, more than 5 GiB of total memory and no x86 ABI. If the GPU vendor string
     * contains "imagination" in any case, API 31 or later is also required, since SDK_INT must
     * exceed R (30).
     */
    public static boolean isSwordsmanEligible(Context context) {
        boolean vulkan = hasVulkan(context);
        boolean ret = vulkan && getTotalMemory(context) > MIN_TOTAL_MEM_B && !isX86Device();
        if (ret) {
            String vendor = GlInfo.getGpuVendor(context).toLowerCase(Locale.getDefault());
            if (vendor.contains("Imagination".toLowerCase(Locale.getDefault()))) {
                return Build.VERSION.SDK_INT > Build.VERSION_CODES.R;
            } else {
                return true;
            }
        }
        return ret;
    }

    public static boolean hasPermission(Context context, String perm) {
        return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true on the first granted permission. An empty argument list returns false.
     */
    public static boolean hasAnyPermission(Context context, String... perm) {
        for (String aPerm : perm) {
            if (hasPermission(context, aPerm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A permission counts as refused for good when it was asked before (the permission_asked_
     * flag) and the platform no longer asks for a rationale. A never-asked permission also returns
     * false from shouldShowRequestPermissionRationale, so the stored flag is what tells the two
     * apart. If any permission is refused for good, nothing is requested and a dialog points to
     * Settings.
     */
    public static void requestPermissionsOrExplain(final Activity context, final String[] perms) {
        boolean canRequest = true;
        List<String> notEnabledList = new ArrayList<String>();
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, perm)
                    && getPrefs(context).getBoolean("permission_asked_" + perm, false)) {
                notEnabledList.add(perm);
                canRequest = false;
            }
        }
        if (canRequest) {
            requestPermissionsIfNeeded(context, perms);
        } else {
            String message = context.getResources().getString(ResourceIds.Strings.rationale);
            if (notEnabledList.size() > 0) {
                message = message + "\n";
            }

            for (String perm : notEnabledList) {
                // Only the write-storage permission adds its own line. Any other refused
                // permission is covered by the general rationale text alone.
                switch (perm) {
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        message = message + "\n" + context.getResources().getString(ResourceIds.Strings.storageRationale);
                        break;
                    default:
                        break;
                }
            }

            // The dialog can't be cancelled and has only one button, so the user leaves it by
            // opening this app's details page in Settings.
            new AlertDialog.Builder(context)
                    .setTitle(ResourceIds.Strings.permissionTitle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(ResourceIds.Strings.settingsButton, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);

                        }
                    })
                    .show();
        }
    }

    /**
     * Splits missing permissions into those needing a rationale (pending2List) and those that
     * don't, and marks each as asked. One request is then issued: when both lists are non-empty,
     * only the no-rationale group is requested this time. The return value means everything was
     * already granted; request results arrive later in the activity callback.
     */
    public static boolean requestPermissionsIfNeeded(Activity context, String... permissions) {
        boolean allGranted = true;
        List<String> pendingList = new ArrayList<String>();
        List<String> pending2List = new ArrayList<String>();
        for (String perm : permissions) {
            if (!hasPermission(context, perm)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context, perm)) {
                    pending2List.add(perm);
                } else {
                    pendingList.add(perm);
                }
                // The flag is written before the user answers. From then on,
                // requestPermissionsOrExplain treats this permission as having been asked.
                getPrefs(context).edit().putBoolean("permission_asked_" + perm, true).apply();
                allGranted = false;
            }
        }

        if (pendingList.size() > 0) {
            ActivityCompat.requestPermissions(context, pendingList.toArray(new String[pendingList.size()]), PERMISSION_REQUEST_CODE);
        } else if (pending2List.size() > 0) {
            ActivityCompat.requestPermissions(context, pending2List.toArray(new String[pending2List.size()]), PERMISSION_REQUEST_CODE);
        }
        return allGranted;
    }

    /**
     * The dialog cannot be cancelled, and its OK handler is empty, so the button only dismisses
     * it.
     */
    public static void showInfoDialog(final Activity context) {
        new AlertDialog.Builder(context)
                .setTitle(ResourceIds.Strings.infoTitle)
                .setMessage(ResourceIds.Strings.infoMessage)
                .setCancelable(false)
                .setPositiveButton(ResourceIds.Strings.okButton, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .show();
    }

    /**
     * Mode 0 starts the UE4 activity and mode 1 the Marooned one, both with 0 as EXTRA_3D_WHAT.
     * The offScreen argument is not passed on, and other modes launch nothing. The stored
     * test-result value is reset to an empty string in every case.
     */
    public static void openBenchmarkByMode(Activity context, int mode, int offScreen) {
        switch (mode) {
            case 0:
                launchUe4Game(context, 0);
                break;
            case 1:
                launchMaroonedUnity(context, 0);
                break;
            default:
                break;
        }
        BenchmarkHelper.setTestResultShow(context, "");
    }

    /**
     * Entries use the same uid and data keys as saveData's rows but bypass the provider. They stay
     * queued until sendStatusBroadcast or launchScoreBench attaches them.
     */
    public static void queueResultData(int uid, byte[] bytes) {
        if (PENDING_VALUES == null) {
            PENDING_VALUES = new ArrayList<>();
        }
        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("data", bytes);
        PENDING_VALUES.add(cv);
    }

    /**
     * Targets UE4_GAME_ACTIVITY in the scene package. NEW_TASK lets the activity start in its own
     * app's task, and CLEAR_TOP reuses an existing instance by clearing the activities above it.
     * resolveActivity guards startActivity, so an unresolvable target does nothing.
     */
    public static void launchUe4Game(Activity context, int offScreen) {
        Intent intent = new Intent(ACTION_3D_RUN);
        intent.setPackage(BenchmarkHelper.getApplicationId(context));

        Context mPackageContext = null;
        try {
            mPackageContext = context.createPackageContext(BenchmarkHelper.getApplicationId(context), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            intent.setComponent(new ComponentName(BenchmarkHelper.getApplicationId(context), UE4_GAME_ACTIVITY));
        }
        if (mPackageContext != null) {
            intent.setClassName(mPackageContext, UE4_GAME_ACTIVITY);
        } else {
            intent.setComponent(new ComponentName(BenchmarkHelper.getApplicationId(context), UE4_GAME_ACTIVITY));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_3D_WHAT, offScreen);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * An ineligible device is sent to the Refinery scene instead, with what and offScreen both 0.
     * That call finishes the current activity when Refinery is ineligible too.
     */
    public static void launchSwordsman(Activity context, int what) {
        if (isSwordsmanEligible(context)) {
            Intent intent = new Intent(RUN_SWORDSMAN_ACTION);
            intent.setPackage(BenchmarkHelper.getApplicationId(context));

            Context mPackageContext = null;
            try {
                mPackageContext = context.createPackageContext(BenchmarkHelper.getApplicationId(context), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (mPackageContext != null) {
                intent.setClassName(mPackageContext, SWORDSMAN_ACTIVITY);
            } else {
                intent.setComponent(new ComponentName(BenchmarkHelper.getApplicationId(context), SWORDSMAN_ACTIVITY));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRA_3D_WHAT, what);

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } else {
            launchRefinery(context, 0, 0);
        }
    }

    /**
     * Built the same way as launchUe4Game but aimed at MAROONED_ACTIVITY. The int named offScreen
     * travels as EXTRA_3D_WHAT.
     */
    public static void launchMaroonedUnity(Activity context, int offScreen) {
        Intent intent = new Intent(ACTION_3D_RUN_2);
        intent.setPackage(BenchmarkHelper.getApplicationId(context));

        Context mPackageContext = null;
        try {
            mPackageContext =
                    context.createPackageContext(BenchmarkHelper.getApplicationId(context), Context.CONTEXT_INCLUDE_CODE
                            | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            intent.setComponent(new ComponentName(BenchmarkHelper.getApplicationId(context),
                    MAROONED_ACTIVITY));
        }
        if (mPackageContext != null) {
            intent.setClassName(mPackageContext, MAROONED_ACTIVITY);
        } else {
            intent.setComponent(new ComponentName(BenchmarkHelper.getApplicationId(context), MAROONED_ACTIVITY));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_3D_WHAT, offScreen);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Same pattern for TERRACOTTA_ACTIVITY, again carrying offScreen under EXTRA_3D_WHAT.
     */
    public static void launchTerracotta(Activity context, int offScreen) {
        Intent intent = new Intent(ACTION_3D_RUN);
        intent.setPackage(BenchmarkHelper.getApplicationId(context));

        Context mPackageContext = null;
        try {
            mPackageContext =
                    context.createPackageContext(BenchmarkHelper.getApplicationId(context), Context.CONTEXT_INCLUDE_CODE
                            | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (mPackageContext != null) {
            intent.setClassName(mPackageContext, TERRACOTTA_ACTIVITY);
        } else {
            intent.setComponent(new ComponentName(BenchmarkHelper.getApplicationId(context), TERRACOTTA_ACTIVITY));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_3D_WHAT, offScreen);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Launches REFINERY_TRANSFER_ACTIVITY rather than the Refinery activity itself. It passes
     * what, the off-screen value and smooth FPS (always 1) as separate extras. An ineligible
     * device finishes the calling activity instead of launching anything.
     */
    public static void launchRefinery(Activity context, int what, int offScreen) {
        if (isRefineryEligible(context)) {
            Intent intent = new Intent(ACTION_3D_RUN);
            intent.setPackage(BenchmarkHelper.getApplicationId(context));

            Context mPackageContext = null;
            try {
                mPackageContext = context.createPackageContext(BenchmarkHelper.getApplicationId(context), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (mPackageContext != null) {
                intent.setClassName(mPackageContext, REFINERY_TRANSFER_ACTIVITY);
            } else {
                intent.setComponent(new ComponentName(BenchmarkHelper.getApplicationId(context), REFINERY_TRANSFER_ACTIVITY));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRA_3D_WHAT, what);

            intent.putExtra(EXTRA_OFF_SCREEN, offScreen);
            intent.putExtra(EXTRA_SMOOTH_FPS, 1);

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } else {
            context.finish();
        }
    }

    /**
     * Sends only EXTRA_UPDATE=true to TRANSFER_ACTIVITY. It accepts any Context because NEW_TASK
     * allows starting from outside an activity.
     */
    public static void launchTransferActivity(Context context) {
        Intent intent = new Intent(ALLOW_RUN_3D_ACTION);
        intent.setPackage(getApplicationId(context));
        Context mPackageContext = null;
        try {
            mPackageContext =
                    context.createPackageContext(getApplicationId(context), Context.CONTEXT_INCLUDE_CODE
                            | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (mPackageContext != null) {
            intent.setClassName(mPackageContext, TRANSFER_ACTIVITY);
        } else {
            intent.setComponent(new ComponentName(getApplicationId(context), TRANSFER_ACTIVITY));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_UPDATE, true);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }


    /**
     * Passes the caller's strings as extras. The marooned argument is placed under both
     * EXTRA_MAROONED and EXTRA_TERRACOTTA, so the receiver sees the same value for both.
     */
    public static void launchTransferWithExtras(Context context, String coastline, String marooned, String info) {
        Intent intent = new Intent(ALLOW_RUN_3D_ACTION);
        intent.setPackage(BenchmarkHelper.getApplicationId(context));

        Context mPackageContext = null;
        try {
            mPackageContext =
                    context.createPackageContext(BenchmarkHelper.getApplicationId(context), Context.CONTEXT_INCLUDE_CODE
                            | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (mPackageContext != null) {
            intent.setClassName(mPackageContext, TRANSFER_ACTIVITY);
        } else {
            intent.setComponent(new ComponentName(BenchmarkHelper.getApplicationId(context), TRANSFER_ACTIVITY));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra(EXTRA_COASTLINE, coastline);
        intent.putExtra(EXTRA_MAROONED, marooned);
        intent.putExtra(EXTRA_TERRACOTTA, marooned);
        intent.putExtra(EXTRA_INFO, info);
        intent.putExtra(EXTRA_UPDATE, true);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Starts the main app's launcher activity and finishes this one. If the package has no launch
     * intent, the method returns early and the caller stays open.
     */
    public static void startBenchmarkApp(Activity context) {
        DebugLog.discardTagged(TAG, "startBenchmark ");
        try {
            PackageManager pm = context.getPackageManager();
            Intent benchmarkIntent = pm.getLaunchIntentForPackage(getMainApplicationId(context));
            if (benchmarkIntent == null) {
                return;
            }
            context.startActivity(benchmarkIntent);
            context.finish();
        } catch (Exception ignore) {}
    }

    /**
     * Builds the same explicit broadcast to BenchmarkReceiver as handleOpenIntent, with action
     * mainId + action and an int status extra. Queued results ride along under bench_data. Any
     * exception while building or sending is logged.
     */
    public static void sendStatusBroadcast(Context context, String action, int status) {
        DebugLog.discardTagged(TAG, "sentMessage: action: " + action + " status" + status);
        try {
            Intent broadcast = new Intent();
            broadcast.setPackage(getMainApplicationId(context));
            Context mPackageContext = null;
            try {
                mPackageContext =
                        context.createPackageContext(getMainApplicationId(context), Context.CONTEXT_INCLUDE_CODE |
                                Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.discardTaggedError(TAG, "sentMessage ", e);
            }
            if (mPackageContext != null) {
                broadcast.setClassName(mPackageContext, BENCHMARK_RECEIVER);
            } else {
                broadcast.setComponent(new ComponentName(getMainApplicationId(context), BENCHMARK_RECEIVER));
            }
            broadcast.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            broadcast.putExtra("status", status);
            if(PENDING_VALUES != null && PENDING_VALUES.size() > 0){
                // A copy is attached because the list is cleared on the next line. This way each
                // queued entry goes out once, and the shared list can be reused.
                broadcast.putParcelableArrayListExtra("bench_data", new ArrayList<ContentValues>(PENDING_VALUES));
                PENDING_VALUES.clear();
            }
            broadcast.setAction(getMainApplicationId(context) + action);
            context.sendBroadcast(broadcast);
        } catch (Exception ex) {
            DebugLog.discardTaggedError(TAG, "sentMessage ", ex);
        }
    }

    /**
     * The provider URIs below share one authority: the main app id followed by PROVIDER_SUFFIX.
     * Only the path differs: data, type, type2, type3 or gles.
     */
    public static Uri getDataUri(Context context){
        return Uri.parse("content://" + getMainApplicationId(context) + PROVIDER_SUFFIX + "/data");
    }

    public static Uri getTypeUri(Context context){
        return Uri.parse("content://" + getMainApplicationId(context) + PROVIDER_SUFFIX + "/type");
    }

    public static Uri getType2Uri(Context context){
        return Uri.parse("content://" + getMainApplicationId(context) + PROVIDER_SUFFIX + "/type2");
    }

    public static Uri getType3Uri(Context context){
        return Uri.parse("content://" + getMainApplicationId(context) + PROVIDER_SUFFIX + "/type3");
    }

    public static Uri getGlesUri(Context context){
        return Uri.parse("content://" + getMainApplicationId(context) + PROVIDER_SUFFIX + "/gles");
    }

    /**
     * Builds a string compared against the provider's getType answer. For a main id of pkg, this
     * one reads vnd.android.cursor.GlES_3_0/vnd.pkg.DataContentProvider, so it only matches when
     * the provider uses the same main id.
     */
    @NonNull
    public static String getGles30Mime(Context context){
        return CURSOR_MIME_PREFIX + ".GlES_3_0" + "/vnd." + getMainApplicationId(context) + PROVIDER_SUFFIX;
    }

    @NonNull
    public static String getGles31Mime(Context context){
        return CURSOR_MIME_PREFIX + ".GlES_3_1" + "/vnd." + getMainApplicationId(context) + PROVIDER_SUFFIX;
    }

    @NonNull
    public static String getGles32Mime(Context context){
        return CURSOR_MIME_PREFIX + ".GlES_3_2" + "/vnd." + getMainApplicationId(context) + PROVIDER_SUFFIX;
    }

    @NonNull
    public static String getGles31AepMime(Context context){
        return CURSOR_MIME_PREFIX + ".GlES_3_1_aep" + "/vnd." + getMainApplicationId(context) + PROVIDER_SUFFIX;
    }

    @NonNull
    public static String getLoad2Mime(Context context){
        return CURSOR_MIME_PREFIX + ".load2" + "/vnd." + getMainApplicationId(context) + PROVIDER_SUFFIX;
    }

    @NonNull
    public static String getLoad3Mime(Context context){
        return CURSOR_MIME_PREFIX + ".load3" + "/vnd." + getMainApplicationId(context) + PROVIDER_SUFFIX;
    }

    @NonNull
    public static String getDeferredMime(Context context){
        return CURSOR_MIME_PREFIX + ".deferred" + "/vnd." + getMainApplicationId(context) + PROVIDER_SUFFIX;
    }

    @NonNull
    public static String getLoad4Mime(Context context){
        return CURSOR_MIME_PREFIX + ".load4" + "/vnd." + getMainApplicationId(context) + PROVIDER_SUFFIX;
    }

    /**
     * The overload that takes a theme exists from API 23.
     */
    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    /**
     * Inserts one row with uid, data and, only for uid 1, the stored Seasons temperature into the
     * main app's data URI. It then reports whether the main app process is running. A throwing
     * insert is logged, disables BENCH_RUN_ENABLED for the rest of the process, and returns false.
     */
    public static boolean saveData(Context context, int uid, byte[] bytes) {
        boolean isRunning = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("uid", uid);
            cv.put("data", bytes);
            if(uid == 1)
                cv.put("temp", getSeasonsTemperature(context));
            context.getContentResolver().insert(getDataUri(context), cv);
            DebugLog.discardTagged(TAG, "save: " + BENCH_RUN_ENABLED);
            isRunning = isBenchAppRunning(context);
        } catch (Exception ignore) {
            DebugLog.skipTaggedError(TAG, "save ", ignore);
            BENCH_RUN_ENABLED = false;
        }
        return isRunning;
    }

    /**
     * Returns whether both storage permissions were already granted. Otherwise it starts the
     * request or explanation flow, and the outcome arrives later through the permission callback.
     */
    public static boolean requestStoragePermissions(Activity activity) {
        boolean hadPermission = true;
        List<String> requestPermissions = new ArrayList<String>();
        if (!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            hadPermission = false;
        }
        if (!hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            hadPermission = false;
        }

        if (requestPermissions.size() > 0) {
            BenchmarkHelper.requestPermissionsOrExplain(activity, requestPermissions.toArray(new String[requestPermissions.size()]));
        }

        return hadPermission;
    }

    /**
     * When the main app is running and saving hasn't failed, its score activity starts with only
     * action mainId + ".RUN". Otherwise the same activity starts with bench_source "graphics", the
     * step and any queued results. Here the queue is attached as is and not cleared.
     */
    public static void launchScoreBench(Context context, int step) {
        try {
            if (isBenchAppRunning(context) && BENCH_RUN_ENABLED) {
                DebugLog.discardTagged(TAG, "BenchApp run");
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getMainApplicationId(context),
                        SCORE_ACTIVITY));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(getMainApplicationId(context) + ".RUN");
                context.startActivity(intent);
            } else {
                // Despite the variable name, this intent goes to startActivity, not sendBroadcast.
                Intent broadcast = new Intent();
                broadcast.setPackage(getMainApplicationId(context));
                Context mPackageContext = null;
                try {
                    mPackageContext =
                            context.createPackageContext(getMainApplicationId(context), Context.CONTEXT_INCLUDE_CODE
                                    | Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    DebugLog.discardTaggedError(TAG, "broadCastMessage ", e);
                }
                if (mPackageContext != null) {
                    broadcast.setClassName(mPackageContext, SCORE_ACTIVITY);
                } else {
                    broadcast.setComponent(new ComponentName(getMainApplicationId(context), SCORE_ACTIVITY));
                }
                broadcast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                broadcast.setAction(getMainApplicationId(context) + ".RUN");
                broadcast.putExtra("bench_source", "graphics");
                broadcast.putExtra("bench_step", step);
                if(PENDING_VALUES != null && PENDING_VALUES.size() > 0){
                    broadcast.putParcelableArrayListExtra("bench_data", PENDING_VALUES);
                }
                context.startActivity(broadcast);
                DebugLog.discardTagged(TAG, "BenchApp not run");
            }
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "monitorBenchApp ", e);
        }
    }

    /**
     * Tries stores in order. First comes the com.android.vending store, used only when it is
     * installed and the OEM id is 2. Next is the second store package if installed, and otherwise
     * a market: details URI that any handler may open. Nothing happens if no activity resolves or
     * anything throws.
     */
    public static void openStore(Context context, String packageName) {
        try {
            Intent openUrl = new Intent();
            openUrl.setAction(Intent.ACTION_VIEW);
            if(isPackageInstalled(context, "com.android.vending") && getOemId(context) == STORE_GOOGLE) {
                openUrl.setPackage("com.android.vending");
                openUrl.setClassName("com.android.vending",
                        "com.android.vending.AssetBrowserActivity");
                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id=" + packageName);
                openUrl.setData(uri);
            }
            else if (isPackageInstalled(context, "com.sec.android.app.samsungapps")) {
                Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="
                        + packageName);
                openUrl.setData(uri);
                openUrl.setPackage("com.sec.android.app.samsungapps");
                openUrl.setClassName("com.sec.android.app.samsungapps",
                        "com.sec.android.app.samsungapps.Main");
            } else {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                openUrl.setData(uri);
            }

            openUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (openUrl.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(openUrl);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Any exception, not only NameNotFoundException, counts as not installed.
     */
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        try {
            PackageManager localPackageManager = mContext.getPackageManager();
            localPackageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);
            return true;
        } catch (Exception localNameNotFoundException) {
        }
        return false;
    }

    /**
     * Values go to the file getPrefs opens; apply() writes them asynchronously.
     */
    public static void setTestResultShow(Context context, String show) {
        getPrefs(context).edit().putString(TEST_RESULT_KEY, show).apply();
    }

    public static void setLoopTest(Context context, boolean run) {
        getPrefs(context).edit().putBoolean(LOOP_TEST_KEY, run).apply();
    }

    /**
     * All id, OEM and FPS files live directly under this internal directory. clearUnityData with
     * deleteFiles set therefore wipes stored ids along with scores.
     */
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean isLoopTest(Context context) {
        return getPrefs(context).getBoolean(LOOP_TEST_KEY, false);
    }

    /**
     * The file name is the package name plus "_preferences" in private mode 0, the same name the
     * default shared preferences use. Values stored here are therefore visible through the default
     * preferences too.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                context.getPackageName() + "_preferences", 0);
    }

    public static String getTestResultShow(Context context) {
        return getPrefs(context).getString(TEST_RESULT_KEY, "");
    }

    /**
     * These three scores are kept as raw strings, with an empty string when nothing has been
     * saved.
     */
    public static String getCoastlineFps(Context context) {
        String filePath = getFilesDirPath(context);
        return readFileAsString(filePath + "/" + COASTLINE_FPS_KEY, "");
    }

    public static String getMaroonedFps(Context context) {
        String filePath = getFilesDirPath(context);
        return readFileAsString(filePath + "/" + MAROONED_FPS_KEY, "");
    }

    public static String getTerracottaFps(Context context) {
        String filePath = getFilesDirPath(context);
        return readFileAsString(filePath + "/" + TERRACOTTA_FPS_KEY, "");
    }

    /**
     * Stores the caller's text unchanged, replacing any earlier value.
     */
    public static void saveCoastlineFps(Context context, String fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + COASTLINE_FPS_KEY, fps);
    }

    public static void saveMaroonedFps(Context context, String fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + MAROONED_FPS_KEY, fps);
    }

    public static void saveTerracottaFps(Context context, String fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + TERRACOTTA_FPS_KEY, fps);
    }

    /**
     * String.valueOf gives text such as "59.5" for 59.5f, which the matching getter parses back.
     */
    public static void saveRefineryOnFps(Context context, float fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + REFINERY_ON_FPS_KEY, String.valueOf(fps));
    }

    public static void saveRefineryOffFps(Context context, float fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + REFINERY_OFF_FPS_KEY, String.valueOf(fps));
    }

    public static void saveSeasonsOnFps(Context context, float fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + SEASONS_ON_FPS_KEY, String.valueOf(fps));
    }

    public static void saveSeasonsOffFps(Context context, float fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + SEASONS_OFF_FPS_KEY, String.valueOf(fps));
    }

    /**
     * Captures the battery reading at the moment of the call, in tenths of a degree.
     * getSeasonsTemperature later returns this snapshot instead of a live value.
     */
    public static void saveSeasonsTemperature(Context context) {
        String temperature = String.valueOf(getBatteryTemperature(context));
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + SEASONS_TEMPERATURE_KEY, temperature);
    }

    public static void saveSwordsmanFps(Context context, float fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + SWORDSMAN_FPS_KEY, String.valueOf(fps));
    }

    /**
     * Writes the Coastline2 values that getCoastline2OnFps and getCoastline2OffFps read back.
     */
    public static void saveCoastline2OnFps(Context context, float fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + COASTLINE2_ON_FPS_KEY, String.valueOf(fps));
    }

    public static void saveCoastline2OffFps(Context context, float fps) {
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + COASTLINE2_OFF_FPS_KEY, String.valueOf(fps));
    }

    /**
     * Uses the same zero-default parsing as the other float getters.
     */
    public static float getCoastline2OnFps(Context context) {
        float fps = 0.f;
        try {
            String filePath = getFilesDirPath(context);
            fps = Float.parseFloat(readFileAsString(filePath + "/" + COASTLINE2_ON_FPS_KEY, "0.0"));
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return fps;
    }

    public static float getCoastline2OffFps(Context context) {
        float fps = 0.f;
        try {
            String filePath = getFilesDirPath(context);
            fps = Float.parseFloat(readFileAsString(filePath + "/" + COASTLINE2_OFF_FPS_KEY, "0.0"));
        } catch (Exception e) {
            DebugLog.discardTaggedError(TAG, "", e);
        }
        return fps;
    }

    /**
     * Overwrites rather than appends, and encodes with the platform default charset to match
     * readFileAsString. FileOutputStream does not create missing parent directories; that
     * IOException is logged and returns false.
     */
    public static boolean writeStringToFile(String filePath, String result) {
        boolean ret;
        OutputStream os = null;
        try {
            os = new FileOutputStream(filePath);
            os.write(result.getBytes());
            ret = true;
        } catch (IOException e) {
            DebugLog.discardTaggedError(TAG, "writeStringToFile ", e);
            ret = false;
        } finally {
            closeQuietly(null, os, null);
        }
        return ret;
    }

    /**
     * Empty or null ids are ignored, so the stored main id is never replaced with a blank value.
     */
    public static void saveApplicationIdMain(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + APP_ID_MAIN_KEY, appId);
    }

    public static void saveApplicationId(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + APP_ID_KEY, appId);
    }

    /**
     * Accepts values of 1 or less plus 2 and 5. Anything else, such as 3, is dropped and the
     * stored id stays as it was.
     */
    public static void saveOemId(Context context, int value) {
        if (value > 1 && value != STORE_GOOGLE && value != STORE_OTHER) {
            return;
        }
        String filePath = getFilesDirPath(context);
        writeStringToFile(filePath + "/" + OEM_ID_KEY, String.valueOf(value));
    }
}
