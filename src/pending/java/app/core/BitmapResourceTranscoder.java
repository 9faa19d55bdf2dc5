package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public abstract class BitmapResourceTranscoder<R> implements Transcoder<R> {
    public final Transcoder<Drawable> drawableTranscoder;

    public abstract Bitmap toBitmap(R r);

    public BitmapResourceTranscoder(Transcoder<Drawable> drawableTranscoder) {
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public ResourceTransition<R> transcode(DataSource dataSource, boolean isMemoryCacheable) {
        return new WrappedResource(this.drawableTranscoder.transcode(dataSource, isMemoryCacheable));
    }

    public final class WrappedResource implements ResourceTransition<R> {
        public final ResourceTransition<Drawable> wrapped;

        public WrappedResource(ResourceTransition<Drawable> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public boolean encode(R source, ResourceTransition.Options options) {
            Resources res = options.getContext().getResources();
            // Building the drawable with the context's Resources gives it that display's density
            // before it is passed to the wrapped encoder.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(res, BitmapResourceTranscoder.this.toBitmap(source));
            return this.wrapped.encode(bitmapDrawable, options);
        }
    }
}
