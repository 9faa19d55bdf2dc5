/*
 * Implements OverlayApi from API 18 by forwarding each add and remove of a drawable or view to the
 * ViewGroupOverlay of the host group given at construction.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public class OverlayWrapper implements OverlayApi {

    public final ViewGroupOverlay overlay;

    public OverlayWrapper(@NonNull ViewGroup hostView) {
        // The overlay is fetched once and kept; it is drawn above the host's own content.
        this.overlay = hostView.getOverlay();
    }

    @Override
    public void add(@NonNull Drawable drawable) {
        this.overlay.add(drawable);
    }

    @Override
    public void remove(@NonNull Drawable drawable) {
        this.overlay.remove(drawable);
    }

    @Override
    public void add(@NonNull View view) {
        this.overlay.add(view);
    }

    @Override
    public void remove(@NonNull View view) {
        this.overlay.remove(view);
    }
}
