/*
 * Wraps a BitmapDrawable as a Glide resource whose size is its bitmap's byte count; recycling
 * hands that bitmap back to the given pool.
 */
package app.core;

import com.bumptech.glide.util.Util;

import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

public class BitmapDrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<BitmapDrawable> implements Callback {
  public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

  public BitmapDrawableResource(BitmapDrawable drawable, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
    super(drawable);
    this.bitmapPool = bitmapPool;
  }

  @Override
  public void onEvent() {
    // Only readies the bitmap for drawing ahead of its first draw.
    drawable.getBitmap().prepareToDraw();
  }

  @Override
  public int getSize() {
    return Util.getBitmapByteSize(drawable.getBitmap());
  }

  @NonNull
  @Override
  public Class<BitmapDrawable> getResourceClass() {
    return BitmapDrawable.class;
  }

  @Override
  public void recycle() {
    // The drawable still references the bitmap after it goes to the pool.
    bitmapPool.put(drawable.getBitmap());
  }
}
