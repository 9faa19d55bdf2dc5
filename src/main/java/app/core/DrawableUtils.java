/*
 * Builds view backgrounds and applies them: it looks up theme colors and drawables, builds flat
 * color state lists, rounded-rectangle masks and ripple wrappers. On Lollipop and newer,
 * state-list backgrounds are wrapped in a RippleDrawable whose mask is a rounded rectangle. Older
 * releases get the state list alone, which then also maps an extra state to the pressed color.
 * setRippleBackgroundColors and setBackgroundDrawableRes turn resource ids into drawables and pass
 * them to setViewBackground.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.R;
import androidx.core.view.ViewCompat;

import java.util.Arrays;

public final class DrawableUtils {
    @ColorInt
    public static int getRippleColor(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorControlHighlight, outValue, true);
        if (VersionUtils.isAtLeastM()) {
            return context.getColor(outValue.resourceId);
        }
        return context.getResources().getColor(outValue.resourceId);
    }

    /**
     * Returns null instead of throwing when the resource cannot be loaded, so callers such as
     * getSelectableItemBackground and setBackgroundDrawableRes may pass null on.
     */
    public static Drawable getDrawableCompat(Context context, @DrawableRes int res) {
        try {
            if (VersionUtils.isAtLeastLollipop()) {
                // From Lollipop the theme is passed, so theme attributes inside the drawable
                // resolve against the context's theme.
                return context.getResources().getDrawable(res, context.getTheme());
            }
            return context.getResources().getDrawable(res);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On Lollipop and newer the rounded-rectangle layer acts as the ripple mask, so the ripple is
     * clipped to corners of radius 3. Earlier releases return content unchanged and show no
     * ripple.
     */
    public static Drawable withRipple(Drawable content, @ColorInt int rippleColor) {
        if (VersionUtils.isAtLeastLollipop()) {
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), content, createRoundRectDrawable(-16777216));
            return rippleDrawable;
        }
        return content;
    }

    public static Drawable createRippleBackground(@ColorInt int normalColor, @ColorInt int pressedColor, @ColorInt int rippleColor) {
        // The state list is built before the version check because it is either the ripple's
        // content or, before Lollipop, the whole background.
        StateListDrawable stateDrawable = createStateListDrawable(normalColor, pressedColor);
        if (VersionUtils.isAtLeastLollipop()) {
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), stateDrawable, createRoundRectDrawable(normalColor));
            return rippleDrawable;
        }
        return stateDrawable;
    }

    /**
     * RoundRectShape takes eight radii as x/y pairs for the four corners, so every corner gets
     * radius 3. The null inset arrays make the shape a filled rectangle with no hole.
     */
    public static Drawable createRoundRectDrawable(@ColorInt int color) {
        float[] radius = new float[8];
        Arrays.fill(radius, 3.0f);
        RoundRectShape r = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(r);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static Drawable getSelectableItemBackground(Context context) {
        TypedValue outValue = new TypedValue();
        // The attribute is resolved with references followed, and its resourceId is then loaded
        // through getDrawableCompat, so the result can be null.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        return getDrawableCompat(context, outValue.resourceId);
    }

    /**
     * StateListDrawable picks the first entry whose state set matches. The empty state set matches
     * everything, so it must be added last or it would hide the pressed-color entries.
     */
    public static StateListDrawable createStateListDrawable(@ColorInt int normalColor, @ColorInt int pressedColor) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{16843518}, createColorDrawable(pressedColor));
        if (!VersionUtils.isAtLeastLollipop()) {
            d.addState(new int[]{16842919}, createColorDrawable(pressedColor));
        }
        d.addState(new int[0], createColorDrawable(normalColor));
        // Fade animations are set on releases before Lollipop and from Oreo onward, and left off
        // only in between.
        if (!VersionUtils.isAtLeastLollipop() || VersionUtils.isAtLeastO()) {
            d.setEnterFadeDuration(200);
            d.setExitFadeDuration(200);
        }
        return d;
    }

    /**
     * The arguments are color resource ids, so they are turned into color ints with the API that
     * fits the release before the background is built.
     */
    public static void setRippleBackgroundColors(View v, @ColorRes int normalColor, @ColorRes int pressedColor, @ColorRes int rippleColor) {
        Context context = v.getContext();
        Drawable bg = VersionUtils.isAtLeastM() ? createRippleBackground(context.getColor(normalColor), context.getColor(pressedColor), context.getColor(rippleColor)) : createRippleBackground(context.getResources().getColor(normalColor), context.getResources().getColor(pressedColor), context.getResources().getColor(rippleColor));
        setViewBackground(v, bg);
    }

    public static void setBackgroundDrawableRes(View view, @DrawableRes int resId) {
        Context context = view.getContext();
        Drawable drawable = getDrawableCompat(context, resId);
        setViewBackground(view, drawable);
    }

    public static ColorDrawable createColorDrawable(@ColorInt int color) {
        return new ColorDrawable(color);
    }

    /**
     * ViewCompat picks the background setter that suits the running release, so callers need no
     * version check.
     */
    public static void setViewBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
