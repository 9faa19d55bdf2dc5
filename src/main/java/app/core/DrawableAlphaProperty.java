/*
 * Property adapter that lets Android property animations read and write a Drawable's alpha through
 * getAlpha and setAlpha, with one shared instance in ALPHA.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

/**
 * Implementation of {@link Property} that animates a Drawable's alpha property.
 */
public class DrawableAlphaProperty extends Property<Drawable, Integer> {

    public static final Property<Drawable, Integer> ALPHA =
            new DrawableAlphaProperty();

    public final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    @Nullable
    public Integer get(@NonNull Drawable drawable) {
            return drawable.getAlpha();
    }

    @Override
    public void set(@NonNull Drawable drawable, @NonNull Integer alpha) {
            // Drawable alpha runs from 0 (transparent) to 255 (opaque); the boxed Integer is
            // unboxed here, so a null value throws.
            drawable.setAlpha(alpha);
    }

}
