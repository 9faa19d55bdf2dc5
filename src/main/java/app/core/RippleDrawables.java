/*
 * Builds view background drawables and applies them. Theme lookups resolve the ripple color and
 * the selectable background. Resource colors feed a state list of plain color drawables, and when
 * VersionUtils.isAtLeastLollipop() is true that list is wrapped in a RippleDrawable with a rounded
 * mask; otherwise a pressed state stands in for the ripple. setRippleBackground and
 * setBackgroundRes resolve the resources and pass the result through setBackground to ViewCompat.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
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

public final class RippleDrawables {

    @ColorInt
    public static int getRippleColor(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // resolveRefs true follows references. resourceId stays 0 when the attribute holds a
        // literal color, and that color is then returned straight from data.
        theme.resolveAttribute(R.attr.colorControlHighlight, typedValue, true);
        if (typedValue.resourceId == 0) {
            return typedValue.data;
        }
        // The Context path is used when VersionUtils.isAtLeastM() is true and the Resources path
        // otherwise; both look up the resolved color resource.
        return VersionUtils.isAtLeastM()
                ? context.getColor(typedValue.resourceId)
                : context.getResources().getColor(typedValue.resourceId);
    }

    public static Drawable getDrawableSafe(Context context, @DrawableRes int drawableRes) {
        // Any exception, such as a missing resource or id 0, becomes a null return, so callers
        // must handle null.
        try {
            if (VersionUtils.isAtLeastLollipop()) {
                return context.getResources().getDrawable(drawableRes, context.getTheme());
            } else {
                return context.getResources().getDrawable(drawableRes);
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * When VersionUtils.isAtLeastLollipop() is false, the drawable comes back without a ripple.
     */
    public static Drawable createRipple(Drawable drawable, @ColorInt int rippleColor) {
        if (VersionUtils.isAtLeastLollipop()) {
            // A black rounded rectangle serves as the mask, which limits the ripple to those
            // rounded bounds.
            return new RippleDrawable(ColorStateList.valueOf(rippleColor),
                    drawable, createMaskShape(Color.BLACK));
        } else {
            return drawable;
        }
    }


    public static Drawable createRippleOverState(@ColorInt int normalColor, @ColorInt int pressedColor, @ColorInt int rippleColor) {
        if (VersionUtils.isAtLeastLollipop()) {
            Drawable content = createStateBackground(normalColor, pressedColor);
            // The state list is the ripple's content, and normalColor paints the rounded mask.
            Drawable maskShape = createMaskShape(normalColor);
            return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, maskShape);
        } else {
            return createStateBackground(normalColor, pressedColor);
        }
    }

    public static Drawable createMaskShape(@ColorInt int color) {
        float[] peripheryRadii = new float[8];
        // All eight radii, an x and a y for each of the four corners, are 3 pixels; null inset and
        // inner radii give a filled shape.
        Arrays.fill(peripheryRadii, 3);
        RoundRectShape roundRectShape = new RoundRectShape(peripheryRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    public static Drawable getSelectableBackground(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Unlike getRippleColor, resourceId is passed on unchecked. If the attribute did not
        // resolve to a resource, getDrawableSafe gets 0 and returns null.
        theme.resolveAttribute(androidx.appcompat.R.attr.selectableItemBackground, typedValue, true);
        return getDrawableSafe(context, typedValue.resourceId);
    }

    public static StateListDrawable createStateBackground(@ColorInt int normal, @ColorInt int highlight) {
        StateListDrawable SateDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the empty catch-all state must
        // be added last or it would hide the activated and pressed entries.
        SateDrawable.addState(new int[]{android.R.attr.state_activated}, createColorDrawable(highlight));
        if(!VersionUtils.isAtLeastLollipop()){
            // The pressed entry is added only when isAtLeastLollipop() is false; otherwise the
            // ripple in createRippleOverState shows presses.
            SateDrawable.addState(new int[]{android.R.attr.state_pressed}, createColorDrawable(highlight));
        }
        SateDrawable.addState(new int[]{}, createColorDrawable(normal));
        if(!VersionUtils.isAtLeastLollipop() || VersionUtils.isAtLeastO()){
            // 200 ms fades are set in every case except when isAtLeastLollipop() is true and
            // isAtLeastO() is false.
            SateDrawable.setEnterFadeDuration(200);
            SateDrawable.setExitFadeDuration(200);
        }
        return SateDrawable;
    }

    public static void setRippleBackground(View view, @ColorRes int normalColorRes, @ColorRes int highlightColorRes, @ColorRes int rippleColorRes) {
        @ColorInt int normalColor;
        @ColorInt int highlightColor;
        @ColorInt int rippleColor;
        Context context = view.getContext();

        // A missing color id throws Resources.NotFoundException, which is not caught here.
        if (VersionUtils.isAtLeastM()) {
            normalColor = context.getColor(normalColorRes);
            highlightColor = context.getColor(highlightColorRes);
            rippleColor = context.getColor(rippleColorRes);
        }
        else {
            normalColor = context.getResources().getColor(normalColorRes);
            highlightColor = context.getResources().getColor(highlightColorRes);
            rippleColor = context.getResources().getColor(rippleColorRes);
        }
        Drawable drawable = createRippleOverState(normalColor, highlightColor, rippleColor);
        setBackground(view, drawable);
    }

    public static void setBackgroundRes(View view, @DrawableRes int drawableRes) {
        Context context = view.getContext();
        // getDrawableSafe may return null, in which case the view's background is cleared.
        setBackground(view, getDrawableSafe(context, drawableRes));
    }


    public static ColorDrawable createColorDrawable(@ColorInt int color) {
        return new ColorDrawable(color);
    }

    public static void setBackground(View view, Drawable drawable) {
        // ViewCompat picks the background setter that suits the device's API level.
        ViewCompat.setBackground(view, drawable);
    }
}
