/*
 * Wraps a Drawable as a Glide Resource. Its reported size comes from the intrinsic dimensions, and
 * recycling leaves the drawable untouched.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {

  public DrawableResource(Drawable drawable) {
    super(drawable);
  }

  @Nullable
  public static Resource<Drawable> wrap(@Nullable Drawable drawable) {
    // A null drawable gives a null resource rather than a wrapper.
    if (drawable != null) {
      return new DrawableResource(drawable);
    } else {
      return null;
    }
  }

  @NonNull
  @Override
  public Class<Drawable> getResourceClass() {
    // Reports the drawable's runtime class, which may be a subclass of Drawable.
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public int getSize() {
    // Assumes 4 bytes per pixel; never 0 so the resource always reports some size.
    return Math.max(
        1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
