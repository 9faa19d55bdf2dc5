/*
 * Holds process-wide benchmark state in static fields (run flags, file paths and one enable flag
 * per item id 0..44) and persists settings and results. loadSettings resets every flag to true and
 * resolves the .antutu directory through initAnTuTuDir, which also sets settingsFilePath. It then
 * parses settings.xml with SettingsParser, but only when saveScores or ignoreDeviceCheck is set.
 * buildResultJson assembles device data, temperatures, native test values and scores into JSON
 * text. saveResult hands that text to writeResult, which removes the previous last_result.json and
 * stores a new one plus a timestamped history copy through MediaStoreUtil.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.module.common.file.MediaStoreUtil;
import com.android.module.common.hardware.CPUUtils;
import com.android.module.common.hardware.GPUUtils;
import com.android.module.datastore.BasePreference;
import com.android.module.datastore.DocumentPreference;
import com.android.module.utils.jni;
import com.module.benchmark.test.TestResultHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BenchmarkSettings {
    /**
     * Preference key under which saveTestCode stores the code in DocumentPreference.
     */
    public static final String TEST_CODE_KEY;
    /**
     * One flag per item id 0..44. The flags are all false from class initialisation until
     * loadSettings sets them to true; setItemEnabled and isItemEnabled read and write them by
     * index.
     */
    public static final boolean[] itemEnabled;
    /**
     * Stays empty until initAnTuTuDir points it at the external or the internal files directory.
     */
    public static String antutuDirPath;
    public static boolean benchmarkRunning;
    /**
     * Besides bypassing the device check in isItemEnabled, this flag alone lets loadSettings read
     * the settings file.
     */
    public static boolean ignoreDeviceCheck;
    /**
     * Cleared to empty by each loadSettings call and filled only through setSettingsContent.
     */
    public static String settingsContent;
    public static boolean settingsLoaded;
    /**
     * Stays empty until initAnTuTuDir calls setSettingsDir. Until then, settingsFileExists returns
     * false and saveSettings fails and only logs.
     */
    public static String settingsFilePath;
    public static boolean uploadEnabled;
    /**
     * Initialised at its declaration rather than in the static block, and not reset by
     * loadSettings.
     */
    public static boolean renderTypeDefault = true;
    public static boolean stressTestRunning;
    /**
     * One of the two flags, with ignoreDeviceCheck, that make loadSettings parse settings.xml.
     */
    public static boolean saveScores;
    /**
     * initAnTuTuDir and setSettingsDir build their paths from string literals with the same text,
     * so changing these constants alone does not move the directory or the settings file.
     */
    public static final String ANTUTU_DIR_NAME;
    /**
     * Used both as the MediaStore display name and as the file name of the older direct path in
     * writeResult.
     */
    public static final String LAST_RESULT_FILE_NAME;
    public static final String SETTINGS_FILE_NAME;
    public static final String HISTORY_SCORES_DIR;
    public static final String ANTUTU_DOCS_DIR;
    /**
     * Also prefixes the preference key logTag + "_UriId", which holds the MediaStore id of the
     * last result file.
     */
    public static final String logTag;

    static {
        settingsFilePath = "";
        antutuDirPath = "";
        saveScores = false;
        settingsContent = "";
        settingsLoaded = false;
        benchmarkRunning = false;
        uploadEnabled = true;
        ignoreDeviceCheck = false;
        ANTUTU_DIR_NAME = "/.antutu";
        SETTINGS_FILE_NAME = "/settings.xml";
        LAST_RESULT_FILE_NAME = "last_result.json";
        HISTORY_SCORES_DIR = "antutu/benchmark/history_scores/";
        ANTUTU_DOCS_DIR = "antutu/";
        TEST_CODE_KEY = "AnTuTu_test_code";
        logTag = "uw3";
        // A new boolean array holds false in all 45 slots, so every item reads as disabled until
        // loadSettings runs.
        itemEnabled = new boolean[45];
    }

    public static boolean isItemEnabled(Context context, int item) {
        // Ids without a flag in itemEnabled, which holds 45 flags (0..44), count as enabled.
        // Other ids index itemEnabled directly.
        if (item < 0 || item >= itemEnabled.length) {
            return true;
        }
        // isDeviceSupported returns true, so with this code the stored flag decides.
        if (!ignoreDeviceCheck && !isDeviceSupported(context)) {
            return true;
        }
        return itemEnabled[item];
    }

    public static String buildResultJson(Context context, boolean formatted) {
        // Supplies the JSON key for each numeric id through getNameForUid.
        PerformanceIdNames performanceIdNames = new PerformanceIdNames();
        // In formatted mode each key starts on a new line with two tabs. In compact mode no
        // whitespace is added, apart from the closing newline that both modes append before the
        // final brace.
        String preprocess = formatted ? "{" + "\n\t\t" : "{";
        String s = preprocess + "\"Build Host\":\"ci@compile-node.example\",";
        String preprocess2 =  formatted ? s + "\n\t\t" : s;
        String s1 = preprocess2 + "\"Build Revision\":\"f8c4806cf\",";
        preprocess2 =  formatted ? s1 + "\n\t\t" : s1;
        String s2 = preprocess2 + "\"Build Time\":\"2023-07-21_16-57-49\",";
        preprocess = formatted ? s2 + "\n\t\t" : s2;
        preprocess += "\"Brand\":\"" + Build.BRAND + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"Model\":\"" + Build.MODEL + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"OS\":\"" + "Android " + DeviceInfo.getAndroidVersion() + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"CPU Model\":\"" + CPUUtils.getCpuModel(context) + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        // Both frequencies are divided by 1000000 in long arithmetic, which drops the remainder:
        // 1804800000 becomes 1804. The result reads like "1804MHz~2400MHz".
        preprocess += "\"CPU Frequency\":\"" + (CPUUtils.getMinFrequency(context)/1000000L) + "MHz~" + (CPUUtils.getMaxFrequency(context)/1000000L) + "MHz\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"GPU Render\":\"" + GPUUtils.getGPURenderer(context) + "\",";
        // memory
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        // Shifting right by 20 keeps whole multiples of 1048576, and dividing by 1024f gives a
        // float formatted to two decimals. For example, 8589934592 becomes 8192 after the shift
        // and "8.00G" in the output.
        preprocess += "\"Memory\":\"" + new DecimalFormat("##0.00").format((MemoryInfoHelper.getTotalMemory(context)>>20)/1024f) + "G\",";
        // Storage
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        // Same conversion as the memory line: 137438953472 becomes 131072 after the shift and
        // "128.00G" in the output.
        preprocess += "\"Storage\":\"" + new DecimalFormat("##0.00").format((StorageUtils.getPrimaryTotalBytes(context)>>20)/1024f) + "G\",";
        // Screen Resolution
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"Screen Resolution\":\"" + DisplayUtil2.getScreenResolutionText(context) + "\",";
        // Screen Diagonal
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"Screen Diagonal\":\"" + DisplayUtil2.getDiagonalInches(context, 2) + "\",";
        // BuildId
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"BuildId\":\"" + Build.ID + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"vulkan ver\":\"" + GPUUtils.getVulkanVersion(context) + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"Test start temperature\":\"" + TestResultHelper.getTestStartTemp(context) + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"Test finish temperature\":\"" + TestResultHelper.getTestFinishTemp(context) + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"Test the highest temperature\":\"" + TestResultHelper.getTestMaxTemp(context) + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"Test the lowest temperature\":\"" + TestResultHelper.getTestMinTemp(context) + "\",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        // Per-test entries are written as unquoted numbers from jni.benchmarkTest. The id order
        // fixes the key order in the text, and it is not ascending: 8 and 10 come before 7, then
        // 11 to 27; 9, 28 and 29 are not written; and 30, 32 and 33 come before 31.
        preprocess += "\"" + performanceIdNames.getNameForUid(1) + "\":" + jni.benchmarkTest(context, 1) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(2) + "\":" + jni.benchmarkTest(context, 2) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(3) + "\":" + jni.benchmarkTest(context, 3) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(4) + "\":" + jni.benchmarkTest(context, 4) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(5) + "\":" + jni.benchmarkTest(context, 5) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(6) + "\":" + jni.benchmarkTest(context, 6) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(8) + "\":" + jni.benchmarkTest(context, 8) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(10) + "\":" + jni.benchmarkTest(context, 10) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(7) + "\":" + jni.benchmarkTest(context, 7) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(11) + "\":" + jni.benchmarkTest(context, 11) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(12) + "\":" + jni.benchmarkTest(context, 12) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(13) + "\":" + jni.benchmarkTest(context, 13) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(14) + "\":" + jni.benchmarkTest(context, 14) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(15) + "\":" + jni.benchmarkTest(context, 15) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(16) + "\":" + jni.benchmarkTest(context, 16) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(17) + "\":" + jni.benchmarkTest(context, 17) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(18) + "\":" + jni.benchmarkTest(context, 18) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(19) + "\":" + jni.benchmarkTest(context, 19) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(20) + "\":" + jni.benchmarkTest(context, 20) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(21) + "\":" + jni.benchmarkTest(context, 21) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(22) + "\":" + jni.benchmarkTest(context, 22) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(23) + "\":" + jni.benchmarkTest(context, 23) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(24) + "\":" + jni.benchmarkTest(context, 24) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(25) + "\":" + jni.benchmarkTest(context, 25) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(26) + "\":" + jni.benchmarkTest(context, 26) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(27) + "\":" + jni.benchmarkTest(context, 27) + ",";
        
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(30) + "\":" + jni.benchmarkTest(context, 30) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(32) + "\":" + jni.benchmarkTest(context, 32) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(33) + "\":" + jni.benchmarkTest(context, 33) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(31) + "\":" + jni.benchmarkTest(context, 31) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(34) + "\":" + jni.benchmarkTest(context, 34) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(35) + "\":" + jni.benchmarkTest(context, 35) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(36) + "\":" + jni.benchmarkTest(context, 36) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(37) + "\":" + jni.benchmarkTest(context, 37) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(38) + "\":" + jni.benchmarkTest(context, 38) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(39) + "\":" + jni.benchmarkTest(context, 39) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(40) + "\":" + jni.benchmarkTest(context, 40) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(41) + "\":" + jni.benchmarkTest(context, 41) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(42) + "\":" + jni.benchmarkTest(context, 42) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(43) + "\":" + jni.benchmarkTest(context, 43) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(44) + "\":" + jni.benchmarkTest(context, 44) + ",";
        
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        // Ids 100 to 122 take their values from jni.benchmarkScore rather than jni.benchmarkTest.
        // In this run, 122 is written before 121.
        preprocess += "\"" + performanceIdNames.getNameForUid(100) + "\":" + jni.benchmarkScore(context, 100) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(101) + "\":" +  jni.benchmarkScore(context, 101) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(102) + "\":" +  jni.benchmarkScore(context, 102) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(103) + "\":" +  jni.benchmarkScore(context, 103) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(104) + "\":" +  jni.benchmarkScore(context, 104) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(105) + "\":" +  jni.benchmarkScore(context, 105) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(106) + "\":" +  jni.benchmarkScore(context, 106) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(107) + "\":" +  jni.benchmarkScore(context, 107) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(108) + "\":" +  jni.benchmarkScore(context, 108) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(109) + "\":" +  jni.benchmarkScore(context, 109) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(110) + "\":" +  jni.benchmarkScore(context, 110) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(111) + "\":" +  jni.benchmarkScore(context, 111) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(112) + "\":" +  jni.benchmarkScore(context, 112) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(113) + "\":" +  jni.benchmarkScore(context, 113) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(114) + "\":" +  jni.benchmarkScore(context, 114) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(115) + "\":" +  jni.benchmarkScore(context, 115) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(116) + "\":" +  jni.benchmarkScore(context, 116) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(117) + "\":" + jni.benchmarkScore(context, 117) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(118) + "\":" + jni.benchmarkScore(context, 118) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(119) + "\":" + jni.benchmarkScore(context, 119) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(120) + "\":" + jni.benchmarkScore(context, 120) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(122) + "\":" + jni.benchmarkScore(context, 122) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"" + performanceIdNames.getNameForUid(121) + "\":" + jni.benchmarkScore(context, 121) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        // The total uses a fixed key instead of getNameForUid, and reads id 123 through
        // jni.benchmarkTest, not jni.benchmarkScore.
        preprocess += "\"Score_Total\":" + jni.benchmarkTest(context, 123) + ",";

        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        preprocess += "\"Temp_Diff\":" + TestResultHelper.getTempDifference(context) + ",";
        preprocess = formatted ? preprocess + "\n\t\t" : preprocess;
        // Test_Factor is the last member, so no comma follows it. Its value is inserted as raw
        // JSON text.
        preprocess += "\"Test_Factor\":";

        String testFactorJson = TestResultHelper.getTestFactorJson(context, true);
        // TextUtils.isEmpty is true for both null and "", and either case writes the JSON literal
        // null so the document stays complete.
        if (!TextUtils.isEmpty(testFactorJson)) {
            preprocess += testFactorJson;
        } else {
            preprocess += "null";
        }

        // The closing brace follows a newline in both modes, so compact output still ends with
        // "\n}".
        preprocess += "\n}";

        return preprocess;
    }

    public static void loadSettings(Context context) {
        // Every item is enabled before parsing, so items the settings file does not mention stay
        // enabled. The items also stay enabled if reading fails.
        for (int i = 0; i <= 44; ++i) {
            itemEnabled[i] = true;
        }
        // Loaded state and content are cleared first, so a failed or skipped read leaves them at
        // not loaded and empty.
        settingsLoaded = false;
        settingsContent = "";
        try {
            // Must run before the file check, because it sets settingsFilePath, which is empty
            // until then.
            initAnTuTuDir(context);
            // The file is parsed only when setSaveOptions enabled saving or ignoring the device
            // check. Otherwise the defaults just set stay in effect.
            if (saveScores || ignoreDeviceCheck) {
                if (settingsFileExists()) {
                    InputStream stream = new FileInputStream(settingsFilePath);
                    SettingsParser.parse(context, stream);
                }
            }
        } catch (Exception e) {
            // Any exception, from resolving the directory, opening the file or parsing it, is
            // logged and swallowed, and the flags stay all true.
            DebugLog.discardTaggedError(logTag, "loadSettings ", e);
        }
    }

    public static void saveTestCode(Context context, String code) {
        DocumentPreference preference = new DocumentPreference(context);
        // putSync writes under TEST_CODE_KEY; a later call with another code overwrites the stored
        // value.
        preference.putSync(TEST_CODE_KEY,code);
    }

    public static void saveSettings(String content) {
        try {
            // Overwrites settings.xml with the bytes of content in the platform default charset.
            // With settingsFilePath still empty, opening the stream throws and the error is only
            // logged.
            FileOutputStream stream = new FileOutputStream(settingsFilePath);
            stream.write(content.getBytes());
            stream.close();
        } catch (Exception e) {
            DebugLog.skipTaggedError(logTag, "saveSettings ", e);
        }
    }

    public static void saveResult(Context context) {
        // The stored result is always the compact form, with no newlines except before the final
        // brace.
        String content = buildResultJson(context, false);
        writeResult(context, content);
    }

    public static void writeResult(Context context, String content) {
        try {
            // SDK_INT above 28 means API level 29 and later. On these versions the earlier
            // MediaStore document is removed first: by the id saved from the last write if there
            // is one, otherwise by its display name.
            if (Build.VERSION.SDK_INT > 28) { // android 10 +
                BasePreference preference = new DocumentPreference(context);
                long uriId = preference.getSyncTyped(logTag + "_UriId", 0L, Long.class);
                if (uriId > 0)
                    MediaStoreUtil.deleteById(context, MediaStoreUtil.MediaType.Documents, uriId);
                else
                    MediaStoreUtil.deleteByDisplayName(context, MediaStoreUtil.MediaType.Documents, LAST_RESULT_FILE_NAME);

                // A last_result.json at the direct public Documents path is also removed, so no
                // stale copy stays next to the MediaStore entry.
                File resultFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOCUMENTS + File.separator + ANTUTU_DOCS_DIR + File.separator + LAST_RESULT_FILE_NAME);
                if (resultFile.exists() && resultFile.delete())
                    DebugLog.discardTagged(logTag, "writeResult delete");

            } else { // android < 10
                // On API 28 and earlier, only the direct file under the public Documents directory
                // is deleted before the new text is saved.
                File resultFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOCUMENTS + File.separator + ANTUTU_DOCS_DIR + File.separator + LAST_RESULT_FILE_NAME);
                if (resultFile.exists() && resultFile.delete())
                    DebugLog.discardTagged(logTag, "writeResult delete");

            }
        } catch (Exception e) {
            // Failures while deleting are logged and do not stop the write in the second try
            // block.
            DebugLog.skipTaggedError(logTag, "deleteResult ", e);
        }
        try {
            // saveText returns the new entry's id. A positive id is stored under logTag + "_UriId"
            // so that the next writeResult deletes exactly this entry.
            long uriId = MediaStoreUtil.saveText(context, MediaStoreUtil.MediaType.Documents,
                    ANTUTU_DOCS_DIR,
                    LAST_RESULT_FILE_NAME,
                    content);
            if (uriId > 0) {
                DocumentPreference preference = new DocumentPreference(context);
                preference.putSync(logTag + "_UriId", uriId);
            }
            // The history copy is named after the current local time in the pattern yyyy-MM-dd
            // HH:mm:ss plus ".json", so two saves in the same second get the same name. Its id is
            // not stored, and writeResult does not delete it. If the first saveText throws, the
            // history copy is skipped as well.
            MediaStoreUtil.saveText(context,
                    MediaStoreUtil.MediaType.Documents,
                    HISTORY_SCORES_DIR,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()) + ".json",
                    content);
        } catch (Exception e) {
            DebugLog.skipTaggedError(logTag, "writeResult ", e);
        }
    }

    public static boolean isBenchmarkRunning() {
        return benchmarkRunning;
    }

    public static boolean settingsFileExists() {
        // For the empty default path, new File("").exists() is false, so this reports no file
        // until initAnTuTuDir has run.
        File file = new File(settingsFilePath);
        return file.exists();
    }

    public static boolean isDeviceSupported(Context context) {
        // Returns true for every context.
        return true;
    }

    public static void initAnTuTuDir(Context context) {
        File filesDir = context.getFilesDir();
        // getExternalFilesDir(null) returns null when shared storage is not available, which sends
        // the path to the internal files directory instead.
        File externalFilesDir = context.getExternalFilesDir(null);

        if (externalFilesDir != null) {
            antutuDirPath = externalFilesDir.getAbsolutePath() + "/.antutu";
        } else {
            antutuDirPath = filesDir.getAbsolutePath() + "/.antutu";
        }

        // settingsFilePath is derived here, so the settings file always sits inside the chosen
        // .antutu directory.
        setSettingsDir(antutuDirPath);

        try {
            File dir = new File(antutuDirPath);
            // A false result from mkdirs is not handled: the directory can stay missing without a
            // retry. Only a thrown exception switches to the internal directory.
            if (!dir.exists()) {
                if (dir.mkdirs())
                    DebugLog.discardTagged(logTag, "initAnTuTuDir mkdirs");
            }
        } catch (Exception e) {
            DebugLog.discardTaggedError(logTag, "initAnTuTuDir ", e);

            // The fallback recomputes both the directory and the settings path from internal
            // storage before trying to create the directory again.
            antutuDirPath = filesDir.getAbsolutePath() + "/.antutu";

            setSettingsDir(antutuDirPath);

            try {
                File dir = new File(antutuDirPath);
                if (!dir.exists()) {
                    if (dir.mkdirs())
                        DebugLog.discardTagged(logTag, "initAnTuTuDir mkdirs");
                }
            } catch (Exception e2) {
                DebugLog.discardTaggedError(logTag, "initAnTuTuDir ", e2);
            }
        }
    }

    public static void setSettingsDir(String dir) {
        // Appends the file name as a literal: a dir of "/files/.antutu" gives
        // "/files/.antutu/settings.xml".
        settingsFilePath = dir + "/settings.xml";
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public static boolean isSettingsLoaded() {
        return settingsLoaded;
    }

    public static void setItemEnabled(Context context, int item, boolean enabled) {
        // Ids without a flag in itemEnabled are ignored without notice. The context argument is
        // not used.
        if (item >= 0 && item < itemEnabled.length) {
            // The flag changes only in memory. Nothing here writes it back to settings.xml; that
            // happens only if the caller passes new content to saveSettings.
            itemEnabled[item] = enabled;
        }
    }

    public static void setSaveOptions(boolean save, boolean ignoreDevice) {
        // Must be called before loadSettings to decide whether the settings file is read.
        // ignoreDeviceCheck also decides whether isItemEnabled consults isDeviceSupported.
        saveScores = save;
        ignoreDeviceCheck = ignoreDevice;
    }

    public static void setSettingsContent(String content) {
        settingsContent = content;
    }

    public static void setSettingsLoaded(boolean loaded) {
        settingsLoaded = loaded;
    }

    public static void setBenchmarkRunning(boolean running) {
        benchmarkRunning = running;
    }

    public static void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    /**
     * Whether the 3D plug-in renders its default way; settings.xml may ask for the other one.
     */
    public static boolean isRenderTypeDefault() {
        return renderTypeDefault;
    }

    public static void setRenderTypeDefault(boolean isDefault) {
        renderTypeDefault = isDefault;
    }

    public static boolean isStressTestRunning() {
        return stressTestRunning;
    }

    public static void setStressTestRunning(boolean running) {
        stressTestRunning = running;
    }

}
