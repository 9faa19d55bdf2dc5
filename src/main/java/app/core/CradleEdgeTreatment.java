package app.core;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Define the cradle-like edge shape.
 */
public class CradleEdgeTreatment extends EdgeTreatment implements Cloneable {

    public static final int ANGLE_90 = 90;
    public static final int ANGLE_180 = 180;
    public static final int ANGLE_270 = 270;
    public static final int ANGLE_180_ALT = 180;

    // Added to the arc angle when the cradle angle is set explicitly
    public static final float ANGLE_OFFSET = 1.75f;

    public float edgeHeight;
    public float cradleDiameter;
    public float horizontalOffset;
    public float cornerRadius;
    public float cradleVerticalOffset;
    /**
     * -1 means no explicit angle, which getEdgePath treats as the single-arc baseline shape.
     */
    public float cradleAngle = -1f;

    /**
     * Create a new cradle-edge corner treatment.
     */
    public CradleEdgeTreatment(float cornerRadius, float edgeHeight, float cradleVerticalOffset) {
        this.cornerRadius = cornerRadius;
        this.edgeHeight = edgeHeight;
        // Goes through the setter so a negative offset throws here too. cradleDiameter stays 0, so
        // the edge draws straight until a diameter is set.
        setCradleVerticalOffset(cradleVerticalOffset);
        horizontalOffset = 0f;
    }

    /**
     * Draw the cradle-like edge.
     *
     * @param length        The length of this edge.
     * @param offset        The offset on this edge's parent.
     * @param interpolation The amount we should interpolate between the straight-line and fully-cradled state.
     * @param shapePath     The path that will be adjusted based on the configured shape.
     */
    @Override
    public void getEdgePath(
            float length,
            float offset,
            float interpolation,
            @NonNull ShapePath shapePath) {
        // With no cradle there is nothing to cut out, so the whole edge is one line.
        if (cradleDiameter == 0) {
            // Draw a straight line
            shapePath.lineTo(length, 0f);
            return;
        }

        // Cradle radius grown by one corner radius, e.g. diameter 56 and corner 4 give (56 + 8) /
        // 2 = 32.
        float limitedCradleRadius = (cradleDiameter + cornerRadius * 2f) / 2.0f;
        float maxCutoff = interpolation * edgeHeight;
        float offset2 = offset + horizontalOffset;
        // Interpolation 0 yields exactly the radius, which the check below turns into a straight
        // line; interpolation 1 yields the configured offset.
        float cradleVerticalOffset2 =
                (1 - interpolation) * limitedCradleRadius + interpolation * cradleVerticalOffset;

        // At or beyond one radius the cradle no longer dips into the edge, and the square root
        // below would go negative and give NaN.
        if ((cradleVerticalOffset2 / limitedCradleRadius) >= 1.0f) {
            // Draw a straight line
            shapePath.lineTo(length, 0f);
            return;
        }

        float cradleAngle2 = interpolation * cradleAngle;
        // Baseline when no angle was set or when twice the angle is within 0.1 of the diameter.
        boolean isBaseline = cradleAngle == -1.0f
                || Math.abs(cradleAngle * 2f - cradleDiameter) < 0.1f;

        float middleAngleOffset = 0f;
        // The two-arc shape ignores the vertical offset and shifts the arc start by ANGLE_OFFSET
        // degrees.
        if (!isBaseline) {
            middleAngleOffset = ANGLE_OFFSET;
            cradleVerticalOffset2 = 0f;
        }

        // Half width where the enlarged circle meets the edge, e.g. radius 32, offset 0, cutoff 8:
        // sqrt(40² − 8²) ≈ 39.19.
        float dist = (float) Math.sqrt(
                (limitedCradleRadius + maxCutoff) * (limitedCradleRadius + maxCutoff)
                        - (cradleVerticalOffset2 + maxCutoff) * (cradleVerticalOffset2 + maxCutoff));
        float x1 = offset2 - dist;
        float x2 = offset2 + dist;
        // Angle the rounding arcs turn through; with the numbers above atan(39.19 / 8) ≈ 78.5°, so
        // start ≈ 11.5°.
        float rawAngle = (float) Math.toDegrees(Math.atan(dist / (cradleVerticalOffset2 + maxCutoff)));
        float start = 90f - rawAngle + middleAngleOffset;

        // Runs to the left tangent point, then rounds into the cradle with an arc of radius
        // maxCutoff.
        shapePath.lineTo(x1, 0f);
        shapePath.addArc(
                x1 - maxCutoff,
                0f,
                x1 + maxCutoff,
                maxCutoff * 2f,
                270f,
                rawAngle);

        // Make a bubble cut-out (via an inverted arc)
        // In the baseline case it is a single arc, otherwise two arcs joined by a line
        if (isBaseline) {
            // Sweep 2·start − 180 is negative while start is under 90, about −157° in the example,
            // so the arc runs the opposite way and forms the cut-out.
            shapePath.addArc(
                    offset2 - limitedCradleRadius,
                    -limitedCradleRadius - cradleVerticalOffset2,
                    offset2 + limitedCradleRadius,
                    limitedCradleRadius - cradleVerticalOffset2,
                    ANGLE_180 - start,
                    2f * start - ANGLE_180);
        } else {
            // Each side arc takes half the baseline sweep; the line between them bridges the
            // bottom of the cradle.
            shapePath.addArc(
                    offset2 - limitedCradleRadius,
                    -(cradleAngle2 + cornerRadius),
                    offset2 - limitedCradleRadius + (cornerRadius + cradleAngle2 * 2f),
                    cornerRadius + cradleAngle2,
                    ANGLE_180 - start,
                    (2f * start - ANGLE_180) / 2.0f);

            shapePath.lineTo(
                    offset2 + limitedCradleRadius - (cornerRadius / 2.0f + cradleAngle2),
                    cornerRadius + cradleAngle2);

            shapePath.addArc(
                    offset2 + limitedCradleRadius - (cornerRadius + cradleAngle2 * 2f),
                    -(cornerRadius + cradleAngle2),
                    offset2 + limitedCradleRadius,
                    cornerRadius + cradleAngle2,
                    90f,
                    start + -90f);
        }

        // Mirrors the first rounding arc at the right tangent point, ending back on the edge.
        shapePath.addArc(
                x2 - maxCutoff,
                0f,
                x2 + maxCutoff,
                maxCutoff * 2f,
                270f - rawAngle,
                rawAngle);

        shapePath.lineTo(length, 0f);
    }

    /**
     * Sets the vertical cradle offset; it must not be negative.
     */
    public void setCradleVerticalOffset(@FloatRange(from = 0) float cradleVerticalOffset) {
        // Zero is accepted; only negative values throw.
        if (cradleVerticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.cradleVerticalOffset = cradleVerticalOffset;
    }

    /**
     * Returns the cradle's arc angle.
     */
    public float getCradleAngle() {
        return cradleAngle;
    }

    /**
     * Returns the vertical cradle offset.
     */
    public float getCradleVerticalOffset() {
        return cradleVerticalOffset;
    }

    /**
     * Return the corner radius.
     */
    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Return the edge size.
     */
    public float getEdgeHeight() {
        return edgeHeight;
    }

    /**
     * Return the cradle diameter.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float getCradleDiameter() {
        return cradleDiameter;
    }

    /**
     * Return the horizontal offset to draw the edge path at.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float getHorizontalOffset() {
        return horizontalOffset;
    }

    /**
     * Sets the cradle shape angle.
     */
    public void setCradleAngle(float arcAngle) {
        this.cradleAngle = arcAngle;
    }

    /**
     * Set the corner radius.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Set the cradle diameter.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setCradleDiameter(float cradleDiameter) {
        this.cradleDiameter = cradleDiameter;
    }

    /**
     * Set the edge size.
     */
    public void setEdgeHeight(float edgeHeight) {
        this.edgeHeight = edgeHeight;
    }

    /**
     * Set a horizontal offset on where to draw the edge path.
     */
    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }
}
