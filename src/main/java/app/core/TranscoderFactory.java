/*
 * Chooses a Glide ImageView target from the requested resource class: Bitmap yields a
 * BitmapViewTarget, any Drawable subtype a DrawableImageViewTarget, and anything else throws.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Creates an image view target matching the requested resource class
 */
public class TranscoderFactory {
    
    @NonNull
    public <Z> com.bumptech.glide.request.target.ViewTarget<ImageView, Z> getTranscoder(@NonNull ImageView imageView, @NonNull Class<Z>
            defaultClass) {
        // Bitmap must match exactly, while Drawable accepts subclasses such as BitmapDrawable via
        // isAssignableFrom.
        if (Bitmap.class.equals(defaultClass)) {
            return (com.bumptech.glide.request.target.ViewTarget<ImageView, Z>) new BitmapViewTarget(imageView);
        } else if (Drawable.class.isAssignableFrom(defaultClass)) {
            return (com.bumptech.glide.request.target.ViewTarget<ImageView, Z>) new com.bumptech.glide.request.target.DrawableImageViewTarget(imageView);
        } else {
            // Any other class, such as String, fails here rather than returning null.
            throw new IllegalArgumentException("Unhandled class: " + defaultClass + ", try .as*(Class)" +
                    
                    ".transcode(ResourceTranscoder)");
        }
    }
}
