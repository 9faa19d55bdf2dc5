/*
 * Sets an activity window's alpha, clamped to [0, 1], and dims whatever lies behind the window
 * whenever it is not fully opaque; resetting restores alpha 1 with no dimming. Both methods do
 * nothing for a null activity.
 */
package app.core;

import kotlin.jvm.JvmStatic;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口透明度工具
 */
public final class WindowBrightness
{
    /**
     * The methods are static and keep no state, so this instance is never needed to call them.
     */
    @NonNull2
    public static final WindowBrightness INSTANCE = new WindowBrightness();

    /**
     * 设置窗口透明度，超出 [0, 1] 的值会被截取
     * <p>
     *
     * @param brightness 窗口透明度
     */
    @JvmStatic
    public static final void setBrightness(@Nullable3 Activity activity, float brightness) {
        if (activity != null) {
            float brightnessFinal;
            // Clamp: 1.5 becomes 1.0 and -0.2 becomes 0.0, while 0.6 passes through.
            if (brightness > 1.0f) {
                brightnessFinal = 1.0f;
            } else {
                brightnessFinal = brightness < 0.0f ? 0.0f : brightness;
            }

            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = brightnessFinal;

            // Only exactly 1.0 counts as opaque, so any value below 1 turns dimming on.
            boolean isOpaque = brightnessFinal == 1.0f;
            if (isOpaque) {
                //取消背景变暗
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                //背景变暗
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Writing the modified params back makes the new alpha apply to the window.
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * 重置窗口透明度
     * <p>
     */
    @JvmStatic
    public static final void resetBrightness(@Nullable3 Activity activity) {
        if (activity != null) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            //完全不透明
            attributes.alpha = 1.0f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(attributes);
        }
    }
}
