/*
 * Static helpers for 3-element vectors, clamping, interpolation and angles in degrees. The angle
 * methods fold values into [0, 360) so comparisons work across the wrap point.
 */
package app.core;

import androidx.annotation.RestrictTo;

/**
 * A utility class for math functions.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MathUtils {

    /**
     * Treats the vector as a column despite the argument order, so each result entry is one matrix
     * row dotted with the vector.
     */
    public static double[] multiplyMatrixVector(double[] vec, double[][] mat) {
        double a = vec[0], b = vec[1], c = vec[2];
        return new double[]{
                a * mat[0][0] + b * mat[0][1] + c * mat[0][2],
                a * mat[1][0] + b * mat[1][1] + c * mat[1][2],
                a * mat[2][0] + b * mat[2][1] + c * mat[2][2]
        };
    }

    /**
     * Returns the sign of the value: -1 if value < 0, 1 if value > 0, or 0 otherwise
     */
    public static int sign(double value) {
        if (value < 0) {
            return -1;
        } else if (value == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Takes min and max before the value, and both overloads test the lower bound first.
     */
    public static double clamp(double min, double max, double value) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    public static int clamp(int min, int max, int value) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    /**
     * Gives the unsigned gap between two angles, at most 180 for inputs within one turn. For
     * example, 10 and 350 give 180 - |340 - 180| = 20.
     */
    public static double angleDifference(double a1, double a2) {
        return 180 - Math.abs(Math.abs(a1 - a2) - 180);
    }

    public static double lerp(double start, double stop, double amount) {
        return (1 - amount) * start + amount * stop;
    }

    /**
     * Determines the sign of the shortest rotation from beginAngle to endAngle.
     */
    public static double shortestRotationSign(double beginAngle, double endAngle) {
        // Equal angles give 1.0, since the normalized difference 0 passes the <= 180 test; a
        // difference of exactly 180 also counts as positive.
        return MathUtils.normalizeAngle(endAngle - beginAngle) <= 180.0 ? 1.0 : -1.0;
    }

    public static double normalizeAngle(double angle) {
        // Java's % keeps the sign of the dividend, so -30 % 360 is -30, and the adjustment below
        // turns it into 330.
        double angleResult = angle % 360;
        if (angleResult < 0) {
            angleResult += 360.0;
        }
        return angleResult;
    }

    public static int normalizeAngle(int angle) {
        int angleResult = angle % 360;
        if (angleResult < 0) {
            angleResult += 360;
        }
        return angleResult;
    }
}
