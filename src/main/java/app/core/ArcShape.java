/*
 * Builds a Material edge path of two straight segments that rise from either side of the center to
 * a peak, both sized from a radius.
 */
package app.core;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

import androidx.annotation.NonNull;

/**
 * Edge treatment that draws two straight segments meeting in a point at the edge center.
 */
public final class ArcShape extends EdgeTreatment {
    public final float radius;

    public ArcShape(float radius) {
        this.radius = radius - 0.001f;
    }

    @Override
    public void getEdgePath(
            float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        // x2 and h2 both equal radius·√2/2; for a radius near 10 the ends sit 7.07 either side of
        // center at y 2.93, and the peak sits at y −4.14.
        float x2 = (float) (radius * Math.sqrt(2) / 2);
        float h2 = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(x2, 2));
        shapePath.reset(
                center - x2, (float) -(radius * Math.sqrt(2) - radius) + h2);
        shapePath.lineTo(center, (float) -(radius * Math.sqrt(2) - radius));
        shapePath.lineTo(center + x2, (float) -(radius * Math.sqrt(2) - radius) + h2);
    }

    public boolean forceIntersection() {
        return true;
    }
}
