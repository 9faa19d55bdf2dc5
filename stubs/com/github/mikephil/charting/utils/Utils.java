/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which is not served: the members the app calls, drawing the data it is given. */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Utils {
    private static float density = -1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        // Before init, uses the system density; the library instead logs an error and returns dp
        // unchanged.
        if (density < 0f) density = Resources.getSystem().getDisplayMetrics().density;
        return dp * density;
    }

    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }

    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float drawY = y - fm.ascent * (1f - (anchor == null ? 0f : anchor.y));
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, drawY);
            c.drawText(text, x, drawY, paint);
            c.restore();
        } else {
            c.drawText(text, x, drawY, paint);
        }
    }
}
