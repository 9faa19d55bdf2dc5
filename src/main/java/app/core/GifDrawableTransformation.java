/*
 * Applies a Bitmap transformation to an animated GIF without decoding every frame here. transform
 * runs the wrapped transformation on the first frame only, then gives the drawable both that
 * transformation and the transformed first frame through setFrameTransformation. It returns the
 * same resource it was given. equals, hashCode and updateDiskCacheKey all delegate to the wrapped
 * transformation, so wrappers of equal transformations count as equal and share cache keys.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class GifDrawableTransformation implements com.bumptech.glide.load.Transformation<com.bumptech.glide.load.resource.gif.GifDrawable> {
    public final com.bumptech.glide.load.Transformation<Bitmap> wrappedTransformation;

    /**
     * Preconditions.checkNotNull throws on a null transformation, so wrappedTransformation is
     * never null and the delegating methods below can call it freely.
     */
    public GifDrawableTransformation(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        wrappedTransformation =
                Preconditions.checkNotNull(transformation);
    }

    @NonNull
    @Override
    public Resource<com.bumptech.glide.load.resource.gif.GifDrawable> transform(
            @NonNull Context context,
            @NonNull Resource<com.bumptech.glide.load.resource.gif.GifDrawable> resource,
            int outWidth,
            int outHeight) {
        com.bumptech.glide.load.resource.gif.GifDrawable animatedImage = resource.get();

        BitmapPool bitmapPool =
                com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap first = animatedImage.getFirstFrame();
        // The first frame is wrapped in a pooled BitmapResource because the wrapped transformation
        // only accepts Resource<Bitmap>.
        Resource<Bitmap> bitmapResource = new BitmapResource(first, bitmapPool);

        Resource<Bitmap> transformedResource =
                wrappedTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // If the transformation produced a new resource, the temporary wrapper is no longer needed
        // and is recycled. If it returned the same resource, recycling is skipped because its
        // bitmap is read again below.
        if (!bitmapResource.equals(transformedResource)) {
            bitmapResource.recycle();
        }

        Bitmap transformedFirstFrame = transformedResource.get();
        animatedImage.setFrameTransformation(wrappedTransformation, transformedFirstFrame);

        // The original resource is returned, because the change is stored on the drawable itself
        // rather than in a new resource.
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifDrawableTransformation) {
            GifDrawableTransformation other = (GifDrawableTransformation) o;
            return wrappedTransformation.equals(other.wrappedTransformation);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        wrappedTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public int hashCode() {
        return wrappedTransformation.hashCode();
    }
}
