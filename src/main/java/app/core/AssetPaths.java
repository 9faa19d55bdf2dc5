/*
 * Turns an asset folder name into the prefix for the paths of files in that folder.
 */
package app.core;

import android.text.TextUtils;

/**
 * Builds asset paths for AssetUtils: an asset folder name becomes the prefix of the names opened in it.
 */
public final class AssetPaths {

    private AssetPaths() {
    }

    /** "" for the assets root (null or empty folder), else the folder followed by one "/". */
    public static String directoryPrefix(String assetDir) {
        if (TextUtils.isEmpty(assetDir)) {
            return "";
        }
        // "images" becomes "images/" and "images/" is left as it is, so the slash is never
        // doubled.
        return assetDir.endsWith("/") ? assetDir : assetDir + "/";
    }
}
