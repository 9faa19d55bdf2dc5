package app.core;

import android.hardware.display.Curve;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public interface CurveFactory {
    /**
     * Implementations build a curve from four control values; API 21 and up.
     */
    Curve createCurve(float controlPointA, float controlPointB, float controlPointC, float controlPointD);
}
