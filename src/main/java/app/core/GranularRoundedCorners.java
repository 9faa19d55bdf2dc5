/*
 * Rounds each of a bitmap's four corners with its own radius, as a Glide transformation. The same
 * four radii feed the drawing call, the disk cache digest, equality and the hash code. Because of
 * that, two instances with equal radii share cached results, and any change in a radius yields a
 * different cache entry.
 */
package app.core;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** A {@link BitmapTransformation} that rounds the corners of an {@link android.graphics.Bitmap}. */
public final class GranularRoundedCorners extends BitmapTransformation {

  public static final String ID = "com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners";
  public static final byte[] ID_BYTES = ID.getBytes(CacheKey.UTF8);

  public final float topLeft;
  public final float topRight;
  public final float bottomRight;
  public final float bottomLeft;

  public GranularRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomRight = bottomRight;
    this.bottomLeft = bottomLeft;
  }

  @Override
  public Bitmap transform(
      @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    // The requested output width and height are not used; only the four radii shape the result.
    return com.bumptech.glide.load.resource.bitmap.TransformationUtils.roundedCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);

    // Sixteen bytes hold four 4-byte floats in a fixed order. Reordering them changes every digest
    // and so misses all existing disk cache entries.
    byte[] radiusData =
            ByteBuffer.allocate(16).putFloat(topLeft).putFloat(topRight).putFloat(bottomRight).putFloat(bottomLeft).array();
    messageDigest.update(radiusData);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GranularRoundedCorners) {
      GranularRoundedCorners other = (GranularRoundedCorners) o;
      // Plain float comparison means a NaN radius never equals anything, while 0.0 and -0.0 count
      // as equal.
      return this.topLeft == other.topLeft && this.topRight == other.topRight && this.bottomRight == other.bottomRight && this.bottomLeft == other.bottomLeft;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // All four radii are chained in the same order as in equals, so equal instances hash alike.
    int result = CommonUtils.hashInt(-2013597734, CommonUtils.hashFloat(this.topLeft));
    result = CommonUtils.hashFloat(this.topRight, result);
    result = CommonUtils.hashFloat(this.bottomRight, result);
    return CommonUtils.hashFloat(this.bottomLeft, result);
  }
}
