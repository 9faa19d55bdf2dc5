/*
 * Holds GPU and screen properties as ready-to-show text plus a few HDR values, in a mutable object
 * that works like a value type. An instance can be built empty, fully specified, or from a bit
 * mask that replaces chosen arguments with defaults. copy and copy$default derive new instances
 * without touching the source. loadFromDevice fills the fields by querying GPUUtils and
 * DisplayUtil2 and appending unit strings from the app resources. equals, hashCode and toString
 * cover all 21 fields, and a duplicate set of getters suffixed with 2 reads the same fields as the
 * plain ones.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.module.common.hardware.GPUUtils;
import com.antutu.benchmark.auto.R;

import java.text.DecimalFormat;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Fields are public and also have setters, so any holder can change an instance at any time,
 * including while it is used as a hash key.
 */
public final class DisplayInfo {
    public boolean hdr;
    public boolean wideColorGamut;
    /**
     * Rounded to one decimal by loadFromDevice when the rounded text parses back, otherwise the
     * raw value.
     */
    public float hdrMaxLuminance;

    @Nullable
    public String gpuRenderer;
    /**
     * Min to max range text; loadFromDevice writes it only when a positive maximum frequency is
     * reported.
     */
    @Nullable
    public String gpuFrequency;
    @Nullable
    public String gpuCurrentFrequency;
    @Nullable
    public String gpuVendor2;

    @Nullable
    public String gpuVersion;

    @Nullable
    public String vulkanVersion;
    @Nullable
    public String gpuUtilization;

    @Nullable
    public String refreshRate;
    @Nullable
    public String independentDisplayChip;
    @Nullable
    public String screenResolution;
    @Nullable
    public String screenSupportedResolution;
    @Nullable
    public String screenSize;

    /**
     * loadFromDevice never assigns this field; it changes only through the constructors or
     * setScreenTech, while the panel type goes to technology.
     */
    @Nullable
    public String screenTech;

    @Nullable
    public String screenDensity;

    @Nullable
    public String ppi;
    @Nullable
    public String xyDpi;
    @Nullable
    public String technology;
    @Nullable
    public String hdrTypes;

    /**
     * 2097151 is 2^21 − 1, so all 21 mask bits are set: every string field becomes "", both
     * booleans false and hdrMaxLuminance 0.0f, and none of the null arguments reach a field.
     */
    public DisplayInfo() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, 0.0f, false, 2097151, null);
    }

    /**
     * Stores each argument as given, null included. The parameter order (renderer, vendor,
     * version, ...) differs from the field declaration order, and the mask constructor and
     * copy$default rely on this parameter order for their bit positions.
     */
    public DisplayInfo(@Nullable String gpuRenderer, @Nullable String gpuVendor2, @Nullable String gpuVersion, @Nullable String gpuFrequency, @Nullable String gpuCurrentFrequency, @Nullable String gpuUtilization, @Nullable String vulkanVersion, @Nullable String independentDisplayChip, @Nullable String refreshRate, @Nullable String screenResolution, @Nullable String screenSupportedResolution, @Nullable String screenSize, @Nullable String screenTech, @Nullable String screenDensity, @Nullable String ppi, @Nullable String xyDpi, @Nullable String technology, boolean hdr, @Nullable String hdrTypes, float hdrMaxLuminance, boolean wideColorGamut) {
        this.gpuRenderer = gpuRenderer;
        this.gpuFrequency = gpuFrequency;
        this.gpuVersion = gpuVersion;
        this.gpuCurrentFrequency = gpuCurrentFrequency;
        this.gpuUtilization = gpuUtilization;
        this.vulkanVersion = vulkanVersion;
        this.gpuVendor2 = gpuVendor2;
        this.refreshRate = refreshRate;
        this.independentDisplayChip = independentDisplayChip;
        this.screenResolution = screenResolution;
        this.screenSupportedResolution = screenSupportedResolution;
        this.screenSize = screenSize;
        this.screenTech = screenTech;
        this.screenDensity = screenDensity;
        this.ppi = ppi;
        this.xyDpi = xyDpi;
        this.technology = technology;
        this.hdr = hdr;
        this.hdrTypes = hdrTypes;
        this.hdrMaxLuminance = hdrMaxLuminance;
        this.wideColorGamut = wideColorGamut;
    }

    // Every value whose bit is set in mask is replaced by its default.
    public DisplayInfo(String gpuRenderer, String gpuVendor2, String gpuVersion, String gpuFrequency, String gpuCurrentFrequency, String gpuUtilization, String vulkanVersion, String independentDisplayChip, String refreshRate, String screenResolution, String screenSupportedResolution, String screenSize, String screenTech, String screenDensity, String ppi, String xyDpi, String technology, boolean hdr, String hdrTypes, float hdrMaxLuminance, boolean wideColorGamut, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : gpuRenderer,
                (mask & 2) != 0 ? "" : gpuVendor2,
                (mask & 4) != 0 ? "" : gpuVersion,
                (mask & 8) != 0 ? "" : gpuFrequency,
                (mask & 16) != 0 ? "" : gpuCurrentFrequency,
                (mask & 32) != 0 ? "" : gpuUtilization,
                (mask & 64) != 0 ? "" : vulkanVersion,
                (mask & 128) != 0 ? "" : independentDisplayChip,
                (mask & 256) != 0 ? "" : refreshRate,
                (mask & 512) != 0 ? "" : screenResolution,
                (mask & 1024) != 0 ? "" : screenSupportedResolution,
                (mask & 2048) != 0 ? "" : screenSize,
                (mask & 4096) != 0 ? "" : screenTech,
                (mask & 8192) != 0 ? "" : screenDensity,
                (mask & 16384) != 0 ? "" : ppi,
                (mask & 32768) != 0 ? "" : xyDpi,
                (mask & 65536) != 0 ? "" : technology,
                (mask & 131072) != 0 ? false : hdr,
                (mask & 262144) != 0 ? "" : hdrTypes,
                (mask & 524288) != 0 ? 0.0f : hdrMaxLuminance,
                (mask & 1048576) != 0 ? false : wideColorGamut);
    }

    /**
     * Returns a new instance from the arguments alone; this object's fields are not read or
     * changed.
     */
    @NonNull
    public final DisplayInfo copy(@Nullable String gpuRenderer, @Nullable String gpuVendor2, @Nullable String gpuVersion, @Nullable String gpuFrequency, @Nullable String gpuCurrentFrequency, @Nullable String gpuUtilization, @Nullable String vulkanVersion, @Nullable String independentDisplayChip, @Nullable String refreshRate, @Nullable String screenResolution, @Nullable String screenSupportedResolution, @Nullable String screenSize, @Nullable String screenTech, @Nullable String screenDensity, @Nullable String ppi, @Nullable String xyDpi, @Nullable String technology, boolean hdr, @Nullable String hdrTypes, float hdrMaxLuminance, boolean wideColorGamut) {
        return new DisplayInfo(gpuRenderer, gpuVendor2, gpuVersion, gpuFrequency, gpuCurrentFrequency, gpuUtilization, vulkanVersion, independentDisplayChip, refreshRate, screenResolution, screenSupportedResolution, screenSize, screenTech, screenDensity, ppi, xyDpi, technology, hdr, hdrTypes, hdrMaxLuminance, wideColorGamut);
    }

    // Copies source; every value whose bit is set in mask is taken from source.
    public static DisplayInfo copy$default(DisplayInfo source, String gpuRenderer, String gpuVendor2, String gpuVersion, String gpuFrequency, String gpuCurrentFrequency, String gpuUtilization, String vulkanVersion, String independentDisplayChip, String refreshRate, String screenResolution, String screenSupportedResolution, String screenSize, String screenTech, String screenDensity, String ppi, String xyDpi, String technology, boolean hdr, String hdrTypes, float hdrMaxLuminance, boolean wideColorGamut, int mask, Object marker) {
        if ((mask & 1) != 0) {
            gpuRenderer = source.gpuRenderer;
        }

        if ((mask & 2) != 0) {
            gpuVendor2 = source.gpuVendor2;
        }

        if ((mask & 4) != 0) {
            gpuVersion = source.gpuVersion;
        }

        if ((mask & 8) != 0) {
            gpuFrequency = source.gpuFrequency;
        }

        if ((mask & 16) != 0) {
            gpuCurrentFrequency = source.gpuCurrentFrequency;
        }

        if ((mask & 32) != 0) {
            gpuUtilization = source.gpuUtilization;
        }

        if ((mask & 64) != 0) {
            vulkanVersion = source.vulkanVersion;
        }

        if ((mask & 128) != 0) {
            independentDisplayChip = source.independentDisplayChip;
        }

        if ((mask & 256) != 0) {
            refreshRate = source.refreshRate;
        }

        if ((mask & 512) != 0) {
            screenResolution = source.screenResolution;
        }

        if ((mask & 1024) != 0) {
            screenSupportedResolution = source.screenSupportedResolution;
        }

        if ((mask & 2048) != 0) {
            screenSize = source.screenSize;
        }

        if ((mask & 4096) != 0) {
            screenTech = source.screenTech;
        }

        if ((mask & 8192) != 0) {
            screenDensity = source.screenDensity;
        }

        if ((mask & 16384) != 0) {
            ppi = source.ppi;
        }

        if ((mask & 32768) != 0) {
            xyDpi = source.xyDpi;
        }

        if ((mask & 65536) != 0) {
            technology = source.technology;
        }

        if ((mask & 131072) != 0) {
            hdr = source.hdr;
        }

        if ((mask & 262144) != 0) {
            hdrTypes = source.hdrTypes;
        }

        if ((mask & 524288) != 0) {
            hdrMaxLuminance = source.hdrMaxLuminance;
        }

        if ((mask & 1048576) != 0) {
            wideColorGamut = source.wideColorGamut;
        }

        return source.copy(gpuRenderer, gpuVendor2, gpuVersion, gpuFrequency, gpuCurrentFrequency, gpuUtilization, vulkanVersion, independentDisplayChip, refreshRate, screenResolution, screenSupportedResolution, screenSize, screenTech, screenDensity, ppi, xyDpi, technology, hdr, hdrTypes, hdrMaxLuminance, wideColorGamut);
    }

    /**
     * Overwrites most fields from live device queries, on the calling thread. gpuFrequency,
     * gpuCurrentFrequency, gpuUtilization and refreshRate are written only when their readings are
     * positive, so otherwise they keep earlier values ("" after the no-argument constructor).
     * screenTech is left as it was.
     */
    public final void loadFromDevice(@NonNull Context context) {

        gpuRenderer = GPUUtils.getGPURenderer(context);

        gpuVendor2 = GPUUtils.getGPUVendor(context);
        gpuVersion = GPUUtils.getGPUVersion(context);

        // The maximum frequency gates both frequency texts. The min and max readings are passed as
        // the two format arguments of unit_MHz_range_with_int, and the current reading goes to
        // unit_MHz_with_int.
        if (GPUUtils.getMaxGpuFrequency() > 0l) {
            gpuFrequency = context.getResources().getString(
                    R.string.unit_MHz_range_with_int,
                    GPUUtils.getMinGpuFrequency(),
                    GPUUtils.getMaxGpuFrequency());
            gpuCurrentFrequency = context.getResources().getString(
                    R.string.unit_MHz_with_int,
                    GPUUtils.getGpuFrequency());
        }

        long gpuUti = GPUUtils.getGpuUtilization();
        // A reading of 0 or below leaves the field unchanged. Otherwise the text is the number
        // from a second call followed by "%", so a reading of 37 gives "37%".
        if (gpuUti > 0) {
            gpuUtilization = GPUUtils.getGpuUtilization() + "%";
        }


        vulkanVersion = GPUUtils.getVulkanVersion(context);


        independentDisplayChip = GPUUtils.getDspInfo();


        // 刷新率
        int i = DisplayUtil2.getRefreshRate(context);
        // A non-positive rate leaves refreshRate as it was. A rate of 120 gives "120" followed by
        // the unit_hz string.
        if (i > 0) {
            refreshRate = i + context.getString(R.string.unit_hz);
        }

        // Both resolution texts are stored exactly as DisplayUtil2 returns them, with no unit
        // appended.
        screenResolution = DisplayUtil2.getScreenResolutionText(context);
        screenSupportedResolution = DisplayUtil2.getSupportedModesText(context);


        technology = DisplayUtil2.getScreenPanelType();

        // 对角线尺寸
        screenSize = DisplayUtil2.getDiagonalInches(context, 2) + context.getString(R.string.unit_inches);

        // The density value has the unit_dpi resource string appended; xyDpi below uses the same
        // unit.
        screenDensity = DisplayUtil2.getDensityDpi(context) + context.getString(R.string.unit_dpi);

        // 使用ppi
        ppi = DisplayUtil2.getScreenInches(context, 0.0) + context.getResources().getString(R.string.unit_ppi);

        // 使用xyppi
        xyDpi = DisplayUtil2.getDpiText(context) + context.getResources().getString(R.string.unit_dpi);

        hdr = DisplayUtil2.isHdrSupported(context);
        try {
            // The pattern "#.#" keeps at most one fractional digit and drops a trailing zero, so
            // 452.53 becomes "452.5" and 600.0 becomes "600". DecimalFormat follows the default
            // locale. Where that locale uses a comma separator, parseFloat throws, and the catch
            // stores the unrounded luminance from a new call.
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            String format = decimalFormat.format(Float.valueOf(DisplayUtil2.INSTANCE.getMaxLuminance(context)));
            hdrMaxLuminance = Float.parseFloat(format);
        } catch (Exception e) {
            hdrMaxLuminance = DisplayUtil2.INSTANCE.getMaxLuminance(context);
        }
        hdrTypes = DisplayUtil2.getHdrTypesText(context, true);
        wideColorGamut = DisplayUtil2.isWideColorGamutSupported(context);

    }


    @Nullable
    public final String getTechnology() {
        return this.technology;
    }
    @Nullable
    public final String getGpuRenderer() {
        return this.gpuRenderer;
    }
    @Nullable
    public final String getScreenResolution() {
        return this.screenResolution;
    }
    @Nullable
    public final String getScreenSupportedResolution() {
        return this.screenSupportedResolution;
    }
    @Nullable
    public final String getScreenSize() {
        return this.screenSize;
    }
    @Nullable
    public final String getScreenDensity() {
        return this.screenDensity;
    }
    @Nullable
    public final String getScreenTech() {
        return this.screenTech;
    }

    @Nullable
    public final String getPpi() {
        return this.ppi;
    }
    @Nullable
    public final String getXyDpi() {
        return this.xyDpi;
    }
    public final boolean isHdr() {
        return this.hdr;
    }
    @Nullable
    public final String getHdrTypes() {
        return this.hdrTypes;
    }

    /**
     * Reads gpuVendor2; there is no field named gpuVendor.
     */
    @Nullable
    public final String getGpuVendor() {
        return this.gpuVendor2;
    }
    public final boolean isWideColorGamut() {
        return this.wideColorGamut;
    }
    public final float getHdrMaxLuminance() {
        return this.hdrMaxLuminance;
    }
    @Nullable
    public final String getGpuVersion() {
        return this.gpuVersion;
    }
    @Nullable
    public final String getGpuFrequency() {
        return this.gpuFrequency;
    }
    @Nullable
    public final String getGpuUtilization() {
        return this.gpuUtilization;
    }
    @Nullable
    public final String getGpuCurrentFrequency() {
        return this.gpuCurrentFrequency;
    }
    @Nullable
    public final String getVulkanVersion() {
        return this.vulkanVersion;
    }
    @Nullable
    public final String getRefreshRate() {
        return this.refreshRate;
    }
    @Nullable
    public final String getIndependentDisplayChip() {
        return this.independentDisplayChip;
    }

    /**
     * Lists all 21 fields in constructor parameter order. gpuVendor2 is labelled gpuVendor and
     * wideColorGamut is labelled isWideColorGamut.
     */
    @Override
    @NonNull
    public String toString() {
        return "DisplayInfo(gpuRenderer=" + this.gpuRenderer + ", gpuVendor=" + this.gpuVendor2 + ", gpuVersion=" + this.gpuVersion + ", gpuFrequency=" + this.gpuFrequency + ", gpuCurrentFrequency=" + this.gpuCurrentFrequency + ", gpuUtilization=" + this.gpuUtilization + ", vulkanVersion=" + this.vulkanVersion + ", independentDisplayChip=" + this.independentDisplayChip + ", refreshRate=" + this.refreshRate + ", screenResolution=" + this.screenResolution + ", screenSupportedResolution=" + this.screenSupportedResolution + ", screenSize=" + this.screenSize + ", screenTech=" + this.screenTech + ", screenDensity=" + this.screenDensity + ", ppi=" + this.ppi + ", xyDpi=" + this.xyDpi + ", technology=" + this.technology + ", hdr=" + this.hdr + ", hdrTypes=" + this.hdrTypes + ", hdrMaxLuminance=" + this.hdrMaxLuminance + ", isWideColorGamut=" + this.wideColorGamut + ")";
    }

    /**
     * Folds the fields with multiplier 31 in constructor parameter order. A null string counts as
     * 0, a boolean as 1 or 0, and the float goes through Float.hashCode, so the result agrees with
     * equals. Because every field is mutable, the hash changes after any setter or loadFromDevice
     * call.
     */
    @Override
    public int hashCode() {
        int result = (this.gpuRenderer == null ? 0 : this.gpuRenderer.hashCode()) * 31;
        result = (result + (this.gpuVendor2 == null ? 0 : this.gpuVendor2.hashCode())) * 31;
        result = (result + (this.gpuVersion == null ? 0 : this.gpuVersion.hashCode())) * 31;
        result = (result + (this.gpuFrequency == null ? 0 : this.gpuFrequency.hashCode())) * 31;
        result = (result + (this.gpuCurrentFrequency == null ? 0 : this.gpuCurrentFrequency.hashCode())) * 31;
        result = (result + (this.gpuUtilization == null ? 0 : this.gpuUtilization.hashCode())) * 31;
        result = (result + (this.vulkanVersion == null ? 0 : this.vulkanVersion.hashCode())) * 31;
        result = (result + (this.independentDisplayChip == null ? 0 : this.independentDisplayChip.hashCode())) * 31;
        result = (result + (this.refreshRate == null ? 0 : this.refreshRate.hashCode())) * 31;
        result = (result + (this.screenResolution == null ? 0 : this.screenResolution.hashCode())) * 31;
        result = (result + (this.screenSupportedResolution == null ? 0 : this.screenSupportedResolution.hashCode())) * 31;
        result = (result + (this.screenSize == null ? 0 : this.screenSize.hashCode())) * 31;
        result = (result + (this.screenTech == null ? 0 : this.screenTech.hashCode())) * 31;
        result = (result + (this.screenDensity == null ? 0 : this.screenDensity.hashCode())) * 31;
        result = (result + (this.ppi == null ? 0 : this.ppi.hashCode())) * 31;
        result = (result + (this.xyDpi == null ? 0 : this.xyDpi.hashCode())) * 31;
        result = (result + (this.technology == null ? 0 : this.technology.hashCode())) * 31;
        result = (result + (this.hdr ? 1 : 0)) * 31;
        // hdrTypes and hdrMaxLuminance are folded in one expression, but it still multiplies by 31
        // between each step like the lines above it.
        result = ((result + (this.hdrTypes == null ? 0 : this.hdrTypes.hashCode())) * 31 + Float.hashCode(this.hdrMaxLuminance)) * 31;
        return result + (this.wideColorGamut ? 1 : 0);
    }

    /**
     * Two instances are equal only when all 21 fields match. Objects.equals treats two nulls as
     * equal but null and "" as different, so a no-argument instance does not equal one built with
     * null strings.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DisplayInfo)) {
            return false;
        } else {
            DisplayInfo that = (DisplayInfo)other;
            if (!Objects.equals(this.gpuRenderer, that.gpuRenderer)) {
                return false;
            } else if (!Objects.equals(this.gpuVendor2, that.gpuVendor2)) {
                return false;
            } else if (!Objects.equals(this.gpuVersion, that.gpuVersion)) {
                return false;
            } else if (!Objects.equals(this.gpuFrequency, that.gpuFrequency)) {
                return false;
            } else if (!Objects.equals(this.gpuCurrentFrequency, that.gpuCurrentFrequency)) {
                return false;
            } else if (!Objects.equals(this.gpuUtilization, that.gpuUtilization)) {
                return false;
            } else if (!Objects.equals(this.vulkanVersion, that.vulkanVersion)) {
                return false;
            } else if (!Objects.equals(this.independentDisplayChip, that.independentDisplayChip)) {
                return false;
            } else if (!Objects.equals(this.refreshRate, that.refreshRate)) {
                return false;
            } else if (!Objects.equals(this.screenResolution, that.screenResolution)) {
                return false;
            } else if (!Objects.equals(this.screenSupportedResolution, that.screenSupportedResolution)) {
                return false;
            } else if (!Objects.equals(this.screenSize, that.screenSize)) {
                return false;
            } else if (!Objects.equals(this.screenTech, that.screenTech)) {
                return false;
            } else if (!Objects.equals(this.screenDensity, that.screenDensity)) {
                return false;
            } else if (!Objects.equals(this.ppi, that.ppi)) {
                return false;
            } else if (!Objects.equals(this.xyDpi, that.xyDpi)) {
                return false;
            } else if (!Objects.equals(this.technology, that.technology)) {
                return false;
            } else if (this.hdr != that.hdr) {
                return false;
            } else if (!Objects.equals(this.hdrTypes, that.hdrTypes)) {
                return false;
            } else if (Float.compare(this.hdrMaxLuminance, that.hdrMaxLuminance) != 0) {
                return false;
            } else {
                return this.wideColorGamut == that.wideColorGamut;
            }
        }
    }

    /**
     * This and the other getters suffixed with 2 return the same fields as their unsuffixed
     * counterparts.
     */
    public final boolean isHdr2() {
        return this.hdr;
    }




    public final float getHdrMaxLuminance2() {
        return this.hdrMaxLuminance;
    }

    @Nullable
    public final String getGpuRenderer2() {
        return this.gpuRenderer;
    }






    @Nullable
    public final String getGpuVendor2() {
        return this.gpuVendor2;
    }

    @Nullable
    public final String getGpuVersion2() {
        return this.gpuVersion;
    }

    @Nullable
    public final String getGpuFrequency2() {
        return this.gpuFrequency;
    }
    @Nullable
    public final String getGpuCurrentFrequency2() {
        return this.gpuCurrentFrequency;
    }


    @Nullable
    public final String getGpuUtilization2() {
        return this.gpuUtilization;
    }

    @Nullable
    public final String getVulkanVersion2() {
        return this.vulkanVersion;
    }

    @Nullable
    public final String getRefreshRate2() {
        return this.refreshRate;
    }

    @Nullable
    public final String getHdrTypes2() {
        return this.hdrTypes;
    }

    @Nullable
    public final String getIndependentDisplayChip2() {
        return this.independentDisplayChip;
    }

    @Nullable
    public final String getScreenResolution2() {
        return this.screenResolution;
    }

    @Nullable
    public final String getScreenSupportedResolution2() {
        return this.screenSupportedResolution;
    }

    @Nullable
    public final String getScreenSize2() {
        return this.screenSize;
    }

    @Nullable
    public final String getScreenTech2() {
        return this.screenTech;
    }

    @Nullable
    public final String getScreenDensity2() {
        return this.screenDensity;
    }
    @Nullable
    public final String getXyDpi2() {
        return this.xyDpi;
    }

    @Nullable
    public final String getPpi2() {
        return this.ppi;
    }
     @Nullable
     public final String getTechnology2() {
        return this.technology;
    }


    public final boolean isWideColorGamut2() {
        return this.wideColorGamut;
    }

    /**
     * Setters write fields directly with no validation, so null and "" are both accepted and kept
     * distinct.
     */
    public final void setPpi2 (@Nullable String ppi) {
        this.ppi = ppi;
    }
    public final void setXyDpi2 (@Nullable String xyDpi) {
        this.xyDpi = xyDpi;
    }


    public final void setWideColorGamut2(boolean wideColorGamut) {
        this.wideColorGamut = wideColorGamut;
    }
    public final void setTechnology (@Nullable String technology) {
        this.technology = technology;
    }
    public final void setScreenTech (@Nullable String screenTech) {
        this.screenTech = screenTech;
    }
    public final void setScreenDensity (@Nullable String screenDensity) {
        this.screenDensity = screenDensity;
    }
    public final void setScreenSize (@Nullable String screenSize) {
        this.screenSize = screenSize;
    }
    public final void setScreenResolution (@Nullable String screenResolution) {
        this.screenResolution = screenResolution;
    }
    public final void setScreenSupportedResolution (@Nullable String screenSupportedResolution) {
        this.screenSupportedResolution = screenSupportedResolution;
    }
    public final void setIndependentDisplayChip (@Nullable String independentDisplayChip) {
        this.independentDisplayChip = independentDisplayChip;
    }
    public final void setRefreshRate (@Nullable String refreshRate) {
        this.refreshRate = refreshRate;
    }
    public final void setVulkanVersion (@Nullable String vulkanVersion) {
        this.vulkanVersion = vulkanVersion;
    }


    public final void setHdrTypes (@Nullable String hdrTypes) {
        this.hdrTypes = hdrTypes;
    }
    public final void setGpuCurrentFrequency (@Nullable String gpuCurrentFrequency) {
        this.gpuCurrentFrequency = gpuCurrentFrequency;
    }
    public final void setGpuUtilization (@Nullable String gpuUtilization) {
        this.gpuUtilization = gpuUtilization;
    }
    public final void setGpuVersion (@Nullable String gpuVersion) {
        this.gpuVersion = gpuVersion;
    }
    public final void setGpuFrequency (@Nullable String gpuFrequency) {
        this.gpuFrequency = gpuFrequency;
    }

    public final void setGpuVendor (@Nullable String gpuVendor2) {
        this.gpuVendor2 = gpuVendor2;
    }
    public final void setGpuRenderer (@Nullable String gpuRenderer) {
        this.gpuRenderer = gpuRenderer;
    }
    public final void setHdrMaxLuminance (float hdrMaxLuminance) {
        this.hdrMaxLuminance = hdrMaxLuminance;
    }
    /**
     * The argument named no is stored as the HDR flag as given: true sets hdr to true.
     */
    public final void setHdr (boolean no) {
        this.hdr = no;
    }


}
