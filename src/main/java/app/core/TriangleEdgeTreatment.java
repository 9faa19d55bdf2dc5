/*
 * Draws a shape edge as a curved notch, dented inward or bumped outward at the given center,
 * scaled by size and interpolation.
 */
package app.core;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

import androidx.annotation.NonNull;

public class TriangleEdgeTreatment extends EdgeTreatment {
    public final float size;
    public final boolean inside;

    public TriangleEdgeTreatment(float size, boolean inside) {
        this.size = size;
        this.inside = inside;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        if (this.inside) {
            // Inside curves toward positive y, outside toward negative y; with size 10 and
            // interpolation 0.5 the inside control point sits at 5, so the curve's midpoint
            // reaches 2.5.
            shapePath.lineTo(center - this.size * interpolation, 0.0F);
            shapePath.quadToPoint(center, this.size * interpolation, center + this.size * interpolation, 0.0F);
            shapePath.lineTo(length, 0.0F);
        } else {
            shapePath.quadToPoint(center - this.size * interpolation, 0.0F, center, -this.size * interpolation);
            shapePath.quadToPoint(center + this.size * interpolation, 0.0F, length, 0.0F);
        }

    }
}
