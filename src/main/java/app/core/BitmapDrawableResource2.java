package app.core;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A resource that wraps a {@link Bitmap} resource and hands it out as a
 * {@link android.graphics.drawable.BitmapDrawable}.
 */
public final class BitmapDrawableResource2 implements Resource<BitmapDrawable>, Callback
{
    public final Resources resources;
    public final Resource<Bitmap> bitmapResource;

    /**
     * Returns a new {@link BitmapDrawableResource2} that wraps the given bitmap resource,
     * or {@code null} if the bitmap resource is {@code null}.
     *
     * @param resources
     *       Resources
     * @param bitmapResource
     *       The bitmap resource to wrap
     *
     * @return A new {@link BitmapDrawableResource2}, or {@code null}
     */
    @Nullable
    public static Resource<BitmapDrawable> create(@NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource)
    {
        // A null bitmap resource yields null rather than a wrapper, so callers must check the
        // result.
        if (bitmapResource == null)
            return null;

        return new BitmapDrawableResource2(resources, bitmapResource);
    }

    public BitmapDrawableResource2(@NonNull Resources resources,
                                    @NonNull Resource<Bitmap> bitmapResource)
    {
        // Non-null is enforced again because the public constructor can be called without going
        // through create.
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
    }

    @Override
    public int getSize()
    {
        return bitmapResource.getSize();
    }

    @Override
    @NonNull
    public Class<BitmapDrawable> getResourceClass()
    {
        return BitmapDrawable.class;
    }

    @Override
    @NonNull
    public BitmapDrawable get()
    {
        // Each call builds a new drawable over the same wrapped bitmap, shared with every drawable
        // handed out before.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public void recycle()
    {
        bitmapResource.recycle();
    }

    @Override
    public void onEvent()
    {
        // Forwards the event only when the wrapped resource implements Callback; otherwise this
        // does nothing.
        if (bitmapResource instanceof Callback)
            ((Callback) bitmapResource).onEvent();
    }

    @Deprecated
    public static BitmapDrawableResource2 createFromBitmap(Resources resources, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap bitmap)
    {
        // If obtain yields null, create returns null and the cast passes it through, so this can
        // return null.
        return (BitmapDrawableResource2) create(resources, BitmapResource.obtain(bitmap, bitmapPool));
    }

    @Deprecated
    public static BitmapDrawableResource2 createFromContext(Context context, Bitmap bitmap)
    {
        return (BitmapDrawableResource2) create(context.getResources(),
                BitmapResource.obtain(bitmap, com.bumptech.glide.Glide.get(context).getBitmapPool()));
    }
}
