/*
 * Adapts a Glide drawable transition factory so that resources of type R can use drawable
 * transitions. build asks the wrapped factory for a Transition<Drawable> and wraps it in
 * WrappedResource. When the transition runs, WrappedResource turns R into a Bitmap through the
 * subclass's toBitmap, puts it in a BitmapDrawable made with the target view's Resources, and
 * hands that to the wrapped transition.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public abstract class BitmapResourceTranscoder<R> implements com.bumptech.glide.request.transition.TransitionFactory<R> {
    public final com.bumptech.glide.request.transition.TransitionFactory<Drawable> drawableTranscoder;

    /**
     * Subclasses supply the conversion; it runs on every transition call with the loaded resource.
     */
    public abstract Bitmap toBitmap(R r);

    public BitmapResourceTranscoder(com.bumptech.glide.request.transition.TransitionFactory<Drawable> drawableTranscoder) {
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public com.bumptech.glide.request.transition.Transition<R> build(DataSource dataSource, boolean isMemoryCacheable) {
        return new WrappedResource(this.drawableTranscoder.build(dataSource, isMemoryCacheable));
    }

    public final class WrappedResource implements com.bumptech.glide.request.transition.Transition<R> {
        public final com.bumptech.glide.request.transition.Transition<Drawable> wrapped;

        public WrappedResource(com.bumptech.glide.request.transition.Transition<Drawable> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public boolean transition(R source, com.bumptech.glide.request.transition.Transition.ViewAdapter options) {
            // Passing the view's Resources lets the BitmapDrawable take the display density.
            Resources res = options.getView().getResources();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(res, BitmapResourceTranscoder.this.toBitmap(source));
            return this.wrapped.transition(bitmapDrawable, options);
        }
    }
}
