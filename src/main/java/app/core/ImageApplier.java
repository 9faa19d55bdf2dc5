/*
 * Callback that applies an image to the ImageView it receives.
 */
package app.core;

import android.widget.ImageView;

public interface ImageApplier {

    void applyImage(ImageView view);
}
