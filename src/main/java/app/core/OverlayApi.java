package app.core;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * An overlay over a ViewGroup: drawables as in any view overlay, and views too.
 */
public interface OverlayApi extends com.google.android.material.internal.ViewOverlayImpl {
    void add(@NonNull View view);

    void remove(@NonNull View view);
}
