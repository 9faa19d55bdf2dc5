/*
 * Turns device data gathered by a DeviceInfoAliasHelper into flat, ordered lists of HardwareInfo
 * rows. Each row carries a layout resource that picks how it is drawn: section header, label/value
 * text, button, ad slot or empty spacer. Most section builders follow one shape: a header, one
 * text row per non-empty field, an optional button, the non-null entries of one DevAdvList ad
 * list, then a spacer. buildAllItems builds every model object once and joins the sections in a
 * fixed order, while buildCpuItems and buildCameraItems return lists with no section header, ad
 * rows or spacer. The two methods that read the helper under the static lock never run at the same
 * time.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper;
import com.android.module.app.ui.device.model.BatteryInfo;
import com.android.module.app.ui.device.model.CPUInfo;
import com.android.module.app.ui.device.model.FeatureInfo;
import com.android.module.app.ui.device.model.HardwareInfo;
import com.android.module.app.ui.device.model.NetworkInfo;
import com.android.module.app.ui.device.model.SensorInfo;
import com.android.module.app.ui.device.model.StorageInfo;
import com.android.module.app.ui.device.model.SysInfo;
import com.android.module.common.hardware.CPUUtils;
import com.android.module.common.hardware.CameraUtils;
import com.android.module.common.hardware.GPUUtils;
import com.android.module.common.hardware.HardwareMonitor;
import com.antutu.benchmark.auto.R;
import com.module.network.entity.ad.DevAdvList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HardwareListBuilder {
    /**
     * Zero-length array used only as a monitor object. buildAllItems and buildCpuItems both
     * synchronize on it, so a full build and a CPU list build wait for each other instead of
     * calling the helper concurrently. The other public builders take no lock, so calling them
     * directly gives no such ordering. Because the field is public and static, any other code that
     * synchronizes on it joins the same queue.
     */
    public static final byte[] lock = new byte[0];

    /**
     * Entry point for the whole list. The helper's nine build calls each run once, and the
     * resulting objects are shared by the section builders: sysInfo feeds the basic, CPU,
     * appearance and OS sections, and cameraInfo feeds the basic section and both camera sections.
     * The order of the addAll calls is the order in which the sections appear in the returned
     * list, so reordering them moves whole sections. devAdvList may be null, because every section
     * builder checks it before reading any ad list.
     */
    public static ArrayList<HardwareInfo> buildAllItems(Context context, DeviceInfoAliasHelper helper, DevAdvList devAdvList, HardwareMonitor hardwareMonitor) {
        // The lock is held for the whole build, including every helper call and all row
        // construction. A synchronized block also releases the monitor when it exits by exception,
        // so a throwing helper does not leave the lock held.
        synchronized (lock) {
            ArrayList<HardwareInfo> arrayList = new ArrayList<>();
            // All model objects are fetched before any rows are made, so a failure in a helper
            // call aborts the build before a partial list exists. None of the returned objects is
            // null-checked here or in the section builders, so each helper build method has to
            // return an instance.
            SysInfo sysInfo = helper.buildSysInfo();
            CPUInfo cPUInfo = helper.buildCpuInfo();
            DisplayInfo displayInfo = helper.buildScreenInfo();
            CameraInfo cameraInfo = helper.buildCameraInfo();
            StorageInfo storageInfo = helper.buildStorageInfo();
            FeatureInfo featureInfo = helper.buildFeatureInfo();
            SensorInfo sensorInfo = helper.buildSensorInfo();
            BatteryInfo batteryInfo = helper.buildBatteryInfo();
            NetworkInfo networkInfo = helper.buildNetworkInfo();
            // The basic section receives the same objects that later sections also read. Values
            // such as the GPU renderer and the screen resolution therefore appear both in the
            // basic section and again in the display section.
            arrayList.addAll(buildBasicItems(context, sysInfo, cPUInfo, displayInfo, cameraInfo, devAdvList));
            arrayList.addAll(buildStorageItems(context, storageInfo, devAdvList));
            // CPU detail also takes sysInfo, which it needs for the last step of its CPU model
            // fallback chain.
            arrayList.addAll(buildCpuDetailItems(context, sysInfo, cPUInfo, devAdvList));
            arrayList.addAll(buildDisplayItems(context, displayInfo, devAdvList));
            // Camera sections are gated on the summary strings because buildCameraDetailItems
            // writes its first row from getRearFacing or getFrontFacing without checking them.
            // When both strings are non-empty, the rear section comes first. When both are empty,
            // neither section is added, and so none of the rear-only ads from getAdList7005
            // appear.
            if (!TextUtils.isEmpty(cameraInfo.getRearFacing())) {
                arrayList.addAll(buildCameraDetailItems(context, cameraInfo, devAdvList, true));
            }
            if (!TextUtils.isEmpty(cameraInfo.getFrontFacing())) {
                arrayList.addAll(buildCameraDetailItems(context, cameraInfo, devAdvList, false));
            }
            // hardwareMonitor is passed through unchecked. buildBatteryItems switches to
            // placeholder rows itself when the monitor is null, so a missing monitor still yields
            // a battery section.
            arrayList.addAll(buildBatteryItems(context, hardwareMonitor, batteryInfo, devAdvList));
            // Appearance may contribute nothing at all. buildAppearanceItems returns an empty list
            // when weight, specifications and color are all empty, and the OS section then follows
            // the battery section directly.
            arrayList.addAll(buildAppearanceItems(context, sysInfo, devAdvList));
            arrayList.addAll(buildOsItems(context, sysInfo, devAdvList));
            arrayList.addAll(buildFeatureItems(context, featureInfo, devAdvList));
            arrayList.addAll(buildNetworkItems(context, networkInfo, devAdvList));
            arrayList.addAll(buildSensorItems(context, sensorInfo, devAdvList));
            // A new ArrayList is created on every call, so callers can change the returned list
            // without affecting later builds.
            return arrayList;
        }
    }

    /**
     * Builds the appearance section, but only as a whole: the outer condition decides whether the
     * header, rows, ads from getAdList7007 and closing spacer exist at all. Example: weight set
     * while specifications and color are empty gives a header, one Weight row, any ads and a
     * spacer; all three empty gives an empty list. Each getter is called more than once, first in
     * the outer check and then again for its own row.
     */
    public static ArrayList<HardwareInfo> buildAppearanceItems(Context context, SysInfo sysInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(sysInfo.getWeight()) || !TextUtils.isEmpty(sysInfo.getSpecifications()) || !TextUtils.isEmpty(sysInfo.getColor())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.info_appearance)));
            if (!TextUtils.isEmpty(sysInfo.getWeight())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Weight), sysInfo.getWeight()));
            }
            if (!TextUtils.isEmpty(sysInfo.getSpecifications())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Specifications), sysInfo.getSpecifications()));
            }
            if (!TextUtils.isEmpty(sysInfo.getColor())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Color), sysInfo.getColor()));
            }
            // Ad rows follow the data rows and come before the spacer. A null devAdvList or a null
            // list skips them entirely. A null entry inside the list is skipped without stopping
            // the loop, so the ads keep their list order minus the nulls.
            if (devAdvList != null && devAdvList.getAdList7007() != null) {
                for (DevAdvList.DevAdv adv : devAdvList.getAdList7007()) {
                    if (adv != null) {
                        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                    }
                }
            }
            // The empty-layout row closes the section. Every section builder in this class ends
            // with one whenever it emits anything; buildCameraItems and buildCpuItems add no
            // spacer.
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        }
        return arrayList;
    }

    /**
     * Builds the summary section that buildAllItems places first. The header and closing spacer
     * are always present, so with every source field empty the result is just the header, any ads
     * from getAdList7001, and the spacer. Rows come from four sources: sysInfo for identity, OS,
     * baseband and IMEI; cPUInfo for the CPU model; screenInfo for renderer and resolution; and
     * cameraInfo for the rear camera and ISP.
     */
    public static ArrayList<HardwareInfo> buildBasicItems(Context context, SysInfo sysInfo, CPUInfo cPUInfo, DisplayInfo screenInfo, CameraInfo cameraInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.basic_info)));
        if (!TextUtils.isEmpty(sysInfo.getBrand())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Brand), sysInfo.getBrand()));
        }
        if (!TextUtils.isEmpty(sysInfo.getModel())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Model), sysInfo.getModel()));
        }
        if (!TextUtils.isEmpty(sysInfo.getDevice())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Device), sysInfo.getDevice()));
        }
        if (!TextUtils.isEmpty(sysInfo.getBoard())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Board), sysInfo.getBoard()));
        }
        if (!TextUtils.isEmpty(sysInfo.getHardware())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Hardware), sysInfo.getHardware()));
        }
        // At most one OS row is written. A non-empty getYunOs wins and is labelled with the yunos
        // string. Only when it is empty does getOsVersion appear, under OS_And_Version.
        // buildOsItems repeats the same choice, so a change here usually belongs there too.
        if (!TextUtils.isEmpty(sysInfo.getYunOs())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.yunos), sysInfo.getYunOs()));
        } else if (!TextUtils.isEmpty(sysInfo.getOsVersion())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.OS_And_Version), sysInfo.getOsVersion()));
        }
        if (!TextUtils.isEmpty(sysInfo.getBasebandVersion())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.basebandVersion), sysInfo.getBasebandVersion()));
        }
        // Three-step fallback for a single CPU_Model row: getCpuModel, else getCpuHardware, else
        // sysInfo.getHardware. The first non-empty value is used and the rest are not shown.
        // Example: with the CPU model and CPU hardware both empty and the system hardware set, the
        // CPU_Model row shows the system hardware string, which then appears twice because the
        // Hardware row above shows it as well. buildCpuDetailItems uses the same chain and label.
        if (!TextUtils.isEmpty(cPUInfo.getCpuModel())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.CPU_Model), cPUInfo.getCpuModel()));
        } else if (!TextUtils.isEmpty(cPUInfo.getCpuHardware())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.CPU_Model), cPUInfo.getCpuHardware()));
        } else if (!TextUtils.isEmpty(sysInfo.getHardware())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.CPU_Model), sysInfo.getHardware()));
        }
        // getGpuRenderer2 and getScreenResolution2 are read again by buildDisplayItems. The basic
        // section repeats these two values from the same DisplayInfo rather than computing its
        // own.
        if (!TextUtils.isEmpty(screenInfo.getGpuRenderer2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Renderer), screenInfo.getGpuRenderer2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getScreenResolution2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Resolution), screenInfo.getScreenResolution2()));
        }
        // Only the rear camera summary is listed here; the front camera appears only in its own
        // detail section.
        if (!TextUtils.isEmpty(cameraInfo.getRearFacing())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Rear_Camera), cameraInfo.getRearFacing()));
        }
        if (!TextUtils.isEmpty(cameraInfo.getIsp())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.ISP), cameraInfo.getIsp()));
        }
        // The IMEI row appears only when sysInfo returns non-empty text. TextUtils.isEmpty treats
        // both null and an empty string as absent, here and for every other optional row in this
        // class.
        if (!TextUtils.isEmpty(sysInfo.getImei())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.IMEI), sysInfo.getImei()));
        }

        // Ads for this section come from getAdList7001 and sit between the data rows and the
        // spacer.
        if (devAdvList != null && devAdvList.getAdList7001() != null) {
            for (DevAdvList.DevAdv adv : devAdvList.getAdList7001()) {
                if (adv != null) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                }
            }
        }

        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }

    /**
     * Builds the battery section in one of two shapes. With a monitor, almost every row is always
     * written and carries an empty value when its data is missing, so the row set stays stable;
     * only the full-charge row is left out, when its value is not positive. Without a monitor,
     * five placeholder rows with empty values are used instead, under a Battery_Capacity label
     * that the monitor branch does not use. Both shapes end with the capacity test button, ads
     * from getAdList7006 and a spacer.
     */
    public static ArrayList<HardwareInfo> buildBatteryItems(Context context, HardwareMonitor hardwareMonitor, BatteryInfo batteryInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.battery)));
        if (hardwareMonitor != null) {
            // Typical capacity prefers the model: a non-empty getBatteryCapacityTypical is shown
            // with the unit_mAh text appended. Only when it is empty is the monitor's
            // typicalCapacity used, and only if it is above zero; zero or a negative number leaves
            // the row with an empty value. Example: model empty and typicalCapacity 4500 gives
            // 4500 followed by the unit text.
            if (TextUtils.isEmpty(batteryInfo.getBatteryCapacityTypical())) {
                if (hardwareMonitor.typicalCapacity > 0) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.batteryCapacityTypical), hardwareMonitor.typicalCapacity + context.getResources().getString(R.string.unit_mAh)));
                } else {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.batteryCapacityTypical), ""));
                }
            } else {
                // The model string is concatenated directly with the unit text, with no separator
                // added between them.
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.batteryCapacityTypical), batteryInfo.getBatteryCapacityTypical() + context.getResources().getString(R.string.unit_mAh)));
            }
            // Rated capacity has no monitor fallback. The row shows either the model string plus
            // the unit text, or an empty value.
            if (TextUtils.isEmpty(batteryInfo.getBatteryCapacityRated())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.batteryCapacityRated), ""));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.batteryCapacityRated), batteryInfo.getBatteryCapacityRated() + context.getResources().getString(R.string.unit_mAh)));
            }
            // Full-charge capacity comes only from the monitor and, unlike the neighbouring rows,
            // has no placeholder. The battery section is one row shorter whenever
            // fullChargeCapacity is zero or negative.
            if (hardwareMonitor.fullChargeCapacity > 0) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Full_Charge), hardwareMonitor.fullChargeCapacity + context.getResources().getString(R.string.unit_mAh)));
            }
            if (TextUtils.isEmpty(batteryInfo.getBatteryHealth())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.battery_health), ""));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.battery_health), batteryInfo.getBatteryHealth()));
            }
            // Technology is read directly from the monitor field, not from batteryInfo. An empty
            // or null field gives an empty value.
            if (TextUtils.isEmpty(hardwareMonitor.technology)) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Technology), ""));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Technology), hardwareMonitor.technology));
            }
            // Once voltage is positive, the row uses the monitor's own getVoltageText formatting.
            // A zero reading is shown as an empty value rather than as zero.
            if (hardwareMonitor.voltage > 0) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Voltage), hardwareMonitor.getVoltageText()));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Voltage), ""));
            }
            // The current row is gated on the voltage field, not on a current field. Its
            // getCurrentNowText value therefore appears exactly when the voltage row above has a
            // value.
            if (hardwareMonitor.voltage > 0) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Current_Now), hardwareMonitor.getCurrentNowText()));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Current_Now), ""));
            }

            // Power is compared exactly against 0.0F, so any non-zero result, negative included,
            // goes to getPowerText; only an exact zero gives an empty value. getPower and
            // getPowerText are separate calls, so the check and the shown text come from two
            // reads.
            if (hardwareMonitor.getPower() != 0.0F) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_power), hardwareMonitor.getPowerText()));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_power), ""));
            }

            // Charge status and plug state both come from batteryInfo as ready-made text, and each
            // falls back to an empty value.
            if (TextUtils.isEmpty(batteryInfo.getBatteryChargeStatus())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.battery_status), ""));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.battery_status), batteryInfo.getBatteryChargeStatus()));
            }
            if (TextUtils.isEmpty(batteryInfo.getBatteryChargePlugged())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.battery_plugged), ""));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.battery_plugged), batteryInfo.getBatteryChargePlugged()));
            }
            // A level of exactly zero is treated as missing and shows an empty value, the same as
            // a negative level.
            if (hardwareMonitor.level > 0) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Level), hardwareMonitor.getLevelText()));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Level), ""));
            }
            // The gate tests rawTemperature, while the shown value comes from
            // getBatteryTemperature passed through TemperatureFormatter.formatBoth. A raw reading
            // of zero or below gives an empty value.
            if (hardwareMonitor.rawTemperature > 0) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.TemperatureC), TemperatureFormatter.formatBoth(hardwareMonitor.getBatteryTemperature())));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.TemperatureC), ""));
            }
        } else {
            // Placeholder branch for a null monitor: five text rows with empty values. batteryInfo
            // is not read at all here, even when it holds capacity or health text.
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Capacity), ""));
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Technology), ""));
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Voltage), ""));
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.Battery_Level), ""));
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(R.string.TemperatureC), ""));
        }
        // Button row: the first string is the row label and the second is the button text. It is
        // added after both branches, so the capacity test entry exists even without a monitor.
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_btn, context.getResources().getString(com.android.module.app.R.string.battery_capacity_test), context.getResources().getString(com.android.module.app.R.string.test)));
        if (devAdvList != null && devAdvList.getAdList7006() != null) {
            for (DevAdvList.DevAdv adv : devAdvList.getAdList7006()) {
                if (adv != null) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                }
            }
        }
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }

    /**
     * Builds one camera section: rear when isRear is true, otherwise front. The first row after
     * the header is written without an emptiness check, which is why buildAllItems only calls this
     * method when the matching facing string is non-empty. Every later row is optional. The rear
     * branch has two entries the front branch lacks: a Video_Support row and a button for multiple
     * physical cameras. Ads from getAdList7005 go only into the rear section, and both variants
     * end with a spacer.
     */
    public static ArrayList<HardwareInfo> buildCameraDetailItems(Context context, CameraInfo cameraInfo, DevAdvList devAdvList, boolean isRear) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        if (isRear) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.info_camera_rear)));
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Rear_Camera), cameraInfo.getRearFacing()));
            if (!TextUtils.isEmpty(cameraInfo.getRearVersion())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Camera_Version), cameraInfo.getRearVersion()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getRearFacingVideo())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Video_Specification), cameraInfo.getRearFacingVideo()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getRearFacingSupportVideo())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Video_Support), cameraInfo.getRearFacingSupportVideo()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getRearFocalLength())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.focal_length), cameraInfo.getRearFocalLength()));
            }

            if (!TextUtils.isEmpty(cameraInfo.getRearISORange())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.iso_range), cameraInfo.getRearISORange()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getRearApertures())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.aperture), cameraInfo.getRearApertures()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getRearSensor())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Sensor), cameraInfo.getRearSensor()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getRearSensorSize())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.sensor_size), cameraInfo.getRearSensorSize()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getRearFlash())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.flash), cameraInfo.getRearFlash()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getRearOpticalStabilization())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Optical_stabilization), cameraInfo.getRearOpticalStabilization()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getRearVideoStabilization())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.video_stabilization), cameraInfo.getRearVideoStabilization()));
            }
            // The multiple-physical-cameras button appears when getRearDualCameras holds at least
            // one entry. The list is read without a null check, so getRearDualCameras must return
            // a list, possibly empty. buildCameraItems reads the same list to build its rows.
            if (cameraInfo.getRearDualCameras().size() > 0) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_btn, context.getResources().getString(com.android.module.app.R.string.multiple_physical_cameras), context.getResources().getString(com.android.module.app.R.string.More)));
            }
        } else {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.info_camera_front)));
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Front_facing_Camera), cameraInfo.getFrontFacing()));
            if (!TextUtils.isEmpty(cameraInfo.getFrontVersion())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Camera_Version), cameraInfo.getFrontVersion()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getFrontFacingVideo())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Video_Specification), cameraInfo.getFrontFacingVideo()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getFrontFocalLength())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.focal_length), cameraInfo.getFrontFocalLength()));
            }

            if (!TextUtils.isEmpty(cameraInfo.getFrontISORange())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.iso_range), cameraInfo.getFrontISORange()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getFrontApertures())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.aperture), cameraInfo.getFrontApertures()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getFrontSensor())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Sensor), cameraInfo.getFrontSensor()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getFrontSensorSize())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.sensor_size), cameraInfo.getFrontSensorSize()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getFrontFlash())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.flash), cameraInfo.getFrontFlash()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getFrontOpticalStabilization())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Optical_stabilization), cameraInfo.getFrontOpticalStabilization()));
            }
            if (!TextUtils.isEmpty(cameraInfo.getFrontVideoStabilization())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.video_stabilization), cameraInfo.getFrontVideoStabilization()));
            }
        }
        // isRear is part of the ad condition, so a front section never shows ads, even when
        // getAdList7005 has entries.
        if (devAdvList != null && isRear && devAdvList.getAdList7005() != null) {
            for (DevAdvList.DevAdv adv : devAdvList.getAdList7005()) {
                if (adv != null) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                }
            }
        }
        // The spacer closes both the rear and the front variant.
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }

    /**
     * Builds rows for the rear physical camera list, with no header, ads or spacer. Each field is
     * collected in its own StringBuilder with one line per camera, and each non-empty builder
     * becomes one text row, so a single row lists every camera's value on separate lines. The
     * method calls deviceInfoAliasHelper.buildCameraInfo itself and takes no lock. Example: two
     * cameras with focal lengths 4.7 and 2.2 give one focal_length row reading 4.70 mm, a newline,
     * then 2.20 mm, in a locale that uses a dot.
     */
    public static ArrayList<HardwareInfo> buildCameraItems(Context context, DeviceInfoAliasHelper deviceInfoAliasHelper) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        // Only getRearDualCameras is used from the helper's camera object. A for-each loop over a
        // null list throws, so this list must not be null.
        List<CameraUtils.CameraInfo> cameras = deviceInfoAliasHelper.buildCameraInfo().getRearDualCameras();
        StringBuilder picSpecBuilder = new StringBuilder();
        StringBuilder videoSupportBuilder = new StringBuilder();
        StringBuilder videoSpecBuilder = new StringBuilder();
        StringBuilder focalLengthBuilder = new StringBuilder();
        StringBuilder isoRangeBuilder = new StringBuilder();
        StringBuilder apertureBuilder = new StringBuilder();
        StringBuilder flashBuilder = new StringBuilder();
        StringBuilder videoStabilizationBuilder = new StringBuilder();
        StringBuilder opticalStabilizationBuilder = new StringBuilder();
        StringBuilder sensorSizeBuilder = new StringBuilder();
        StringBuilder versionBuilder = new StringBuilder();
        // i counts the cameras already processed. It is incremented before the separator check, so
        // i < cameras.size() means another camera follows and a newline is needed. On the last
        // camera the test is false and no trailing newline is written. Example: three cameras get
        // newlines after the first and second only.
        int i = 0;
        for (CameraUtils.CameraInfo cameraInfo : cameras) {
            // The format uses the default locale, so the decimal separator follows the device
            // setting. The value always has two decimals, so a focal length of 5 becomes 5.00 mm.
            focalLengthBuilder.append(String.format(Locale.getDefault(), "%.2f %s", cameraInfo.getFocalLengthMax(), "mm"));
            isoRangeBuilder.append(cameraInfo.getIsoRange());
            apertureBuilder.append(cameraInfo.getApertures());
            // The flash, video stabilization and optical stabilization booleans become the
            // localized supported or not_supported text, one line per camera. These three rows are
            // therefore never empty when the list has at least one camera.
            if (cameraInfo.getFlashSupported()) {
                flashBuilder.append(context.getString(R.string.supported));
            } else {
                flashBuilder.append(context.getString(R.string.not_supported));
            }
            if (cameraInfo.getVideoStabilization()) {
                videoStabilizationBuilder.append(context.getString(R.string.supported));
            } else {
                videoStabilizationBuilder.append(context.getString(R.string.not_supported));
            }
            if (cameraInfo.getOpticalStabilization()) {
                opticalStabilizationBuilder.append(context.getString(R.string.supported));
            } else {
                opticalStabilizationBuilder.append(context.getString(R.string.not_supported));
            }
            sensorSizeBuilder.append(cameraInfo.getSensorSize());
            // If getVersion returns null, StringBuilder.append writes the text null. That text is
            // what the count on the last camera looks for.
            versionBuilder.append(cameraInfo.getVersion());
            i++;
            if (i < cameras.size()) {
                focalLengthBuilder.append("\n");
                isoRangeBuilder.append("\n");
                apertureBuilder.append("\n");
                flashBuilder.append("\n");
                videoStabilizationBuilder.append("\n");
                opticalStabilizationBuilder.append("\n");
                sensorSizeBuilder.append("\n");
                versionBuilder.append("\n");
            } else {
                // Drop the version row when no camera reported a version
                String[] versions = versionBuilder.toString().split("\n");
                // Runs only on the last camera, once every version is in. The joined text is split
                // back into lines and the lines equal to null are counted. If every line is null,
                // the builder is emptied and the Camera_Version row below is not added. Example:
                // two cameras with no version give null, a newline, null; the count of 2 equals
                // the array length, so the builder is emptied. One real version plus one null
                // gives a count of 1, and the text is kept as is.
                int nullCount = 0;
                for (String str : versions) {
                    if (str.equals("null")) {
                        nullCount++;
                    }
                }
                if (nullCount == versions.length) {
                    versionBuilder.delete(0, versionBuilder.length());
                }
            }
            // Pixel counts are scaled to megapixels and formatted with the pattern #.#, which
            // drops a zero fraction and keeps at most one decimal. Example: 12,000,000 pixels
            // gives 12, and 12,580,000 gives 12.6. The formatted string is read back through
            // CameraUtils.parsePixelValue, and this camera's entry is added only when that result
            // is above zero.
            String picMegaPixels = new DecimalFormat("#.#").format(cameraInfo.getPicPixel() / 1E06F);
            String videoMegaPixels = new DecimalFormat("#.#").format(cameraInfo.getVideoPixel() / 1E06F);
            // A camera whose picture pixels format to zero adds nothing to picSpecBuilder, not
            // even a line. The picture lines can therefore be fewer than the camera count and need
            // not line up with the other rows. Each entry reads the megapixels, the mega_pixel
            // text, then width x height in parentheses, such as 12, the unit text, and
            // (4000x3000).
            if (CameraUtils.parsePixelValue(picMegaPixels) > 0.0f) {
                picSpecBuilder.append(String.format(Locale.getDefault(), "%s %s (%dx%d)", picMegaPixels, context.getString(com.android.module.app.R.string.mega_pixel), Integer.valueOf(cameraInfo.getPicWidth()), Integer.valueOf(cameraInfo.getPicHeight())));
                // The separator uses the same i test as above, so it is skipped on the last
                // camera.
                if (i < cameras.size()) {
                    picSpecBuilder.append("\n");
                }
            }
            // The video specification follows the same rules, using the video pixel count, width
            // and height.
            if (CameraUtils.parsePixelValue(videoMegaPixels) > 0.0f) {
                videoSpecBuilder.append(String.format(Locale.getDefault(), "%s %s (%dx%d)", videoMegaPixels, context.getString(com.android.module.app.R.string.mega_pixel), Integer.valueOf(cameraInfo.getVideoWidth()), Integer.valueOf(cameraInfo.getVideoHeight())));
                if (i < cameras.size()) {
                    videoSpecBuilder.append("\n");
                }
            }
        }
        // The Rear_Camera row is added unconditionally. An empty camera list still yields this one
        // row, with an empty value, while every other row in this method is skipped.
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Rear_Camera), picSpecBuilder.toString()));
        // versionBuilder is empty either when there are no cameras or when the all-null check
        // above cleared it.
        if (!TextUtils.isEmpty(versionBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Camera_Version), versionBuilder.toString()));
        }
        if (!TextUtils.isEmpty(videoSpecBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Video_Specification), videoSpecBuilder.toString()));
        }
        if (!TextUtils.isEmpty(videoSupportBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Video_Support), videoSupportBuilder.toString()));
        }
        if (!TextUtils.isEmpty(focalLengthBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.focal_length), focalLengthBuilder.toString()));
        }

        if (!TextUtils.isEmpty(isoRangeBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.iso_range), isoRangeBuilder.toString()));
        }
        if (!TextUtils.isEmpty(apertureBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.aperture), apertureBuilder.toString()));
        }
        if (!TextUtils.isEmpty(sensorSizeBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.sensor_size), sensorSizeBuilder.toString()));
        }
        if (!TextUtils.isEmpty(flashBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.flash), flashBuilder.toString()));
        }
        if (!TextUtils.isEmpty(opticalStabilizationBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Optical_stabilization), opticalStabilizationBuilder.toString()));
        }
        if (!TextUtils.isEmpty(videoStabilizationBuilder.toString())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.video_stabilization), videoStabilizationBuilder.toString()));
        }
        return arrayList;
    }

    /**
     * Builds the CPU section for buildAllItems. The model name and the three-step model fallback
     * come first. Then come optional rows for cache, type, ABIs, cores, frequency, governor,
     * getCraft, DSP and release date, each added only when non-empty. The temperature row is
     * always present, the extended rows depend on CPUUtils.extendedInfoFlag, and the core detail
     * button, ads from getAdList7003 and a spacer close the section.
     */
    public static ArrayList<HardwareInfo> buildCpuDetailItems(Context context, SysInfo sysInfo, CPUInfo cPUInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.info_cpu)));
        if (!TextUtils.isEmpty(cPUInfo.getCpuModelName())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_model), cPUInfo.getCpuModelName()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getCpuModel())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.CPU_Model), cPUInfo.getCpuModel()));
        } else if (!TextUtils.isEmpty(cPUInfo.getCpuHardware())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.CPU_Model), cPUInfo.getCpuHardware()));
        } else if (!TextUtils.isEmpty(sysInfo.getHardware())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.CPU_Model), sysInfo.getHardware()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getCache())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_cache), cPUInfo.getCache()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getCpuType())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.CPU_Type), cPUInfo.getCpuType()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getAbis())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_ABIs), cPUInfo.getAbis()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getCores())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Cores), cPUInfo.getCores()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getFrequency())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.frequency), cPUInfo.getFrequency()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getGovernor())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_governor), cPUInfo.getGovernor()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getCraft())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_Craft), cPUInfo.getCraft()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getDsp())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.DSP), cPUInfo.getDsp()));
        }
        if (!TextUtils.isEmpty(cPUInfo.getReleaseDate())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_Date), cPUInfo.getReleaseDate()));
        }
        // The sign of getTemperature picks the label. Zero or above is shown under
        // cpu_detail_temp; a negative value goes under cpu_detail_temp_estimate, with its sign
        // removed by Math.abs before formatting. Example: -41.5 is shown as 41.5 through
        // TemperatureFormatter.formatBoth, with the estimate label. Either way a temperature row
        // is always written, so a reading of zero shows as a measured zero.
        if (cPUInfo.getTemperature() >= 0.0f) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_detail_temp), TemperatureFormatter.formatBoth(cPUInfo.getTemperature())));
        } else {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_detail_temp_estimate), TemperatureFormatter.formatBoth(Math.abs(cPUInfo.getTemperature()))));
        }
        // The extended rows need the static CPUUtils.extendedInfoFlag to be exactly 1. Any other
        // value hides the encryption and instruction set rows, even when the getters return text.
        // The flag is read at build time, so its value at that moment decides which rows appear.
        if (CPUUtils.extendedInfoFlag == 1) {
            if (!TextUtils.isEmpty(cPUInfo.getEncryption())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_encryption), cPUInfo.getEncryption()));
            }
            if (!TextUtils.isEmpty(cPUInfo.getInstructionSet())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_operation_instruction), cPUInfo.getInstructionSet()));
            }
        }
        // The core_detail button with the More text is added before the ad check, so it is present
        // on both return paths.
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_btn, context.getResources().getString(com.android.module.app.R.string.core_detail), context.getResources().getString(com.android.module.app.R.string.More)));
        // Early return when there are no ads. It still appends the spacer, so both paths end the
        // same way.
        if (devAdvList == null || devAdvList.getAdList7003() == null) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
            return arrayList;
        }
        for (DevAdvList.DevAdv adv : devAdvList.getAdList7003()) {
            if (adv != null) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
            }
        }
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }

    /**
     * Builds the CPU list with no header, button, ads or spacer, under the same lock as
     * buildAllItems. It differs from buildCpuDetailItems in several rows. The model fallback is
     * labelled Model, not CPU_Model. ABIs, getCraft, DSP and release date are not shown. A load
     * row may be added on older API levels. One row per core from getCoreInformationList follows
     * all the other rows.
     */
    public static ArrayList<HardwareInfo> buildCpuItems(Context context, DeviceInfoAliasHelper deviceInfoAliasHelper) {
        synchronized (lock) {
            ArrayList<HardwareInfo> arrayList = new ArrayList<>();
            // Both models are fetched inside the lock, so a concurrent buildAllItems cannot call
            // the helper between these two calls.
            CPUInfo cPUInfo = deviceInfoAliasHelper.buildCpuInfo();
            SysInfo sysInfo = deviceInfoAliasHelper.buildSysInfo();
            if (!TextUtils.isEmpty(cPUInfo.getCpuModelName())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_model), cPUInfo.getCpuModelName()));
            }
            if (!TextUtils.isEmpty(cPUInfo.getCpuModel())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Model), cPUInfo.getCpuModel()));
            } else if (!TextUtils.isEmpty(cPUInfo.getCpuHardware())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Model), cPUInfo.getCpuHardware()));
            } else if (!TextUtils.isEmpty(sysInfo.getHardware())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Model), sysInfo.getHardware()));
            }
            if (!TextUtils.isEmpty(cPUInfo.getCache())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_cache), cPUInfo.getCache()));
            }
            if (!TextUtils.isEmpty(cPUInfo.getCpuType())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.CPU_Type), cPUInfo.getCpuType()));
            }
            if (!TextUtils.isEmpty(cPUInfo.getCores())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Cores), cPUInfo.getCores()));
            }
            if (!TextUtils.isEmpty(cPUInfo.getFrequency())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.frequency), cPUInfo.getFrequency()));
            }
            // CPUUtils.loadCpuState runs between the frequency row and the governor row, and its
            // return value is not used. The governor, load, temperature and per-core values are
            // all read after it has run.
            CPUUtils.loadCpuState(context);
            if (!TextUtils.isEmpty(cPUInfo.getGovernor())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_governor), cPUInfo.getGovernor()));
            }
            // Build.VERSION.SDK_INT below 26 means releases before Android 8.0. From 26 on, the
            // load row is never added, whatever getLoad returns.
            if (Build.VERSION.SDK_INT < 26 && !TextUtils.isEmpty(cPUInfo.getLoad())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_detail_load), cPUInfo.getLoad()));
            }
            if (cPUInfo.getTemperature() >= 0.0f) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_detail_temp), TemperatureFormatter.formatBoth(cPUInfo.getTemperature())));
            } else {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_detail_temp_estimate), TemperatureFormatter.formatBoth(Math.abs(cPUInfo.getTemperature()))));
            }
            // Same exact-1 rule on CPUUtils.extendedInfoFlag as in buildCpuDetailItems.
            if (CPUUtils.extendedInfoFlag == 1) {
                if (!TextUtils.isEmpty(cPUInfo.getEncryption())) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_encryption), cPUInfo.getEncryption()));
                }
                if (!TextUtils.isEmpty(cPUInfo.getInstructionSet())) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.cpu_operation_instruction), cPUInfo.getInstructionSet()));
                }
            }
            // Adds one text row per core. The title joins getCoreLabel, a colon and getCoreId, and
            // getCoreDetail is the value. Example: label Core and id 3 give the title Core:3.
            // getCoreInformationList takes the context, and its list order becomes the row order.
            for (CPUInfo.CPUCoreInformation next : cPUInfo.getCoreInformationList(context)) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, next.getCoreLabel() + ":" + next.getCoreId(), next.getCoreDetail()));
            }
            return arrayList;
        }
    }

    /**
     * Builds the display section. GPU rows come first: renderer, vendor, version, frequency,
     * current frequency, utilization and Vulkan. Screen rows follow: display chip, refresh rate,
     * HDR, wide color gamut, resolution, size, technology, material, density, PPI, xdpi/ydpi and
     * supported resolutions. The multi-touch test button, ads from getAdList7004 and a spacer
     * close the section.
     */
    public static ArrayList<HardwareInfo> buildDisplayItems(Context context, DisplayInfo screenInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.display)));
        if (!TextUtils.isEmpty(screenInfo.getGpuRenderer2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Renderer), screenInfo.getGpuRenderer2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getGpuVendor2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Vender), screenInfo.getGpuVendor2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getGpuVersion2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.GPU_Version), screenInfo.getGpuVersion2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getGpuFrequency2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.GPU_Frequency), screenInfo.getGpuFrequency2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getGpuCurrentFrequency2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.GPU_Current_Frequency), screenInfo.getGpuCurrentFrequency2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getGpuUtilization2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.GPU_Utilization), screenInfo.getGpuUtilization2()));
        }
        // The Vulkan row is always written, and GPUUtils.isVulkanSupported picks its value. In the
        // supported branch, getVulkanVersion2 is used without an emptiness check, so an empty
        // version still yields a row with an empty value. Otherwise the value is the not_supported
        // text.
        if (GPUUtils.isVulkanSupported(context)) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Vulkan), screenInfo.getVulkanVersion2()));
        } else {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Vulkan), context.getString(R.string.not_supported)));
        }
        if (!TextUtils.isEmpty(screenInfo.getIndependentDisplayChip2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.dsp_display), screenInfo.getIndependentDisplayChip2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getRefreshRate2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Refresh_Rate), screenInfo.getRefreshRate2()));
        }
        // The HDR and wide color gamut rows are always present, each turning a boolean into the
        // supported or not_supported string.
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.hdr), screenInfo.isHdr2() ? context.getResources().getString(R.string.supported) : context.getResources().getString(R.string.not_supported)));
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.display_wide_color_gamut), screenInfo.isWideColorGamut2() ? context.getResources().getString(R.string.supported) : context.getResources().getString(R.string.not_supported)));
        if (!TextUtils.isEmpty(screenInfo.getScreenResolution2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Resolution), screenInfo.getScreenResolution2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getScreenSize2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Size), screenInfo.getScreenSize2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getTechnology2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.display_technology), screenInfo.getTechnology2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getScreenTech2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Material), screenInfo.getScreenTech2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getScreenDensity2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Density), screenInfo.getScreenDensity2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getPpi2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.PPI), screenInfo.getPpi2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getXyDpi2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.xdpi_ydpi), screenInfo.getXyDpi2()));
        }
        if (!TextUtils.isEmpty(screenInfo.getScreenSupportedResolution2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Resolution_support), screenInfo.getScreenSupportedResolution2()));
        }
        // Button row with Multi_touch as the label and multi_touch_test as the button text, placed
        // after all data rows and before the ads.
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_btn, context.getResources().getString(com.android.module.app.R.string.Multi_touch), context.getResources().getString(com.android.module.app.R.string.multi_touch_test)));
        if (devAdvList != null && devAdvList.getAdList7004() != null) {
            for (DevAdvList.DevAdv adv : devAdvList.getAdList7004()) {
                if (adv != null) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                }
            }
        }
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }

    /**
     * Builds the feature section under the info_trans header. The GPS, location, Wi-Fi, Wi-Fi
     * protocols, Bluetooth, NFC, fingerprint, face and iris rows are each added only when
     * featureInfo returns non-empty text. There is no button; ads from getAdList7009 and a spacer
     * close the section, so with no data and no ads it is just a header and a spacer.
     */
    public static ArrayList<HardwareInfo> buildFeatureItems(Context context, FeatureInfo featureInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.info_trans)));
        if (!TextUtils.isEmpty(featureInfo.getGps())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.GPS), featureInfo.getGps()));
        }
        if (!TextUtils.isEmpty(featureInfo.getLocation())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Loc), featureInfo.getLocation()));
        }
        if (!TextUtils.isEmpty(featureInfo.getWifi())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.WIFI), featureInfo.getWifi()));
        }
        if (!TextUtils.isEmpty(featureInfo.getWifiProtocols())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.WIFI_Protocols), featureInfo.getWifiProtocols()));
        }
        if (!TextUtils.isEmpty(featureInfo.getBluetooth())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Bluetooth), featureInfo.getBluetooth()));
        }
        if (!TextUtils.isEmpty(featureInfo.getNfc())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.NFC), featureInfo.getNfc()));
        }
        if (!TextUtils.isEmpty(featureInfo.getFingerprint())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.fingerprint), featureInfo.getFingerprint()));
        }
        if (!TextUtils.isEmpty(featureInfo.getBiometricsFace())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.biometrics_face), featureInfo.getBiometricsFace()));
        }
        if (!TextUtils.isEmpty(featureInfo.getBiometricsIris())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.biometrics_iris), featureInfo.getBiometricsIris()));
        }
        // The negated condition is the same null guard used elsewhere. The loop runs only when
        // devAdvList and its list are both non-null.
        if (!(devAdvList == null || devAdvList.getAdList7009() == null)) {
            for (DevAdvList.DevAdv adv : devAdvList.getAdList7009()) {
                if (adv != null) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                }
            }
        }
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }

    /**
     * Builds the network section. Only the baseband row comes from networkInfo; the other rows are
     * queried live through NetworkUtils with the context. Each of those getters is called twice,
     * once for the emptiness test and once for the value, so the shown value comes from the second
     * call. The Access row is always present, falling back to the unavailable text.
     */
    public static ArrayList<HardwareInfo> buildNetworkItems(Context context, NetworkInfo networkInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.info_net)));
        if (!TextUtils.isEmpty(networkInfo.getBaseband())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.basebandSpeed), networkInfo.getBaseband()));
        }
        // getConnectionType is called again for the value. When the first call returns empty text
        // the unavailable string is shown instead, so the Access row is never missing.
        if (!TextUtils.isEmpty(NetworkUtils.getConnectionType(context))) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Access), NetworkUtils.getConnectionType(context)));
        } else {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Access), context.getString(com.android.module.app.R.string.unavailable)));
        }
        // Signal strength is shown only while Wi-Fi is connected, bucketed by getWifiRssi in dBm.
        // From -50 up is excellent, -70 to -51 very good, -80 to -71 good, and -100 to -81 poor.
        // Below -100, str stays empty and no row is added. Example: -65 fails the first test,
        // passes the second, and reads -65 dBm followed by the very_good text in parentheses.
        if (NetworkUtils.isWifiConnected(context)) {
            int wifiRssi = NetworkUtils.getWifiRssi(context);
            String str = "";
            if (wifiRssi >= -50) {
                str = wifiRssi + " dBm(" + context.getString(R.string.excellent) + ")";
            } else if (wifiRssi >= -70) {
                str = wifiRssi + " dBm(" + context.getString(R.string.very_good) + ")";
            } else if (wifiRssi >= -80) {
                str = wifiRssi + " dBm(" + context.getString(R.string.good) + ")";
            } else if (wifiRssi >= -100) {
                str = wifiRssi + " dBm(" + context.getString(R.string.poor) + ")";
            }
            if (!TextUtils.isEmpty(str)) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.signal_strength), str));
            }
        }
        // The IPv4 and IPv6 rows appear only when NetworkUtils returns non-empty text for them.
        // When a lookup returns nothing, the row is absent rather than blank.
        if (!TextUtils.isEmpty(NetworkUtils.getHostIp(context))) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.IPv4), NetworkUtils.getHostIp(context)));
        }
        if (!TextUtils.isEmpty(NetworkUtils.getIpv6Address(context))) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.IPv6), NetworkUtils.getIpv6Address(context)));
        }
        // The emptiness test calls getCachedMacAddress with false, while the row's value comes
        // from a second call with true. Both calls pass the same context.
        if (!TextUtils.isEmpty(NetworkUtils.getCachedMacAddress(context, false))) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.MAC), NetworkUtils.getCachedMacAddress(context, true)));
        }
        if (!(devAdvList == null || devAdvList.getAdList7010() == null)) {
            for (DevAdvList.DevAdv adv : devAdvList.getAdList7010()) {
                if (adv != null) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                }
            }
        }
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }

    /**
     * Builds the OS section. It repeats the YunOs-or-OS-version choice and the baseband row from
     * the basic section. When isAndroidInfoHidden is true, the SDK version, security patch level
     * and Android ID rows are all left out, whatever their values. The rooted row is always
     * written. The build, kernel, Java VM, Java runtime, WebView and locale rows are optional and
     * are followed by ads from getAdList7008 and a spacer.
     */
    public static ArrayList<HardwareInfo> buildOsItems(Context context, SysInfo sysInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.info_os)));
        if (!TextUtils.isEmpty(sysInfo.getYunOs())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.yunos), sysInfo.getYunOs()));
        } else if (!TextUtils.isEmpty(sysInfo.getOsVersion())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.OS_And_Version), sysInfo.getOsVersion()));
        }
        if (!sysInfo.isAndroidInfoHidden()) {
            if (!TextUtils.isEmpty(sysInfo.getSdkVersion())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Android_SDK_Version), sysInfo.getSdkVersion()));
            }
            if (!TextUtils.isEmpty(sysInfo.getSecurityPatchLevel())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.AndroidSecurityPathLevel), sysInfo.getSecurityPatchLevel()));
            }
            if (!TextUtils.isEmpty(sysInfo.getAndroidId())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Android_Id), sysInfo.getAndroidId()));
            }
        }
        // isRooted maps straight to the yes or no string. There is no third value for an unknown
        // result.
        if (sysInfo.isRooted()) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.RootedDevice), context.getResources().getString(R.string.yes)));
        } else {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.RootedDevice), context.getResources().getString(R.string.no)));
        }
        if (!TextUtils.isEmpty(sysInfo.getBasebandVersion())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.basebandVersion), sysInfo.getBasebandVersion()));
        }
        if (!TextUtils.isEmpty(sysInfo.getBuildId())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Build_Id), sysInfo.getBuildId()));
        }
        if (!TextUtils.isEmpty(sysInfo.getBuildCodeName())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Build_CodeName), sysInfo.getBuildCodeName()));
        }
        if (!TextUtils.isEmpty(sysInfo.getBuildHost())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Build_Host), sysInfo.getBuildHost()));
        }
        if (!TextUtils.isEmpty(sysInfo.getBuildFingerprint())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Build_Fingerprint), sysInfo.getBuildFingerprint()));
        }
        if (!TextUtils.isEmpty(sysInfo.getIncremental())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Incremental), sysInfo.getIncremental()));
        }
        if (!TextUtils.isEmpty(sysInfo.getBaseOs())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.BaseOS), sysInfo.getBaseOs()));
        }
        if (!TextUtils.isEmpty(sysInfo.getKernel())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Kernel), sysInfo.getKernel()));
        }
        if (!TextUtils.isEmpty(sysInfo.getJavaVm())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.JavaVM), sysInfo.getJavaVm()));
        }
        if (!TextUtils.isEmpty(sysInfo.getJavaRuntime())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.JavaRuntime), sysInfo.getJavaRuntime()));
        }
        if (!TextUtils.isEmpty(sysInfo.getWebView())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.WebView), sysInfo.getWebView()));
        }
        if (!TextUtils.isEmpty(sysInfo.getLocaleLanguage())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.LocaleLanguage), sysInfo.getLocaleLanguage()));
        }
        if (!(devAdvList == null || devAdvList.getAdList7008() == null)) {
            for (DevAdvList.DevAdv adv : devAdvList.getAdList7008()) {
                if (adv != null) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                }
            }
        }
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }

    /**
     * Builds the sensor section under the info_others header. Each sensor getter is checked on its
     * own and adds one row only when it returns non-empty text, in the fixed order written here. A
     * sensor whose getter returns empty text simply has no row. There is no button; ads from
     * getAdList7011 and a spacer close the section.
     */
    public static ArrayList<HardwareInfo> buildSensorItems(Context context, SensorInfo sensorInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.info_others)));
        if (!TextUtils.isEmpty(sensorInfo.getAccelerometer())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Acceleration_Sensor), sensorInfo.getAccelerometer()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getAmbientTemperature())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Ambient_Temperature_Sensor), sensorInfo.getAmbientTemperature()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getGameRotationVector())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Game_rotation_vector), sensorInfo.getGameRotationVector()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getGeomagneticRotationVector())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Geomagnetic), sensorInfo.getGeomagneticRotationVector()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getGravity())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Gravity), sensorInfo.getGravity()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getGyroscope())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Gyroscope), sensorInfo.getGyroscope()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getGyroscopeUncalibrated())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Gyroscope_uncalibrated), sensorInfo.getGyroscopeUncalibrated()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getHeartRate())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Heart_rate), sensorInfo.getHeartRate()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getLight())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Light), sensorInfo.getLight()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getLinearAcceleration())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Linear_acceleration), sensorInfo.getLinearAcceleration()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getMagneticField())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Magnetic_field), sensorInfo.getMagneticField()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getMagneticFieldUncalibrated())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Magnetic_field_uncalibrated), sensorInfo.getMagneticFieldUncalibrated()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getOrientation())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Orientation), sensorInfo.getOrientation()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getPressure())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Pressure), sensorInfo.getPressure()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getProximity())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Proximity), sensorInfo.getProximity()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getRelativeHumidity())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Relative_humidity), sensorInfo.getRelativeHumidity()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getRotationVector())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Rotation_vector), sensorInfo.getRotationVector()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getSignificantMotion())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Significant_motion), sensorInfo.getSignificantMotion()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getStepCounter())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Step_counter), sensorInfo.getStepCounter()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getStepDetector())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Step_detector), sensorInfo.getStepDetector()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getPose6Dof())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.pose_6dof), sensorInfo.getPose6Dof()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getStationaryDetect())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.stationary_detect), sensorInfo.getStationaryDetect()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getMotionDetect())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.motion_detect), sensorInfo.getMotionDetect()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getHeartBeat())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.heart_beat), sensorInfo.getHeartBeat()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getLowLatencyOffBodyDetect())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.low_latency_offbody_detect), sensorInfo.getLowLatencyOffBodyDetect()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getAccelerometerUncalibrated())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.accelerometer_uncalibrated), sensorInfo.getAccelerometerUncalibrated()));
        }
        if (!TextUtils.isEmpty(sensorInfo.getHingeAngle())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.hinge_angle), sensorInfo.getHingeAngle()));
        }
        if (!(devAdvList == null || devAdvList.getAdList7011() == null)) {
            for (DevAdvList.DevAdv adv : devAdvList.getAdList7011()) {
                if (adv != null) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                }
            }
        }
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }

    /**
     * Builds the storage section from RAM type, channel, frequency and RAM text, internal storage,
     * external storage, storage type and filesystem. These are followed by the storage test
     * button, ads from getAdList7002 and a spacer.
     */
    public static ArrayList<HardwareInfo> buildStorageItems(Context context, StorageInfo storageInfo, DevAdvList devAdvList) {
        ArrayList<HardwareInfo> arrayList = new ArrayList<>();
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_section, context.getResources().getString(com.android.module.app.R.string.storage)));
        if (!TextUtils.isEmpty(storageInfo.getMemoryType())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.RAM_types), storageInfo.getMemoryType()));
        }
        if (!TextUtils.isEmpty(storageInfo.getMemoryChannel())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.RAM_channel), storageInfo.getMemoryChannel()));
        }
        if (!TextUtils.isEmpty(storageInfo.getMemoryFrequency())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.RAM_frequencies), storageInfo.getMemoryFrequency()));
        }
        if (!TextUtils.isEmpty(storageInfo.getMemory())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.RAM), storageInfo.getMemory()));
        }
        if (!TextUtils.isEmpty(storageInfo.getInternalStorage())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Internal_Storage), storageInfo.getInternalStorage()));
        }
        // External storage needs two conditions: StorageEnvironment.hasExternalStorage() must be
        // true and getExternalStorage must be non-empty. A non-empty value is still hidden when
        // the environment check fails.
        if (StorageEnvironment.hasExternalStorage()) {
            if (!TextUtils.isEmpty(storageInfo.getExternalStorage())) {
                arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.External_Storage), storageInfo.getExternalStorage()));
            }
        }
        // Storage type falls back from getStorageType to getStorageType2. At most one Storage_type
        // row is added, and none when both are empty.
        if (!TextUtils.isEmpty(storageInfo.getStorageType())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Storage_type), storageInfo.getStorageType()));
        } else if (!TextUtils.isEmpty(storageInfo.getStorageType2())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Storage_type), storageInfo.getStorageType2()));
        }
        if (!TextUtils.isEmpty(storageInfo.getStorageFilesystem())) {
            arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_text, context.getResources().getString(com.android.module.app.R.string.Storage_Filesystem), storageInfo.getStorageFilesystem()));
        }
        // The storage test button is added unconditionally, after the optional rows and before the
        // ads.
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_btn, context.getResources().getString(com.android.module.app.R.string.storage_test), context.getResources().getString(com.android.module.app.R.string.test)));
        if (devAdvList != null && devAdvList.getAdList7002() != null) {
            for (DevAdvList.DevAdv adv : devAdvList.getAdList7002()) {
                if (adv != null) {
                    arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_ad, adv));
                }
            }
        }
        // The closing spacer is added whether or not any ads were present.
        arrayList.add(new HardwareInfo(com.android.module.app.R.layout.item_hardware_empty));
        return arrayList;
    }
}
