/*
 * Applies the corner transformation to a solid red 40×40 bitmap and uses pixel alpha to check
 * which corners were cut. It then checks that the disk-cache key depends on the radii. Native
 * graphics mode makes Robolectric draw real pixels, which the pixel checks read.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The image loader's transformation: GranularRoundedCorners cuts each corner by its own radius. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GranularRoundedCornersTest {
    @Test
    public void roundsOnlyTheCornersGivenARadius() throws Exception {
        Bitmap in = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        in.eraseColor(Color.RED);
        // The radii run top-left, top-right, bottom-right, bottom-left, so 12, 0, 12, 0 rounds
        // only the first and third corners; the pool adapter keeps no bitmaps to reuse.
        Bitmap out = new GranularRoundedCorners(12f, 0f, 12f, 0f).transform(new BitmapPoolAdapter(), in, 40, 40);
        assertEquals(40, out.getWidth());
        assertEquals(40, out.getHeight());
        // Top-left and bottom-right are cut, top-right and bottom-left stay square.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(0, Color.alpha(out.getPixel(39, 39)));
        assertEquals(Color.RED, out.getPixel(39, 0));
        assertEquals(Color.RED, out.getPixel(0, 39));
        assertEquals(Color.RED, out.getPixel(20, 20));
        // The radii are part of the cache key.
        assertNotEquals(key(new GranularRoundedCorners(12f, 0f, 12f, 0f)), key(new GranularRoundedCorners(0f, 12f, 0f, 12f)));
    }

    /**
     * Hashes the transformation's cache-key bytes with SHA-256 and renders them as hex, so that
     * two keys can be compared as strings.
     */
    private static String key(GranularRoundedCorners transformation) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        transformation.updateDiskCacheKey(digest);
        return CommonUtils.toHexString(digest.digest());
    }
}
