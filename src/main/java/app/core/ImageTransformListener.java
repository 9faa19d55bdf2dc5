/*
 * Callback that gets an ImageView with a scale factor and a rotation in degrees.
 */
package app.core;

import android.widget.ImageView;

public interface ImageTransformListener {

    public void onTransform(ImageView imageView, float scaleFactor, float rotationDegrees);
}
