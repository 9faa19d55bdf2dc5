/*
 * Wraps a Bitmap decoder so its output comes back as a BitmapDrawable resource. Both handles() and
 * decode() defer to the inner decoder, and decode() then wraps the decoded Bitmap resource with
 * the held Resources.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
  public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
  public final Resources resources;

  public BitmapDrawableDecoder(
      Context context, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
    this(context.getResources(), bitmapDecoder);
  }

  /**
   * Keeps the older signature that takes a bitmap pool; the pool is ignored and only the Resources
   * and decoder are stored.
   */
  @Deprecated
  public BitmapDrawableDecoder(
      Resources resources,
      com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool,
      ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
    this(resources, bitmapDecoder);
  }

  public BitmapDrawableDecoder(
      @NonNull Resources resources, @NonNull ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
    // Both arguments are checked here, so a null Resources or decoder fails at construction rather
    // than during a later decode.
    this.resources = Preconditions.checkNotNull(resources);
    this.bitmapDecoder = Preconditions.checkNotNull(bitmapDecoder);
  }

  @Override
  public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
    return bitmapDecoder.handles(source, options);
  }

  @Override
  public Resource<BitmapDrawable> decode(
      @NonNull DataType source, int width, int height,  @NonNull Options options)
      throws IOException {
    Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
    // The Bitmap resource is passed to the wrapper unchanged; width, height and options reach only
    // the inner decoder.
    return BitmapDrawableResource2.create(resources, bitmapResource);
  }
}
