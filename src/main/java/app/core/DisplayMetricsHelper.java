/*
 * Caches screen size and density in static fields filled by init, then converts design-space and
 * dp values to pixels from them. Call init first: before it every field is zero, so both
 * conversions return 0.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class DisplayMetricsHelper {
    public static int screenWidth;
    public static int screenHeight;
    public static int dpWidth;
    public static int dpHeight;
    public static float density;

    public static void init(Context context) {
        // A null context returns early, leaving the fields as they were.
        if (context == null) {
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        // dp sizes are truncated, e.g. 1080 px at density 2.75 gives 392.
        dpWidth = (int) (screenWidth / metrics.density);
        dpHeight = (int) (screenHeight / metrics.density);
    }

    /**
     * Scales from a 320 dp wide design: at dpWidth 360 and density 3, 10 becomes 11.25 dp, then 34
     * px.
     */
    public static int designToPx(float designValue) {
        // 如果屏幕宽度（dp）不是设计图的320，则按比例换算
        if (dpWidth != 320) {
            designValue = designValue * dpWidth / 320;
        }
        return dpToPx(designValue);
    }

    public static int dpToPx(float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 设置控件的内边距：左右按设计图的分辨率换算，上下按dp换算
     *
     * @param view
     * @param left   左
     * @param top    上
     * @param right  右
     * @param bottom 底部
     */
    public static void setPadding(View view, float left, float top, float right, float bottom) {
        view.setPadding(
                designToPx(left),
                dpToPx(top),
                designToPx(right),
                dpToPx(bottom)
        );
    }
}
