/*
 * Keeps the latest benchmark device result in the SharedPreferences file named by prefsName, in
 * one in-memory DeviceInfo, and as files such as saved icons in a directory. saveReport copies a
 * BenchmarkResult.Data into the object and the preferences, and marks the preferences as holding
 * data. loadInfo fills the DeviceInfo back from preferences once, then serves that cached object
 * until the next save resets it. getInstance hands out one shared store, built on first use. The
 * icon, file lookup and cache-clearing methods resolve names against devInfoDir, which the
 * constructor makes absolute and creates.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoStore {
    /**
     * These are preference keys, and saveReport and loadInfo must use the same key for each value.
     * Several are stored exactly as spelled, such as "leve1", so renaming one makes values saved
     * under the old key come back as defaults.
     */
    public static final String devKey = "dev";
    public static final String cmCheckboxKey = "cm_checkbox";
    public static final String cmcmKey = "cmcm";
    public static final String showCmKey = "show_cm";
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static DeviceInfoStore instance = null;
    /**
     * Starts relative until the constructor prepends the BenchmarkSettings directory path. The
     * trailing slash lets methods append a bare file name directly.
     */
    public static String devInfoDir = "/benchmark/dev_info/";
    /**
     * 24 × 60 × 60 × 1000 = 86400000 milliseconds.
     */
    public static final long oneDayMillis = 86400000L;
    public static final String macfKey = "macf";
    public static final String dsrKey = "dsr";
    public static final String level1Key = "leve1";
    public static final String level2Key = "leve2";
    public static final String sublevel1DescriptionKey = "sublevel_1_description";
    public static final String level3Key = "leve3";
    public static final String sublevel2DescriptionKey = "sublevel_2_description";
    public static final String sublevel3DescriptionKey = "sublevel_3_description";
    public static final String titleKey = "title";
    public static final String devUrlKey = "dev_url";
    public static final String devLevelKey = "dev_leve";
    public static final String devTimeKey = "dev_time";
    public static final String officerVersionCodeKey = "officer_version_code";
    public static final String descriptionKey = "description";
    public static final String titleUrlKey = "title_url";
    public static final String descriptionUrlKey = "description_url";
    public static final String iconUrlKey = "icon_url";
    public static final String bgUrlKey = "bg_url";
    public static final String idKey = "id";
    public static final String iurlKey = "iurl";
    public static final String existScoreKey = "existscore";
    public static final String ilinkKey = "ilink";
    public static final String ibodyKey = "ibody";
    public static final String ititleKey = "ititle";
    public static final String existKey = "exist";
    public static String prefsName = "home_info";
    /**
     * loadInfo reports this value when no officer version code was ever saved.
     */
    public static final int officerVersionCodeDefault = 4030100;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * The single DeviceInfo this store fills and returns. Every loadInfo caller gets this same
     * object, so changes one caller makes are seen by the others.
     */
    public DeviceInfo info;

    /**
     * The directory setup in BenchmarkSettings runs before its path is read to build devInfoDir.
     * The editor is created once here and reused by every saveReport.
     */
    public DeviceInfoStore(Context context) {
        BenchmarkSettings.initAnTuTuDir(context);
        devInfoDir = BenchmarkSettings.antutuDirPath + devInfoDir;
        ensureDir(devInfoDir);
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        info = new DeviceInfo();
    }

    public static DeviceInfoStore getInstance(Context context) {

        // Stores the application context rather than whatever context the first caller passed.
        if (instance == null) {
            instance = new DeviceInfoStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Writes one result into the in-memory DeviceInfo and into preferences, then calls apply(),
     * which updates the in-memory preferences at once and writes to disk in the background.
     * Several DeviceInfo setters store into differently named fields. For example,
     * setCmTitle(data.title) fills sublevelTwoDescription, which getSublevelOneDescription()
     * returns. Trace each Data field through the field it lands in before pairing it with a
     * getter.
     */
    public void saveReport(BenchmarkResult.Data data) {
        long currentTimeMillis;
        // Clearing exist makes the next loadInfo reread everything from preferences instead of
        // returning the cached object.
        info.setExist(false);
        info.setMacAddress(data.macAddress);
        // Combine both names unless one of them already contains the other
        String devName = data.deviceName;
        // Both values must be non-null, because contains throws on null. With deviceName "ab" and
        // macAddress "ab12", the first branch keeps "ab12". With "ab" and "cd", the result is "cd
        // ab".
        if (data.macAddress.contains(devName)) {
            devName = data.macAddress;
        } else if (data.deviceName.contains(data.macAddress)) {
            devName = data.deviceName;
        } else {
            devName = data.macAddress + " " + data.deviceName;
        }

        info.setSelectedLevel(data.selectedLevel);
        // Level 131 leaves the stored device name untouched
        if (data.selectedLevel != 131) {
            info.setDevName(devName);
            editor.putString(devKey, devName);
        }
        info.setDsr(data.dsr);
        info.setLevel3(data.level1);
        info.setLevel2(data.level2);
        info.setDevLevel(data.level3);
        info.setSublevelOneDescription(data.sublevelOneDescription);
        info.setSublevelTwoDescription(data.sublevelTwoDescription);
        info.setCmText(data.sublevelThreeDescription);
        info.setLevel1(data.devLevel);
        info.setIconUrl(data.devUrl);
        info.setCmTitle(data.title);
        info.setDeviceName(data.titleUrl);
        info.setTitleText(data.description);
        info.setSublevelThreeDescription(data.descriptionUrl);
        info.setCmDescription(data.bgUrl);
        info.setDsrTitle(data.iconUrl);
        info.setCmCheckbox(data.cmCheckbox);
        info.setShowCm(data.showCm);
        info.setCmcm(data.cmcm);
        // One timestamp goes to both the object and the preferences, so the two copies agree.
        currentTimeMillis = System.currentTimeMillis();
        info.setTimeMillis(currentTimeMillis);
        // Without a report, both the in-memory report and the six report keys keep their earlier
        // values.
        if (data.benchmarkReport != null) {
            info.setBenchmarkReport(data.benchmarkReport.id, data.benchmarkReport.ilink, data.benchmarkReport.iurl, data.benchmarkReport.ibody, data.benchmarkReport.ititle, data.benchmarkReport.existScore);
        }
        // deviceReports and selectedLevel live only in memory, and loadInfo does not restore them.
        info.setDeviceReports(data.deviceReports);
        info.setOfficerVersionCode(data.officerVersionCode);

        editor.putBoolean(cmCheckboxKey, data.cmCheckbox);
        editor.putBoolean(showCmKey, data.showCm);
        editor.putBoolean(cmcmKey, data.cmcm);
        editor.putString(macfKey, data.macAddress);
        editor.putString(dsrKey, data.dsr);
        editor.putInt(level1Key, data.level1);
        editor.putInt(level2Key, data.level2);
        editor.putInt(level3Key, data.level3);
        editor.putString(sublevel1DescriptionKey, data.sublevelOneDescription);
        editor.putString(sublevel2DescriptionKey, data.sublevelTwoDescription);
        editor.putString(sublevel3DescriptionKey, data.sublevelThreeDescription);
        editor.putInt(devLevelKey, data.devLevel);
        editor.putString(devUrlKey, data.devUrl);
        editor.putString(titleKey, data.title);
        editor.putString(titleUrlKey, data.titleUrl);
        editor.putString(descriptionKey, data.description);
        editor.putString(descriptionUrlKey, data.descriptionUrl);
        editor.putString(bgUrlKey, data.bgUrl);
        editor.putString(iconUrlKey, data.iconUrl);
        editor.putLong(devTimeKey, currentTimeMillis);
        editor.putInt(officerVersionCodeKey, data.officerVersionCode);
        if (data.benchmarkReport != null) {
            editor.putString(idKey, data.benchmarkReport.id);
            editor.putString(ilinkKey, data.benchmarkReport.ilink);
            editor.putString(iurlKey, data.benchmarkReport.iurl);
            editor.putString(ibodyKey, data.benchmarkReport.ibody);
            editor.putString(ititleKey, data.benchmarkReport.ititle);
            editor.putBoolean(existScoreKey, data.benchmarkReport.existScore);
        }
        // Sets the persisted marker that isExist reads.
        editor.putBoolean(existKey, true);
        editor.apply();
    }

    /**
     * Deletes only the direct entries of devInfoDir. File.delete fails on non-empty
     * subdirectories, and its results are not checked.
     */
    public void clearCache() {
        File directory = new File(devInfoDir);
        if (!directory.exists()) {
            return;
        }
        // listFiles returns null on an I/O error or when the path is not a directory, and
        // deleteFiles treats that as nothing to delete.
        File[] files = directory.listFiles();
        deleteFiles(files);
    }

    public final void deleteFiles(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Returns null instead of a File when nothing exists under that name.
     */
    public File getFile(String name) {
        String path = devInfoDir + name;
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * Fills the shared DeviceInfo from preferences. Missing values fall back to defaults:
     * "Unknown" for the mac, name and dsr strings, "" for other strings, 0 for levels and time,
     * false for the three flags, officerVersionCodeDefault for the version code, and true for
     * existScore. Each key goes through the same setter saveReport uses, so a saved value returns
     * to the same field.
     */
    public DeviceInfo loadInfo() {
        // Once loaded from preferences the cached info is returned as is
        if (info.isCmCheckbox()) {
            return info;
        }
        String stringValue = prefs.getString(macfKey, "Unknown");
        info.setMacAddress(stringValue);

        stringValue = prefs.getString(devKey, "Unknown");
        info.setDevName(stringValue);

        String dsr = prefs.getString(dsrKey, "Unknown");
        info.setDsr(dsr);

        int intValue;
        int level1 = prefs.getInt(level1Key, 0);
        info.setLevel3(level1);

        intValue = prefs.getInt(level2Key, 0);
        info.setLevel2(intValue);

        intValue = prefs.getInt(level3Key, 0);
        info.setDevLevel(intValue);

        intValue = prefs.getInt(devLevelKey, 0);
        info.setLevel1(intValue);

        String sublevel1 = prefs.getString(sublevel1DescriptionKey, "");
        info.setSublevelOneDescription(sublevel1);

        String sublevel2 = prefs.getString(sublevel2DescriptionKey, "");
        info.setSublevelTwoDescription(sublevel2);

        String sublevel3 = prefs.getString(sublevel3DescriptionKey, "");
        info.setCmText(sublevel3);

        String devUrl = prefs.getString(devUrlKey, "");
        info.setIconUrl(devUrl);

        info.setCmCheckbox(prefs.getBoolean(cmCheckboxKey, false));
        info.setShowCm(prefs.getBoolean(showCmKey, false));
        info.setCmcm(prefs.getBoolean(cmcmKey, false));

        intValue = prefs.getInt(officerVersionCodeKey, officerVersionCodeDefault);
        info.setOfficerVersionCode(intValue);

        stringValue = prefs.getString(titleKey, "");
        info.setCmTitle(stringValue);

        stringValue = prefs.getString(titleUrlKey, "");
        info.setDeviceName(stringValue);

        stringValue = prefs.getString(descriptionKey, "");
        info.setTitleText(stringValue);

        stringValue = prefs.getString(descriptionUrlKey, "");
        info.setSublevelThreeDescription(stringValue);

        stringValue = prefs.getString(bgUrlKey, "");
        info.setCmDescription(stringValue);

        stringValue = prefs.getString(iconUrlKey, "");
        info.setDsrTitle(stringValue);

        // A report object is always built here, so after a load getBenchmarkReport() is non-null
        // even when none was saved.
        info.setBenchmarkReport(prefs.getString(idKey, ""), prefs.getString(ilinkKey, ""), prefs.getString(iurlKey, ""), prefs.getString(ibodyKey, ""), prefs.getString(ititleKey, ""), prefs.getBoolean(existScoreKey, true));
        info.setTimeMillis(prefs.getLong(devTimeKey, 0L));
        // Setting exist last is what makes the early return above skip the next call.
        info.setExist(true);
        return info;
    }

    /**
     * Reads the persisted marker rather than the in-memory object. It is false before any save and
     * true from the first saveReport onward, including after a restart.
     */
    public boolean isExist() {
        return prefs.getBoolean(existKey, false);
    }

    /**
     * Creates the directory and any missing parents, parents first through recursion. For /x/y/z
     * it recurses to /x/y, then to /x, before making z. mkdir results are not checked and every
     * exception is swallowed, so a failure only shows when later file access fails.
     */
    public final void ensureDir(String name) {
        try {
            File file = new File(name);
            if (!file.getParentFile().exists()) {
                ensureDir(file.getParent());
            }
            if (file.exists()) {
                return;
            }
            file.mkdir();
        } catch (Exception ignored) {

        }
    }

    /**
     * Writes the bitmap as PNG into devInfoDir under the given name and returns its absolute path.
     * It returns null for an empty name, a null bitmap or an IOException. An existing regular file
     * with that name is deleted first. PNG is lossless, so the quality value 100 has no effect.
     */
    public String saveIcon(String name, Bitmap bitmap) {
        if (TextUtils.isEmpty(name) || bitmap == null) {
            return null;
        }
        String path = devInfoDir + name;
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        file = new File(devInfoDir + name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Plain holder for one device result. Many accessors read or write a field with a different
     * name: getLevel2() returns level3, isExist() returns showCm, and isCmCheckbox() returns
     * exist. Check which field each accessor actually touches before relying on it.
     */
    public class DeviceInfo {

        /**
         * These three are filled by setSublevelOneDescription, setSublevelTwoDescription and
         * setCmText respectively.
         */
        public String sublevelOneText = null;
        public String sublevelTwoText = null;
        public String cmTextValue = null;


        /**
         * Starts at -1, so getLevel1() reports -1 until saveReport or loadInfo has run.
         */
        public int level1 = -1;
        public int devLevel;
        public List<BenchmarkResult.DeviceReport> deviceReports;
        public int level2;
        public int level3;
        public String macAddress;
        public String dsr;
        public String dsrTitle;
        public String deviceName;
        public int selectedLevel;
        public String cmText;
        public String sublevelOneDescription;
        public String sublevelTwoDescription;
        public String sublevelThreeDescription;
        public int officerVersionCode;
        public boolean exist;
        public boolean cmCheckbox;
        public boolean cmcm;
        public boolean showCm;
        public String cmDescription;
        public String titleText;
        public long timeMillis;
        /**
         * Set only through setIcon; neither saveReport nor loadInfo touches it.
         */
        public Bitmap icon;
        public BenchmarkResult.Report benchmarkReport;

        public String getCmText() {
            return titleText;
        }

        public BenchmarkResult.Report getBenchmarkReport() {
            return benchmarkReport;
        }

        public int getLevel1() {
            return level1;
        }

        public int getLevel2() {
            return level3;
        }


        public int getLevel2Value() {
            return level2;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public int getLevel3() {
            return devLevel;
        }

        public int getSelectedLevel() {
            return selectedLevel;
        }

        public String getCmDescription() {
            return cmDescription;
        }

        public String getCmTitle() {
            return cmText;
        }

        public String getDsrTitle() {
            return dsrTitle;
        }

        public String getSublevelOneDescription() {
            return sublevelTwoDescription;
        }

        public int getDevLevel() {
            return officerVersionCode;
        }

        public String getTitleText() {
            return sublevelThreeDescription;
        }

        public String getSublevelTwoDescription() {
            return sublevelOneDescription;
        }

        public String getDeviceName() {
            return sublevelOneText;
        }

        public String getSublevelThreeDescription() {
            return cmTextValue;
        }

        public String getDevTitle() {
            return sublevelTwoText;
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        public boolean isExist() {
            return showCm;
        }

        public Bitmap getIcon() {
            return icon;
        }

        public String getDsr() {
            return dsr;
        }

        public String getDsrTitleValue() {
            return deviceName;
        }

        public List<BenchmarkResult.DeviceReport> getDeviceReports() {
            return deviceReports;
        }

        public boolean isCmcm() {
            return cmCheckbox;
        }

        public boolean isShowCm() {
            return cmcm;
        }

        public boolean isCmCheckbox() {
            return exist;
        }


        public void setLevel1(int level1) {
            this.level1 = level1;
        }


        public void setLevel3(int level3) {
            this.level3 = level3;
        }

        public void setLevel2(int level2) {
            this.level2 = level2;
        }

        public void setShowCm(boolean showCm) {
            this.showCm = showCm;
        }

        public void setCmDescription(String cmDescription) {
            this.cmDescription = cmDescription;
        }

        public void setDevLevel(int devLevel) {
            this.devLevel = devLevel;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public void setSelectedLevel(int i) {
            this.selectedLevel = i;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }

        public void setSublevelThreeDescription(String cmText) {
            this.cmText = cmText;
        }

        public void setCmTitle(String sublevelOneDescription) {
            this.sublevelTwoDescription = sublevelOneDescription;
        }

        public void setDsrTitle(String dsrTitle) {
            this.dsrTitle = dsrTitle;
        }

        public void setDeviceName(String deviceName) {
            this.sublevelThreeDescription = deviceName;
        }

        public void setOfficerVersionCode(int i) {
            this.officerVersionCode = i;
        }


        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public void setCmCheckbox(boolean cmCheckbox) {
            this.cmCheckbox = cmCheckbox;
        }

        public void setCmcm(boolean cmcm) {
            this.cmcm = cmcm;
        }

        public void setIconUrl(String iconUrl) {
            this.sublevelOneDescription = iconUrl;
        }

        public void setSublevelOneDescription(String sublevelOneDescription) {
            this.sublevelOneText = sublevelOneDescription;
        }

        public void setCmText(String cmText) {
            this.cmTextValue = cmText;
        }

        public void setTimeMillis(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        public void setDsr(String dsr) {
            this.dsr = dsr;
        }

        public void setIcon(Bitmap icon) {
            this.icon = icon;
        }


        public void setDevName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * A null list is replaced by a new empty list, so getDeviceReports() is non-null once this
         * has run.
         */
        public void setDeviceReports(List<BenchmarkResult.DeviceReport> deviceReports) {
            this.deviceReports = deviceReports != null ?deviceReports: new ArrayList<>();
        }

        public void setSublevelTwoDescription(String sublevelTwoDescription) {
            this.sublevelTwoText = sublevelTwoDescription;
        }

        /**
         * Always installs a new Report instead of editing the current one. A Report obtained
         * earlier from getBenchmarkReport() therefore keeps its old values.
         */
        public void setBenchmarkReport(String id, String ilink, String iurl, String ibody, String ititle, boolean existScore) {

            BenchmarkResult.Report report = new BenchmarkResult.Report();
            report.id = id;
            report.ilink = ilink;
            report.iurl = iurl;
            report.ibody = ibody;
            report.ititle = ititle;
            report.existScore = existScore;
            this.benchmarkReport = report;
        }
    }

}
