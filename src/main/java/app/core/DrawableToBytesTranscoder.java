/*
 * Glide transcoder that turns a loaded drawable into bytes by choosing, from its runtime type, one
 * of two injected transcoders. A BitmapDrawable has its bitmap wrapped in a BitmapResource tied to
 * the pool and sent to the bitmap transcoder. A GifDrawable resource is re-typed by asGifResource
 * and sent to the GIF transcoder. Any other drawable yields null.
 */
package app.core;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    /**
     * Pool given to each BitmapResource made in transcode; recycling that resource returns the
     * bitmap to this pool.
     */
    public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<com.bumptech.glide.load.resource.gif.GifDrawable, byte[]> gifTranscoder;

    public DrawableToBytesTranscoder(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<com.bumptech.glide.load.resource.gif.GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override // app.core.ResourceTranscoder
    @Nullable
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Only the bitmap is passed on, and the drawable wrapper is dropped.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        }
        if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            // The incoming resource object itself is passed, so the GIF path works on the same
            // resource that came in.
            return this.gifTranscoder.transcode(asGifResource(toTranscode), options);
        }
        // Drawables of any other type produce no bytes, so callers must accept a null result.
        return null;
    }

    @NonNull
    public static Resource<com.bumptech.glide.load.resource.gif.GifDrawable> asGifResource(@NonNull Resource<Drawable> toConvert) {
        // The raw cast neither checks nor converts. Calling this on a resource holding a
        // non-animated drawable fails later, when get() is used as com.bumptech.glide.load.resource.gif.GifDrawable.
        return (Resource) toConvert;
    }
}
