/*
 * Stand-in for the "infoc" analytics SDK's encoding settings (EncodingConfig, which the code
 * names in app.core), which are not served. It holds the package whose events it encodes.
 */
package app.core;

import android.content.Context;

public final class EncodingConfig {
    public final String packageName;

    public EncodingConfig(Context context) {
        this.packageName = context.getPackageName();
        String name = "";
        int code = 0;
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            name = info.versionName;
            code = info.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // An unknown package keeps an empty version.
        }
        this.versionName = name;
        this.versionCode = code;
        this.densityDpi = (short) context.getResources().getDisplayMetrics().densityDpi;
    }

    // The preset header that report packets carry when the event table gives no common fields,
    // in the order DatFileSerializer.serializeHeader writes it: app, platform, device, locale.
    public final String versionName;
    public final int versionCode;
    public final short densityDpi;

    public String getFirstText() {
        return packageName;
    }

    public short getFirstShort() {
        return 1;
    }

    public short getSecondShort() {
        return (short) android.os.Build.VERSION.SDK_INT;
    }

    public String getSecondText() {
        return versionName;
    }

    public int getHeaderInt() {
        return versionCode;
    }

    public String getThirdText() {
        return android.os.Build.MANUFACTURER;
    }

    public String getFourthText() {
        return android.os.Build.BRAND;
    }

    public String getFifthText() {
        return android.os.Build.MODEL;
    }

    public String getSixthText() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getSeventhText() {
        return java.util.Locale.getDefault().getLanguage();
    }

    public String getEighthText() {
        return java.util.Locale.getDefault().getCountry();
    }

    public String getNinthText() {
        return android.os.Build.DEVICE;
    }

    public byte getHeaderValue() {
        return 1;
    }

    public short getThirdShort() {
        return densityDpi;
    }

    public String getTenthText() {
        return android.os.Build.PRODUCT;
    }

    /** Seconds since the epoch, read for each packet. */
    public int getCurrentInt() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public String getCurrentText() {
        return java.util.TimeZone.getDefault().getID();
    }
}
