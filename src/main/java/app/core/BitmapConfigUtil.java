package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Utility class for bitmap configuration
 */
public final class BitmapConfigUtil {
    
    /**
     * Sets the output configuration for a bitmap options object
     */
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        // The options object is modified in place; null options throws NullPointerException.
        options.outConfig = config;
    }
}
