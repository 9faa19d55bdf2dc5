package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Helpers for reading and copying files from the app's assets.
 */
public class AssetUtils {

    /**
     * Read chunk size for asset copies.
     */
    public final static int BUFFER_SIZE = 4096; // aka. 4 KiB

    /**
     * content of asset to byte array
     *
     * @param assetDir  asset folder
     * @param assetName asset name, fuzzy search is not supported
     * @return byte array
     */
    public static byte[] readAssetBytes(final Context context, final String assetDir, final String assetName) {
        byte[] result = null;

        InputStream is;
        try {
            // Lists the folder first, so a missing asset yields null instead of an exception; only
            // an exact name matches.
            if (Arrays.asList(context.getResources().getAssets().list(assetDir)).contains(assetName)) {
                is = context.getResources().getAssets().open(AssetPaths.directoryPrefix(assetDir) + assetName);
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                final byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }
                result = bos.toByteArray();

                IoUtils.closeQuietly(is, bos, null);
            }
        } catch (Exception e) {
            // Any failure is only logged, so the result stays null.
            e.printStackTrace();
        }

        return result;
    }


    /**
     * get InputStream from asset
     *
     * @param assetDir  asset folder
     * @param assetName asset name, fuzzy search is not supported
     * @return asset InputStream
     */
    public static InputStream openAsset(final Context context, final String assetDir, final String assetName) {
        // Null when the asset is missing or opening fails; the caller must close a returned
        // stream.
        InputStream is = null;

        try {
            if (Arrays.asList(context.getResources().getAssets().list(assetDir)).contains(assetName)) {
                is = context.getResources().getAssets().open(AssetPaths.directoryPrefix(assetDir) + assetName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return is;
    }

    /**
     * content of asset to string
     *
     * @param assetDir  asset folder
     * @param assetName asset name, fuzzy search is not supported
     * @param charset   e.g. "utf-8"
     * @return String
     */
    public static String readAssetText(final Context context, final String assetDir, final String assetName, final String charset) {
        // Returns an empty string, not null, when the asset is missing or reading fails.
        String result = "";

        try {
            InputStream is;
            Arrays.asList(context.getResources().getAssets().list(assetDir));
            if (Arrays.asList(context.getResources().getAssets().list(assetDir)).contains(assetName)) {
                is = context.getResources().getAssets().open(AssetPaths.directoryPrefix(assetDir) + assetName);
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                final byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }

                // An empty or null charset falls back to the platform default.
                result = TextUtils.isEmpty(charset) ? bos.toString() : bos.toString(charset);

                IoUtils.closeQuietly(is, bos, null);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * copy asset from res/assets to other destinations
     * simply copy, no compress / decompress
     *
     * @param assetDir  asset folder
     * @param assetName asset name, fuzzy search is not supported
     * @param destName  destination includes absolute path and name
     * @return true for success, false for other situation
     */
    public static boolean copyAssetToFile(final Context context, final String assetDir, final String assetName, final String destName) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // An existing destination is deleted first; if that fails, false is returned without
            // copying.
            final File file = new File(destName);
            if (file.exists()) {
                if (!file.delete()) {
                    return false;
                }
            }
            is = openAsset(context, assetDir, assetName);
            fos = new FileOutputStream(destName);
            final byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            // a missing asset leaves is null; the resulting exception makes the copy fail
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Any exception, including a missing asset, reports failure.
            return false;
        } finally {
            IoUtils.closeQuietly(is, fos, null);
        }

        return true;
    }

}
