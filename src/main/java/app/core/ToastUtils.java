/*
 * Shows short or long toasts from text or a string resource, some with a restyled message view.
 * Every method shares the static toast field. Each cancels the previous toast, creates a new one
 * from the application context and then shows it, so a new call replaces the one on screen. Styled
 * variants call applyStyle after creating the toast and before showing it, since applyStyle works
 * on whatever the field holds.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    public static final String TAG = "hd4";
    /**
     * Replaced on every call. applyStyle reads this field, so it must already hold a toast when
     * applyStyle runs.
     */
    public static Toast toast;

    /**
     * 修改toast样式
     */
    public static void showWithStyle(Context context, CharSequence string, int background, int color) {
        if (toast != null) {
            toast.cancel();
        }
        // Using the application context keeps the static field from referencing the caller's
        // activity.
        toast = Toast.makeText(context.getApplicationContext(), string, Toast.LENGTH_SHORT);
        // 3个参数依次是 对齐方式、x偏移、y偏移。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below API 30 the toast sits at the bottom, 200 pixels up; from API 30 onward the
            // system position is kept.
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        applyStyle(context, background, color);
        toast.show();
    }

    public static void applyStyle(Context context, int background, int color) {
        try {
            // When getView returns null, the toast is shown unstyled.
            final View toastView = toast.getView();
            if (null != toastView) {
                // The outer view is made transparent so that only the message's own background
                // resource shows, padded 60 pixels left and right and 30 pixels top and bottom.
                toastView.setBackgroundColor(Color.TRANSPARENT);
                final TextView textView = toastView.findViewById(android.R.id.message);
                if (null != textView) {
                    textView.setPadding(60, 30, 60, 30);
                    textView.setBackgroundResource(background);
                    // background goes to setBackgroundResource, so it is a drawable resource id;
                    // color is resolved through ColorResources.getColor with the context.
                    textView.setTextColor(ColorResources.getColor(context, color));
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller still shows the toast, possibly without
            // styling.
            Logger.error(TAG, "changedStyle", e);
        }
    }

    /**
     * 显示短消息的自定义Toast
     */
    public static void showShort(Context context, int stringId) {
        if (toast != null) {
            toast.cancel();
        }
        // stringId must name a string resource, or makeText throws Resources.NotFoundException.
        toast = Toast.makeText(context.getApplicationContext(), stringId, Toast.LENGTH_SHORT);
        // 3个参数依次是 对齐方式、x偏移、y偏移。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        toast.show();
    }

    /**
     * 修改toast样式
     */
    public static void showWithStyle(Context context, int stringId, int background, int color) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), stringId, Toast.LENGTH_SHORT);
        // 3个参数依次是 对齐方式、x偏移、y偏移。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        applyStyle(context, background, color);
        toast.show();
    }

    public static void showShort(Context context, CharSequence string) {
        if (toast != null) {
            toast.cancel();
        }
        // Unlike the other methods, this overload sets no gravity on any API level.
        toast = Toast.makeText(context.getApplicationContext(), string, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示长消息的自定义Toast
     */
    public static void showLong(Context context, int stringId) {
        if (toast != null) {
            toast.cancel();
        }
        // LENGTH_LONG is the only change from showShort with a resource id.
        toast = Toast.makeText(context.getApplicationContext(), stringId, Toast.LENGTH_LONG);
        // 3个参数依次是 对齐方式、x偏移、y偏移。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        toast.show();
    }

    /**
     * 修改toast样式
     */
    public static void showWithStyle2(Context context, CharSequence string, int background, int color) {
        if (toast != null) {
            toast.cancel();
        }
        // Runs the same steps as showWithStyle with the same arguments.
        toast = Toast.makeText(context.getApplicationContext(), string, Toast.LENGTH_SHORT);
        // 3个参数依次是 对齐方式、x偏移、y偏移。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        applyStyle(context, background, color);
        toast.show();
    }

    /**
     * 修改toast样式
     */
    public static void showWithStyle2(Context context, int stringId, int background, int color) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), stringId, Toast.LENGTH_SHORT);
        // 3个参数依次是 对齐方式、x偏移、y偏移。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        applyStyle(context, background, color);
        toast.show();
    }

    public static void showLong(Context context, CharSequence string) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), string, Toast.LENGTH_LONG);
        // 3个参数依次是 对齐方式、x偏移、y偏移。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }
        toast.show();
    }

}
