/*
 * Plain data holders with public mutable fields and no behavior: one Data per answer, holding a
 * nested Report and a list of DeviceReport entries. Unset fields keep Java defaults, which means
 * null for strings, the list and the report, zero for the levels and the version code, and false
 * for the flags. DeviceReport has no fields of its own.
 */
package app.core;

import java.util.List;

/**
 * The device-information answer that DeviceInfoStore keeps: the device's name and levels, the
 * texts and links shown with them, its benchmark report and the reports of its devices.
 */
public final class BenchmarkResult {
    public static final class Data {
        public String macAddress;
        public String deviceName;
        public int selectedLevel;
        public String dsr;
        public int level1;
        public int level2;
        public int level3;
        public int devLevel;
        public String sublevelOneDescription;
        public String sublevelTwoDescription;
        public String sublevelThreeDescription;
        public String devUrl;
        public String title;
        public String titleUrl;
        public String description;
        public String descriptionUrl;
        public String bgUrl;
        public String iconUrl;
        public boolean cmCheckbox;
        public boolean showCm;
        public boolean cmcm;
        public int officerVersionCode;
        public Report benchmarkReport;
        public List<DeviceReport> deviceReports;
    }

    /** The benchmark report of the device: its id, link, image, text and title. */
    public static final class Report {
        public String id;
        public String ilink;
        public String iurl;
        public String ibody;
        public String ititle;
        public boolean existScore;
    }

    /** One report in the device's list. */
    public static final class DeviceReport {
    }
}
