/*
 * Holds display text about the device's back and front cameras, two lists of camera records, and
 * two strings named isp and hw. loadCameraInfo fills the fields from CameraUtils. It goes over
 * every back camera and appends each one's values to the rear fields, separated by newlines, or by
 * "+" in the short resolution field. Then it goes over the front cameras, but takes the detailed
 * front specs only from the first one. Last, it fills isp and hw only if they are blank. The rest
 * builds, copies, compares and prints the same thirty fields in one fixed order; create through
 * the no-arg constructor first, so that the appended strings start empty.
 */
package app.core;

import android.content.Context;

import com.android.module.common.hardware.CameraUtils;
import com.android.module.common.hardware.HardwareLocal;
import com.android.module.utils.jni;
import com.antutu.benchmark.auto.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({
        "SMAP\n" +
        "CameraInfo.kt\n" +
        "Kotlin\n" +
        "*S Kotlin\n" +
        "*F\n" +
        "+ 1 CameraInfo.kt\n" +
        "com/android/module/app/ui/device/model/CameraInfo\n" +
        "+ 2 _Collections.kt\n" +
        "kotlin/collections/CollectionsKt___CollectionsKt\n" +
        "*L\n" +
        "1#1,139:1\n" +
        "1864#2,2:140\n" +
        "766#2:142\n" +
        "857#2,2:143\n" +
        "1866#2:145\n" +
        "1864#2,3:146\n" +
        "*S KotlinDebug\n" +
        "*F\n" +
        "+ 1 CameraInfo.kt\n" +
        "com/android/module/app/ui/device/model/CameraInfo\n" +
        "*L\n" +
        "55#1:140,2\n" +
        "74#1:142\n" +
        "74#1:143,2\n" +
        "55#1:145\n" +
        "99#1:146,3\n" +
        "*E\n"
})
public final class CameraInfo {

    // Back-camera photo resolutions, one line per camera. Each line is the megapixel value, the
    // mega_pixel resource text and the width x height, for example "12" then that text then
    // "(4000x3000)".
    @Nullable3
    public String rearFacing;

    // Same megapixel values as rearFacing without the dimensions, joined by "+" instead of
    // newlines, for example "50 …+12 …".
    @Nullable3
    public String rearFacingShort;

    // Back-camera video resolutions, one line per camera, in the same layout as rearFacing but
    // built from the video width and height.
    @Nullable3
    public String rearFacingVideo;

    // loadCameraInfo never writes this; it is set only through a constructor, copy or
    // setRearFacingSupportVideo.
    @Nullable3
    public String rearFacingSupportVideo;

    // Maximum focal length of each back camera, formatted with two decimals and "mm", one line per
    // camera.
    @Nullable3
    public String rearFocalLength;

    // ISO range text as CameraUtils reports it, one line per back camera.
    @Nullable3
    public String rearISORange;

    // Aperture text per back camera, newline-joined.
    @Nullable3
    public String rearApertures;

    // Holds the supported or not_supported resource text per back camera, chosen by each camera's
    // flash flag.
    @Nullable3
    public String rearFlash;

    // Holds the supported or not_supported text per back camera, taken from its video
    // stabilization flag.
    @Nullable3
    public String rearVideoStabilization;

    // Holds the supported or not_supported text per back camera, taken from its optical
    // stabilization flag.
    @Nullable3
    public String rearOpticalStabilization;

    // loadCameraInfo never writes this; it is set only through a constructor, copy or
    // setRearSensor.
    @Nullable3
    public String rearSensor;

    // Sensor size text per back camera, newline-joined.
    @Nullable3
    public String rearSensorSize;

    // Version text per back camera, newline-joined; loadCameraInfo resets it to "" when every line
    // is the text "null".
    @Nullable3
    public String rearVersion;

    // Replaced during loadCameraInfo by CameraUtils' back physical cameras, but only when at least
    // one back camera exists. It must not be null, because hashCode calls its hashCode directly.
    @NonNull2
    public List<CameraUtils.CameraInfo> rearDualCameras;

    // Front-camera photo resolutions across all front cameras, built like rearFacing.
    @Nullable3
    public String frontFacing;

    // Front megapixel values joined by "+", built like rearFacingShort.
    @Nullable3
    public String frontFacingShort;

    // Front video resolutions, one line per front camera.
    @Nullable3
    public String frontFacingVideo;

    // loadCameraInfo never writes this; it is set only through a constructor, copy or its setter.
    @Nullable3
    public String frontFacingSupportVideo;

    // Focal length of the first front camera only, as "x.xx mm"; loadCameraInfo assigns it rather
    // than appending.
    @Nullable3
    public String frontFocalLength;

    // ISO range of the first front camera only.
    @Nullable3
    public String frontISORange;

    // Apertures of the first front camera only.
    @Nullable3
    public String frontApertures;

    // Supported or not_supported text for the first front camera's flash.
    @Nullable3
    public String frontFlash;

    // Supported or not_supported text for the first front camera's video stabilization.
    @Nullable3
    public String frontVideoStabilization;

    // Supported or not_supported text for the first front camera's optical stabilization.
    @Nullable3
    public String frontOpticalStabilization;

    // loadCameraInfo never writes this; it is set only through a constructor, copy or
    // setFrontSensor.
    @Nullable3
    public String frontSensor;

    // Sensor size of the first front camera only.
    @Nullable3
    public String frontSensorSize;

    // Version of the first front camera; unlike rearVersion it gets no clearing of "null" text.
    @Nullable3
    public String frontVersion;

    // loadCameraInfo never assigns this list; it changes only through a constructor, copy or
    // setFrontDualCameras, and hashCode needs it non-null.
    @NonNull2
    public List<CameraUtils.CameraInfo> frontDualCameras;

    // Filled by loadCameraInfo from a HardwareLocal match, only when it is null or blank at that
    // point.
    @Nullable3
    public String isp;

    // Filled by loadCameraInfo from CameraUtils.getCameraSensors(true), only when it is null or
    // blank at that point.
    @Nullable3
    public String hw;

    // Starts every string as "" and both lists as new empty ArrayLists, which is the state that
    // loadCameraInfo's appending expects.
    public CameraInfo() {
        // The mask 1073741823 has all thirty low bits set, from 1 up to 536870912, so the defaults
        // constructor ignores every null passed here and uses its default for each field.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, 1073741823, null);
    }

    // Stores each argument as given: strings may be null, and both lists are kept by reference
    // without copying, so the caller's list and this object's field are the same object.
    public CameraInfo(@Nullable3 String rearFacing, @Nullable3 String rearFacingShort, @Nullable3 String rearFacingVideo, @Nullable3 String rearFacingSupportVideo, @Nullable3 String rearFocalLength, @Nullable3 String rearISORange, @Nullable3 String rearApertures, @Nullable3 String rearFlash, @Nullable3 String rearVideoStabilization, @Nullable3 String rearOpticalStabilization, @Nullable3 String rearSensor, @Nullable3 String rearSensorSize, @Nullable3 String rearVersion, @NonNull2 List<CameraUtils.CameraInfo> rearDualCameras, @Nullable3 String frontFacing, @Nullable3 String frontFacingShort, @Nullable3 String frontFacingVideo, @Nullable3 String frontFacingSupportVideo, @Nullable3 String frontFocalLength, @Nullable3 String frontISORange, @Nullable3 String frontApertures, @Nullable3 String frontFlash, @Nullable3 String frontVideoStabilization, @Nullable3 String frontOpticalStabilization, @Nullable3 String frontSensor, @Nullable3 String frontSensorSize, @Nullable3 String frontVersion, @NonNull2 List<CameraUtils.CameraInfo> frontDualCameras, @Nullable3 String isp, @Nullable3 String hw) {
        this.rearFacing = rearFacing;
        this.rearFacingShort = rearFacingShort;
        this.rearFacingVideo = rearFacingVideo;
        this.rearFacingSupportVideo = rearFacingSupportVideo;
        this.rearFocalLength = rearFocalLength;
        this.rearISORange = rearISORange;
        this.rearApertures = rearApertures;
        this.rearFlash = rearFlash;
        this.rearVideoStabilization = rearVideoStabilization;
        this.rearOpticalStabilization = rearOpticalStabilization;
        this.rearSensor = rearSensor;
        this.rearSensorSize = rearSensorSize;
        this.rearVersion = rearVersion;
        this.rearDualCameras = rearDualCameras;
        this.frontFacing = frontFacing;
        this.frontFacingShort = frontFacingShort;
        this.frontFacingVideo = frontFacingVideo;
        this.frontFacingSupportVideo = frontFacingSupportVideo;
        this.frontFocalLength = frontFocalLength;
        this.frontISORange = frontISORange;
        this.frontApertures = frontApertures;
        this.frontFlash = frontFlash;
        this.frontVideoStabilization = frontVideoStabilization;
        this.frontOpticalStabilization = frontOpticalStabilization;
        this.frontSensor = frontSensor;
        this.frontSensorSize = frontSensorSize;
        this.frontVersion = frontVersion;
        this.frontDualCameras = frontDualCameras;
        this.isp = isp;
        this.hw = hw;
    }

    // Each bit set in i replaces the matching argument with its default value.
    public /* synthetic */ CameraInfo(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, List list, String str14, String str15, String str16, String str17, String str18, String str19, String str20, String str21, String str22, String str23, String str24, String str25, String str26, List list2, String str27, String str28, int i, DefaultConstructorMarker marker) {
        // Example: mask 8193 (8192 | 1) gives rearFacing "" and rearDualCameras a new list, and
        // takes the other 28 values from the arguments. Each defaulted list is a new ArrayList, so
        // two instances built this way never share a default list.
        this(
                (i & 1) != 0 ? "" : str,
                (i & 2) != 0 ? "" : str2,
                (i & 4) != 0 ? "" : str3,
                (i & 8) != 0 ? "" : str4,
                (i & 16) != 0 ? "" : str5,
                (i & 32) != 0 ? "" : str6,
                (i & 64) != 0 ? "" : str7,
                (i & 128) != 0 ? "" : str8,
                (i & 256) != 0 ? "" : str9,
                (i & 512) != 0 ? "" : str10,
                (i & 1024) != 0 ? "" : str11,
                (i & 2048) != 0 ? "" : str12,
                (i & 4096) != 0 ? "" : str13,
                (i & 8192) != 0 ? new ArrayList() : list,
                (i & 16384) != 0 ? "" : str14,
                (i & 32768) != 0 ? "" : str15,
                (i & 65536) != 0 ? "" : str16,
                (i & 131072) != 0 ? "" : str17,
                (i & 262144) != 0 ? "" : str18,
                (i & 524288) != 0 ? "" : str19,
                (i & 1048576) != 0 ? "" : str20,
                (i & 2097152) != 0 ? "" : str21,
                (i & 4194304) != 0 ? "" : str22,
                (i & 8388608) != 0 ? "" : str23,
                (i & 16777216) != 0 ? "" : str24,
                (i & 33554432) != 0 ? "" : str25,
                (i & 67108864) != 0 ? "" : str26,
                (i & 134217728) != 0 ? new ArrayList() : list2,
                (i & 268435456) != 0 ? "" : str27,
                (i & 536870912) != 0 ? "" : str28
        );
    }

    // Builds a copy in which each bit set in i keeps the matching field of cameraInfo and each
    // clear bit takes the argument. For example, a mask with every bit but 1 set changes only
    // rearFacing; obj is not read.
    public static /* synthetic */ CameraInfo copy$default(CameraInfo cameraInfo, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, List list, String str14, String str15, String str16, String str17, String str18, String str19, String str20, String str21, String str22, String str23, String str24, String str25, String str26, List list2, String str27, String str28, int i, Object obj) {
        return cameraInfo.copy(
                (i & 1) != 0 ? cameraInfo.rearFacing : str,
                (i & 2) != 0 ? cameraInfo.rearFacingShort : str2,
                (i & 4) != 0 ? cameraInfo.rearFacingVideo : str3,
                (i & 8) != 0 ? cameraInfo.rearFacingSupportVideo : str4,
                (i & 16) != 0 ? cameraInfo.rearFocalLength : str5,
                (i & 32) != 0 ? cameraInfo.rearISORange : str6,
                (i & 64) != 0 ? cameraInfo.rearApertures : str7,
                (i & 128) != 0 ? cameraInfo.rearFlash : str8,
                (i & 256) != 0 ? cameraInfo.rearVideoStabilization : str9,
                (i & 512) != 0 ? cameraInfo.rearOpticalStabilization : str10,
                (i & 1024) != 0 ? cameraInfo.rearSensor : str11,
                (i & 2048) != 0 ? cameraInfo.rearSensorSize : str12,
                (i & 4096) != 0 ? cameraInfo.rearVersion : str13,
                (i & 8192) != 0 ? cameraInfo.rearDualCameras : list,
                (i & 16384) != 0 ? cameraInfo.frontFacing : str14,
                (i & 32768) != 0 ? cameraInfo.frontFacingShort : str15,
                (i & 65536) != 0 ? cameraInfo.frontFacingVideo : str16,
                (i & 131072) != 0 ? cameraInfo.frontFacingSupportVideo : str17,
                (i & 262144) != 0 ? cameraInfo.frontFocalLength : str18,
                (i & 524288) != 0 ? cameraInfo.frontISORange : str19,
                (i & 1048576) != 0 ? cameraInfo.frontApertures : str20,
                (i & 2097152) != 0 ? cameraInfo.frontFlash : str21,
                (i & 4194304) != 0 ? cameraInfo.frontVideoStabilization : str22,
                (i & 8388608) != 0 ? cameraInfo.frontOpticalStabilization : str23,
                (i & 16777216) != 0 ? cameraInfo.frontSensor : str24,
                (i & 33554432) != 0 ? cameraInfo.frontSensorSize : str25,
                (i & 67108864) != 0 ? cameraInfo.frontVersion : str26,
                (i & 134217728) != 0 ? cameraInfo.frontDualCameras : list2,
                (i & 268435456) != 0 ? cameraInfo.isp : str27,
                (i & 536870912) != 0 ? cameraInfo.hw : str28
        );
    }

    // Makes a new instance from the thirty arguments in constructor order. Lists are passed on by
    // reference, so a copy given this object's own lists shares them with it.
    @NonNull2
    public final CameraInfo copy(@Nullable3 String str, @Nullable3 String str2, @Nullable3 String str3, @Nullable3 String str4, @Nullable3 String str5, @Nullable3 String str6, @Nullable3 String str7, @Nullable3 String str8, @Nullable3 String str9, @Nullable3 String str10, @Nullable3 String str11, @Nullable3 String str12, @Nullable3 String str13, @NonNull2 List<CameraUtils.CameraInfo> list, @Nullable3 String str14, @Nullable3 String str15, @Nullable3 String str16, @Nullable3 String str17, @Nullable3 String str18, @Nullable3 String str19, @Nullable3 String str20, @Nullable3 String str21, @Nullable3 String str22, @Nullable3 String str23, @Nullable3 String str24, @Nullable3 String str25, @Nullable3 String str26, @NonNull2 List<CameraUtils.CameraInfo> frontDualCameras, @Nullable3 String str27, @Nullable3 String str28) {
        return new CameraInfo(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, list, str14, str15, str16, str17, str18, str19, str20, str21, str22, str23, str24, str25, str26, frontDualCameras, str27, str28);
    }

    // Fills the fields from CameraUtils for this context, in three stages: back cameras, then
    // front cameras, then isp and hw. Rear fields and the front facing fields are appended to, not
    // reset, so a second call adds onto what the first left. The detailed front fields are
    // overwritten from the first front camera. With no back or no front cameras, that stage's loop
    // does nothing and its fields keep their prior values.
    public final void loadCameraInfo(@NonNull2 Context context) {
        // The list is read once, and its size decides which camera is last and so whether a
        // separator follows.
        List<CameraUtils.CameraInfo> backCameras = CameraUtils.Companion.getInstance(context).getBackCameras();
        int i = 0;
        for (Object obj : backCameras) {
            int i2 = i + 1;
            // Guards the int counter; if it ever wrapped negative, iteration stops with an
            // exception instead of using a bad index.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            CameraUtils.CameraInfo cameraInfo = (CameraUtils.CameraInfo) obj;
            // Formats with the device's default locale, so 4.7 becomes "4.70 mm" where the decimal
            // separator is a point and "4,70 mm" where it is a comma.
            this.rearFocalLength += String.format(Locale.getDefault(), "%.2f %s", new Object[]{Float.valueOf(cameraInfo.getFocalLengthMax()), "mm"});
            this.rearISORange += cameraInfo.getIsoRange();
            this.rearApertures += cameraInfo.getApertures();
            // Each boolean flag picks one of two string resources, so every back camera adds
            // exactly one line to each of these three fields.
            this.rearFlash += context.getString(cameraInfo.getFlashSupported() ? R.string.supported : R.string.not_supported);
            this.rearVideoStabilization += context.getString(cameraInfo.getVideoStabilization() ? R.string.supported : R.string.not_supported);
            this.rearOpticalStabilization += context.getString(cameraInfo.getOpticalStabilization() ? R.string.supported : R.string.not_supported);
            this.rearSensorSize += cameraInfo.getSensorSize();
            this.rearVersion += cameraInfo.getVersion();
            // i2 is the one-based position, so with three cameras it runs 1, 2, 3 and newlines
            // follow only the first two, leaving no trailing separator after the last.
            if (i2 < backCameras.size()) {
                this.rearFocalLength += "\n";
                this.rearISORange += "\n";
                this.rearApertures += "\n";
                this.rearFlash += "\n";
                this.rearVideoStabilization += "\n";
                this.rearOpticalStabilization += "\n";
                this.rearSensorSize += "\n";
                this.rearVersion += "\n";
            } else {
                // Clear the version when every back camera reported "null".
                String str = this.rearVersion;
                boolean z = false;
                if (str != null) {
                    // A limit of -1 keeps trailing empty parts. For two cameras both reporting
                    // "null", "null\nnull" gives two matches against two cameras and the field is
                    // cleared. With one reporting "v2" there is one match and the text is kept.
                    List<String> parts = java.util.Arrays.asList(str.split("\n", -1));
                    if (parts != null) {
                        ArrayList arrayList = new ArrayList();
                        for (Object obj2 : parts) {
                            if (Objects.equals((String) obj2, "null")) {
                                arrayList.add(obj2);
                            }
                        }
                        // Compares the count with the number of back cameras, not with the number
                        // of lines, so any extra text already in the field keeps the two from
                        // matching.
                        if (arrayList.size() == backCameras.size()) {
                            z = true;
                        }
                    }
                }
                if (z) {
                    this.rearVersion = "";
                }
            }
            // "#.#" keeps at most one decimal, so 12,192,768 pixels gives 12.192768 and then
            // "12.2", while 12,000,000 gives "12".
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            String format = decimalFormat.format(Float.valueOf(cameraInfo.getPicPixel() / 1000000.0f));
            String format2 = decimalFormat.format(Float.valueOf(cameraInfo.getVideoPixel() / 1000000.0f));
            CameraUtils.Companion companion = CameraUtils.Companion;
            // A camera adds photo text only when its formatted megapixel value parses as positive,
            // so one reporting 0 pixels adds nothing to rearFacing or rearFacingShort.
            if (companion.parsePixelValue(format) > 0.0f) {
                this.rearFacing += String.format(Locale.getDefault(), "%s %s (%dx%d)", new Object[]{format, context.getString(com.android.module.app.R.string.mega_pixel), Integer.valueOf(cameraInfo.getPicWidth()), Integer.valueOf(cameraInfo.getPicHeight())});
                this.rearFacingShort += String.format(Locale.getDefault(), "%s %s", new Object[]{format, context.getString(com.android.module.app.R.string.mega_pixel)});
                // The full form goes one camera per line and the short form uses "+", giving for
                // example "48 …+12 …" for two cameras.
                if (i2 < backCameras.size()) {
                    this.rearFacing += "\n";
                    this.rearFacingShort += "+";
                }
            }
            // The video check is separate from the photo check, so a camera can add a video line
            // without a photo line, and the reverse.
            if (companion.parsePixelValue(format2) > 0.0f) {
                this.rearFacingVideo += String.format(Locale.getDefault(), "%s %s (%dx%d)", new Object[]{format2, context.getString(com.android.module.app.R.string.mega_pixel), Integer.valueOf(cameraInfo.getVideoWidth()), Integer.valueOf(cameraInfo.getVideoHeight())});
                if (i2 < backCameras.size()) {
                    this.rearFacingVideo += "\n";
                }
            }
            // This runs again on every iteration, and the field ends with the value from the last
            // call; it is assigned only when the back camera list is not empty.
            this.rearDualCameras = companion.getInstance(context).getBackPhysicalCameras();
            i = i2;
        }
        // Front cameras are read once, like the back ones, and the list size decides the
        // separators.
        List<CameraUtils.CameraInfo> frontCameras = CameraUtils.Companion.getInstance(context).getFrontCameras();
        int i3 = 0;
        for (Object obj3 : frontCameras) {
            int i4 = i3 + 1;
            if (i3 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            CameraUtils.CameraInfo cameraInfo2 = (CameraUtils.CameraInfo) obj3;
            // Only the first front camera (index 0) sets these fields, by plain assignment that
            // replaces earlier values; later front cameras add only resolution text.
            if (i3 == 0) {
                this.frontFocalLength = String.format(Locale.getDefault(), "%.2f %s", new Object[]{Float.valueOf(cameraInfo2.getFocalLengthMax()), "mm"});
                this.frontISORange = cameraInfo2.getIsoRange();
                this.frontApertures = cameraInfo2.getApertures();
                this.frontFlash = cameraInfo2.getFlashSupported() ? context.getString(R.string.supported) : context.getString(R.string.not_supported);
                this.frontVideoStabilization = cameraInfo2.getVideoStabilization() ? context.getString(R.string.supported) : context.getString(R.string.not_supported);
                this.frontOpticalStabilization = cameraInfo2.getOpticalStabilization() ? context.getString(R.string.supported) : context.getString(R.string.not_supported);
                this.frontSensorSize = cameraInfo2.getSensorSize();
                this.frontVersion = cameraInfo2.getVersion();
            }
            // Megapixel formatting works the same as for the back cameras: at most one decimal,
            // for example 8,000,000 pixels gives "8".
            DecimalFormat decimalFormat2 = new DecimalFormat("#.#");
            String format3 = decimalFormat2.format(Float.valueOf(cameraInfo2.getPicPixel() / 1000000.0f));
            String format4 = decimalFormat2.format(Float.valueOf(cameraInfo2.getVideoPixel() / 1000000.0f));
            CameraUtils.Companion companion2 = CameraUtils.Companion;
            // Photo text is added only for a positive parsed value, with "\n" and "+" separators
            // between cameras, as in the rear loop.
            if (companion2.parsePixelValue(format3) > 0.0f) {
                this.frontFacing += String.format(Locale.getDefault(), "%s %s (%dx%d)", new Object[]{format3, context.getString(com.android.module.app.R.string.mega_pixel), Integer.valueOf(cameraInfo2.getPicWidth()), Integer.valueOf(cameraInfo2.getPicHeight())});
                this.frontFacingShort += String.format(Locale.getDefault(), "%s %s", new Object[]{format3, context.getString(com.android.module.app.R.string.mega_pixel)});
                if (i4 < frontCameras.size()) {
                    this.frontFacing += "\n";
                    this.frontFacingShort += "+";
                }
            }
            // Video text goes onto its own line per front camera, and is skipped when the parsed
            // video value is not positive.
            if (companion2.parsePixelValue(format4) > 0.0f) {
                this.frontFacingVideo += String.format(Locale.getDefault(), "%s %s (%dx%d)", new Object[]{format4, context.getString(com.android.module.app.R.string.mega_pixel), Integer.valueOf(cameraInfo2.getVideoWidth()), Integer.valueOf(cameraInfo2.getVideoHeight())});
                if (i4 < frontCameras.size()) {
                    this.frontFacingVideo += "\n";
                }
            }
            i3 = i4;
        }
        // The lookup runs only for a null or blank isp, so a value already given through a
        // constructor, copy or setIsp is kept.
        String str2 = this.isp;
        if (str2 == null || kotlin.text.StringsKt.isBlank(str2)) {
            HardwareLocal.Companion companion3 = HardwareLocal.Companion;
            // The hardware data read for this context goes through jni.fetchString before
            // matching; when no Hardware entry matches, isp keeps its blank or null value.
            HardwareLocal.Hardware matchingHardware = companion3.findMatchingHardware(context, jni.fetchString(companion3.readHardwareData(context), ""));
            if (matchingHardware != null) {
                this.isp = matchingHardware.getIsp();
            }
        }
        String str3 = this.hw;
        // Like isp, hw is filled only when blank, so a value set earlier is never replaced.
        if (str3 == null || kotlin.text.StringsKt.isBlank(str3)) {
            this.hw = CameraUtils.Companion.getCameraSensors(true);
        }
    }

    // Each componentN returns the field at constructor position N, for example component14 gives
    // rearDualCameras and component29 gives isp; they do not appear in numeric order here.
    @Nullable3
    public final String component1() {
        return this.rearFacing;
    }

    @Nullable3
    public final String component10() {
        return this.rearOpticalStabilization;
    }

    @Nullable3
    public final String component11() {
        return this.rearSensor;
    }

    @Nullable3
    public final String component12() {
        return this.rearSensorSize;
    }

    @Nullable3
    public final String component13() {
        return this.rearVersion;
    }

    // Returns the held list itself, so changes made through it show up in this object's equals,
    // hashCode and toString.
    @NonNull2
    public final List<CameraUtils.CameraInfo> component14() {
        return this.rearDualCameras;
    }

    @Nullable3
    public final String component15() {
        return this.frontFacing;
    }

    @Nullable3
    public final String component16() {
        return this.frontFacingShort;
    }

    @Nullable3
    public final String component17() {
        return this.frontFacingVideo;
    }

    @Nullable3
    public final String component18() {
        return this.frontFacingSupportVideo;
    }

    @Nullable3
    public final String component19() {
        return this.frontFocalLength;
    }

    @Nullable3
    public final String component2() {
        return this.rearFacingShort;
    }

    @Nullable3
    public final String component20() {
        return this.frontISORange;
    }

    @Nullable3
    public final String component21() {
        return this.frontApertures;
    }

    @Nullable3
    public final String component22() {
        return this.frontFlash;
    }

    @Nullable3
    public final String component23() {
        return this.frontVideoStabilization;
    }

    @Nullable3
    public final String component24() {
        return this.frontOpticalStabilization;
    }

    @Nullable3
    public final String component25() {
        return this.frontSensor;
    }

    @Nullable3
    public final String component26() {
        return this.frontSensorSize;
    }

    @Nullable3
    public final String component27() {
        return this.frontVersion;
    }

    @NonNull2
    public final List<CameraUtils.CameraInfo> component28() {
        // Same list object as frontDualCameras, not a copy.
        return this.frontDualCameras;
    }

    @Nullable3
    public final String component29() {
        return this.isp;
    }

    @Nullable3
    public final String component3() {
        return this.rearFacingVideo;
    }

    @Nullable3
    public final String component30() {
        return this.hw;
    }

    @Nullable3
    public final String component4() {
        return this.rearFacingSupportVideo;
    }

    @Nullable3
    public final String component5() {
        return this.rearFocalLength;
    }

    @Nullable3
    public final String component6() {
        return this.rearISORange;
    }

    @Nullable3
    public final String component7() {
        return this.rearApertures;
    }

    @Nullable3
    public final String component8() {
        return this.rearFlash;
    }

    @Nullable3
    public final String component9() {
        return this.rearVideoStabilization;
    }

    @Nullable3
    public final String getFrontFacingVideo() {
        return this.frontFacingVideo;
    }

    // Replaces the text outright; a later loadCameraInfo call appends after whatever was set here.
    public final void setFrontFacingVideo(@Nullable3 String str) {
        this.frontFacingVideo = str;
    }

    @Nullable3
    public final String getRearFacing() {
        return this.rearFacing;
    }

    @Nullable3
    public final String getRearOpticalStabilization() {
        return this.rearOpticalStabilization;
    }

    @Nullable3
    public final String getRearSensor() {
        return this.rearSensor;
    }

    @Nullable3
    public final String getRearSensorSize() {
        return this.rearSensorSize;
    }

    // Returns the live list; adding to it changes this object's hashCode, which matters if the
    // object is kept in a hash-based collection.
    @NonNull2
    public final List<CameraUtils.CameraInfo> getRearDualCameras() {
        return this.rearDualCameras;
    }

    // Stores the reference as given, and it must be non-null for hashCode to work.
    public final void setRearDualCameras(@NonNull2 List<CameraUtils.CameraInfo> list) {
        this.rearDualCameras = list;
    }

    @Nullable3
    public final String getRearVersion() {
        return this.rearVersion;
    }

    @Nullable3
    public final String getFrontFacing() {
        return this.frontFacing;
    }

    @Nullable3
    public final String getFrontFacingShort() {
        return this.frontFacingShort;
    }

    @Nullable3
    public final String getFrontFacingSupportVideo() {
        return this.frontFacingSupportVideo;
    }

    @Nullable3
    public final String getFrontFocalLength() {
        return this.frontFocalLength;
    }

    @Nullable3
    public final String getRearFacingShort() {
        return this.rearFacingShort;
    }

    @Nullable3
    public final String getFrontApertures() {
        return this.frontApertures;
    }

    @Nullable3
    public final String getFrontISORange() {
        return this.frontISORange;
    }

    @Nullable3
    public final String getFrontFlash() {
        return this.frontFlash;
    }

    @Nullable3
    public final String getFrontVideoStabilization() {
        return this.frontVideoStabilization;
    }

    @Nullable3
    public final String getFrontSensor() {
        return this.frontSensor;
    }

    @Nullable3
    public final String getFrontOpticalStabilization() {
        return this.frontOpticalStabilization;
    }

    @Nullable3
    public final String getFrontSensorSize() {
        return this.frontSensorSize;
    }

    @Nullable3
    public final String getHw() {
        return this.hw;
    }

    // Once hw holds non-blank text, loadCameraInfo leaves it as is.
    public final void setHw(@Nullable3 String str) {
        this.hw = str;
    }

    @NonNull2
    public final List<CameraUtils.CameraInfo> getFrontDualCameras() {
        return this.frontDualCameras;
    }

    public final void setFrontDualCameras(@NonNull2 List<CameraUtils.CameraInfo> list) {
        this.frontDualCameras = list;
    }

    @Nullable3
    public final String getFrontVersion() {
        return this.frontVersion;
    }

    @Nullable3
    public final String getIsp() {
        return this.isp;
    }

    // Once isp holds non-blank text, loadCameraInfo skips the hardware lookup.
    public final void setIsp(@Nullable3 String str) {
        this.isp = str;
    }

    @Nullable3
    public final String getRearFacingVideo() {
        return this.rearFacingVideo;
    }

    @Nullable3
    public final String getRearFocalLength() {
        return this.rearFocalLength;
    }

    @Nullable3
    public final String getRearFacingSupportVideo() {
        return this.rearFacingSupportVideo;
    }

    @Nullable3
    public final String getRearISORange() {
        return this.rearISORange;
    }

    @Nullable3
    public final String getRearFlash() {
        return this.rearFlash;
    }

    @Nullable3
    public final String getRearApertures() {
        return this.rearApertures;
    }

    @Nullable3
    public final String getRearVideoStabilization() {
        return this.rearVideoStabilization;
    }

    // Equal only when all thirty fields match under Objects.equals, where two nulls count as equal
    // and the lists compare element by element through their own equals.
    @Override
    public boolean equals(@Nullable3 Object obj) {
        // Same reference short-cuts the thirty field checks.
        if (this == obj) {
            return true;
        }
        // Because the class is final, this admits only CameraInfo instances, and a null obj fails
        // here as well.
        if (!(obj instanceof CameraInfo)) {
            return false;
        }
        CameraInfo cameraInfo = (CameraInfo) obj;
        if (!Objects.equals(this.rearFacing, cameraInfo.rearFacing)) return false;
        if (!Objects.equals(this.rearFacingShort, cameraInfo.rearFacingShort)) return false;
        if (!Objects.equals(this.rearFacingVideo, cameraInfo.rearFacingVideo)) return false;
        if (!Objects.equals(this.rearFacingSupportVideo, cameraInfo.rearFacingSupportVideo)) return false;
        if (!Objects.equals(this.rearFocalLength, cameraInfo.rearFocalLength)) return false;
        if (!Objects.equals(this.rearISORange, cameraInfo.rearISORange)) return false;
        if (!Objects.equals(this.rearApertures, cameraInfo.rearApertures)) return false;
        if (!Objects.equals(this.rearFlash, cameraInfo.rearFlash)) return false;
        if (!Objects.equals(this.rearVideoStabilization, cameraInfo.rearVideoStabilization)) return false;
        if (!Objects.equals(this.rearOpticalStabilization, cameraInfo.rearOpticalStabilization)) return false;
        if (!Objects.equals(this.rearSensor, cameraInfo.rearSensor)) return false;
        if (!Objects.equals(this.rearSensorSize, cameraInfo.rearSensorSize)) return false;
        if (!Objects.equals(this.rearVersion, cameraInfo.rearVersion)) return false;
        if (!Objects.equals(this.rearDualCameras, cameraInfo.rearDualCameras)) return false;
        if (!Objects.equals(this.frontFacing, cameraInfo.frontFacing)) return false;
        if (!Objects.equals(this.frontFacingShort, cameraInfo.frontFacingShort)) return false;
        if (!Objects.equals(this.frontFacingVideo, cameraInfo.frontFacingVideo)) return false;
        if (!Objects.equals(this.frontFacingSupportVideo, cameraInfo.frontFacingSupportVideo)) return false;
        if (!Objects.equals(this.frontFocalLength, cameraInfo.frontFocalLength)) return false;
        if (!Objects.equals(this.frontISORange, cameraInfo.frontISORange)) return false;
        if (!Objects.equals(this.frontApertures, cameraInfo.frontApertures)) return false;
        if (!Objects.equals(this.frontFlash, cameraInfo.frontFlash)) return false;
        if (!Objects.equals(this.frontVideoStabilization, cameraInfo.frontVideoStabilization)) return false;
        if (!Objects.equals(this.frontOpticalStabilization, cameraInfo.frontOpticalStabilization)) return false;
        if (!Objects.equals(this.frontSensor, cameraInfo.frontSensor)) return false;
        if (!Objects.equals(this.frontSensorSize, cameraInfo.frontSensorSize)) return false;
        if (!Objects.equals(this.frontVersion, cameraInfo.frontVersion)) return false;
        if (!Objects.equals(this.frontDualCameras, cameraInfo.frontDualCameras)) return false;
        if (!Objects.equals(this.isp, cameraInfo.isp)) return false;
        if (!Objects.equals(this.hw, cameraInfo.hw)) return false;
        return true;
    }

    // Folds the thirty fields in constructor order with multiplier 31, and each null string adds
    // 0. The two lists are called directly, so a null list throws NullPointerException here. Since
    // every field is public and mutable, the hash changes whenever a field does.
    @Override
    public int hashCode() {
        int result = this.rearFacing == null ? 0 : this.rearFacing.hashCode();
        result = result * 31 + (this.rearFacingShort == null ? 0 : this.rearFacingShort.hashCode());
        result = result * 31 + (this.rearFacingVideo == null ? 0 : this.rearFacingVideo.hashCode());
        result = result * 31 + (this.rearFacingSupportVideo == null ? 0 : this.rearFacingSupportVideo.hashCode());
        result = result * 31 + (this.rearFocalLength == null ? 0 : this.rearFocalLength.hashCode());
        result = result * 31 + (this.rearISORange == null ? 0 : this.rearISORange.hashCode());
        result = result * 31 + (this.rearApertures == null ? 0 : this.rearApertures.hashCode());
        result = result * 31 + (this.rearFlash == null ? 0 : this.rearFlash.hashCode());
        result = result * 31 + (this.rearVideoStabilization == null ? 0 : this.rearVideoStabilization.hashCode());
        result = result * 31 + (this.rearOpticalStabilization == null ? 0 : this.rearOpticalStabilization.hashCode());
        result = result * 31 + (this.rearSensor == null ? 0 : this.rearSensor.hashCode());
        result = result * 31 + (this.rearSensorSize == null ? 0 : this.rearSensorSize.hashCode());
        result = result * 31 + (this.rearVersion == null ? 0 : this.rearVersion.hashCode());
        // No null check for this list, unlike the strings around it.
        result = result * 31 + this.rearDualCameras.hashCode();
        result = result * 31 + (this.frontFacing == null ? 0 : this.frontFacing.hashCode());
        result = result * 31 + (this.frontFacingShort == null ? 0 : this.frontFacingShort.hashCode());
        result = result * 31 + (this.frontFacingVideo == null ? 0 : this.frontFacingVideo.hashCode());
        result = result * 31 + (this.frontFacingSupportVideo == null ? 0 : this.frontFacingSupportVideo.hashCode());
        result = result * 31 + (this.frontFocalLength == null ? 0 : this.frontFocalLength.hashCode());
        result = result * 31 + (this.frontISORange == null ? 0 : this.frontISORange.hashCode());
        result = result * 31 + (this.frontApertures == null ? 0 : this.frontApertures.hashCode());
        result = result * 31 + (this.frontFlash == null ? 0 : this.frontFlash.hashCode());
        result = result * 31 + (this.frontVideoStabilization == null ? 0 : this.frontVideoStabilization.hashCode());
        result = result * 31 + (this.frontOpticalStabilization == null ? 0 : this.frontOpticalStabilization.hashCode());
        result = result * 31 + (this.frontSensor == null ? 0 : this.frontSensor.hashCode());
        result = result * 31 + (this.frontSensorSize == null ? 0 : this.frontSensorSize.hashCode());
        result = result * 31 + (this.frontVersion == null ? 0 : this.frontVersion.hashCode());
        result = result * 31 + this.frontDualCameras.hashCode();
        result = result * 31 + (this.isp == null ? 0 : this.isp.hashCode());
        result = result * 31 + (this.hw == null ? 0 : this.hw.hashCode());
        return result;
    }

    // Each setter below is a plain assignment with no checks; null is accepted for the string
    // fields.
    public final void setRearFacing(@Nullable3 String str) {
        this.rearFacing = str;
    }

    public final void setRearFacingShort(@Nullable3 String str) {
        this.rearFacingShort = str;
    }

    public final void setRearFacingVideo(@Nullable3 String str) {
        this.rearFacingVideo = str;
    }

    public final void setRearFacingSupportVideo(@Nullable3 String str) {
        this.rearFacingSupportVideo = str;
    }

    public final void setRearFocalLength(@Nullable3 String str) {
        this.rearFocalLength = str;
    }

    public final void setRearISORange(@Nullable3 String str) {
        this.rearISORange = str;
    }

    public final void setRearApertures(@Nullable3 String str) {
        this.rearApertures = str;
    }

    public final void setRearFlash(@Nullable3 String str) {
        this.rearFlash = str;
    }

    public final void setRearVideoStabilization(@Nullable3 String str) {
        this.rearVideoStabilization = str;
    }

    public final void setRearOpticalStabilization(@Nullable3 String str) {
        this.rearOpticalStabilization = str;
    }

    public final void setRearSensor(@Nullable3 String str) {
        this.rearSensor = str;
    }

    public final void setRearSensorSize(@Nullable3 String str) {
        this.rearSensorSize = str;
    }

    public final void setRearVersion(@Nullable3 String str) {
        this.rearVersion = str;
    }

    // Replaces the text outright; loadCameraInfo will append more photo lines after it.
    public final void setFrontFacing(@Nullable3 String str) {
        this.frontFacing = str;
    }

    public final void setFrontFacingShort(@Nullable3 String str) {
        this.frontFacingShort = str;
    }

    public final void setFrontFacingSupportVideo(@Nullable3 String str) {
        this.frontFacingSupportVideo = str;
    }

    public final void setFrontOpticalStabilization(@Nullable3 String str) {
        this.frontOpticalStabilization = str;
    }

    public final void setFrontISORange(@Nullable3 String str) {
        this.frontISORange = str;
    }

    public final void setFrontApertures(@Nullable3 String str) {
        this.frontApertures = str;
    }

    public final void setFrontFlash(@Nullable3 String str) {
        this.frontFlash = str;
    }

    public final void setFrontVideoStabilization(@Nullable3 String str) {
        this.frontVideoStabilization = str;
    }

    public final void setFrontSensor(@Nullable3 String str) {
        this.frontSensor = str;
    }

    public final void setFrontSensorSize(@Nullable3 String str) {
        this.frontSensorSize = str;
    }

    // loadCameraInfo overwrites this whenever at least one front camera exists.
    public final void setFrontVersion(@Nullable3 String str) {
        this.frontVersion = str;
    }

    // loadCameraInfo overwrites this from the first front camera, so a value set here lasts only
    // until then.
    public final void setFrontFocalLength(@Nullable3 String str) {
        this.frontFocalLength = str;
    }

    // Joins all thirty fields in constructor order, with null shown as "null" and lists shown by
    // their own toString. Fields built by loadCameraInfo hold newlines, so the output usually
    // spans several lines.
    @Override
    @NonNull2
    public String toString() {
        return "CameraInfo(rearFacing=" + this.rearFacing + ", rearFacingShort=" + this.rearFacingShort + ", rearFacingVideo=" + this.rearFacingVideo + ", rearFacingSupportVideo=" + this.rearFacingSupportVideo + ", rearFocalLength=" + this.rearFocalLength + ", rearISORange=" + this.rearISORange + ", rearApertures=" + this.rearApertures + ", rearFlash=" + this.rearFlash + ", rearVideoStabilization=" + this.rearVideoStabilization + ", rearOpticalStabilization=" + this.rearOpticalStabilization + ", rearSensor=" + this.rearSensor + ", rearSensorSize=" + this.rearSensorSize + ", rearVersion=" + this.rearVersion + ", rearDualCameras=" + this.rearDualCameras + ", frontFacing=" + this.frontFacing + ", frontFacingShort=" + this.frontFacingShort + ", frontFacingVideo=" + this.frontFacingVideo + ", frontFacingSupportVideo=" + this.frontFacingSupportVideo + ", frontFocalLength=" + this.frontFocalLength + ", frontISORange=" + this.frontISORange + ", frontApertures=" + this.frontApertures + ", frontFlash=" + this.frontFlash + ", frontVideoStabilization=" + this.frontVideoStabilization + ", frontOpticalStabilization=" + this.frontOpticalStabilization + ", frontSensor=" + this.frontSensor + ", frontSensorSize=" + this.frontSensorSize + ", frontVersion=" + this.frontVersion + ", frontDualCameras=" + this.frontDualCameras + ", isp=" + this.isp + ", hw=" + this.hw + ")";
    }
}
