/*
 * Shows Glide-loaded bitmaps in an ImageView, turning each Bitmap into a BitmapDrawable for the
 * thumbnail target base class.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BitmapViewTarget extends com.bumptech.glide.request.target.ThumbnailImageViewTarget<Bitmap> {
    public BitmapViewTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public BitmapViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public Drawable getDrawable(Bitmap bitmap) {
        // Passing the view's Resources lets the drawable take the display density for scaling.
        return new BitmapDrawable(view.getResources(), bitmap);
    }
}
