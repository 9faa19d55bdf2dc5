/*
 * Static helpers for Android drawables. They stack one drawable over another and size it to fit,
 * apply or clear tints, build a color filter from a tint list, set outline paths by API level,
 * edit state-set arrays and read the root attributes of an XML resource. The methods share no
 * state. Both tintDrawable variants go through applyTint, and the zero padding left by
 * removeCheckedState is reused by addCheckedState.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.XmlRes;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP})
public final class DrawableUtils2 {

    // Returns the other argument when either one is null. Otherwise it stacks the background and
    // then the foreground in a LayerDrawable, and sizes layer 1 to fit inside the background while
    // keeping its aspect ratio.
    @Nullable
    public static Drawable createCenteredLayer(@Nullable Drawable backgroundLayer, @Nullable Drawable foregroundLayer) {
        if (backgroundLayer == null) {
            return foregroundLayer;
        }
        if (foregroundLayer == null) {
            return backgroundLayer;
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[]{backgroundLayer, foregroundLayer});
        int foregroundWidth = foregroundLayer.getIntrinsicWidth();
        int foregroundHeight = foregroundLayer.getIntrinsicHeight();
        // An intrinsic size of -1 in either dimension means the foreground has no size of its own,
        // so the else branch gives it the background's full size.
        if (foregroundLayer.getIntrinsicWidth() != -1 && foregroundLayer.getIntrinsicHeight() != -1) {
            // A foreground that already fits in both dimensions keeps its intrinsic size; only an
            // oversized one is scaled down.
            if (foregroundLayer.getIntrinsicWidth() > backgroundLayer.getIntrinsicWidth() || foregroundLayer.getIntrinsicHeight() > backgroundLayer.getIntrinsicHeight()) {
                float aspectRatio = (float) foregroundLayer.getIntrinsicWidth() / foregroundLayer.getIntrinsicHeight();
                // Comparing aspect ratios picks the limiting side: a foreground relatively wider
                // than the background is pinned to the background width, otherwise to its height.
                // Example: foreground 200x100 over background 100x100 gives ratio 2.0 >= 1.0, so
                // it becomes 100 wide and 100 / 2.0 = 50 high; the int casts truncate, so 100 /
                // 3.0 gives 33.
                if (aspectRatio >= (float) backgroundLayer.getIntrinsicWidth() / backgroundLayer.getIntrinsicHeight()) {
                    foregroundWidth = backgroundLayer.getIntrinsicWidth();
                    foregroundHeight = (int) (foregroundWidth / aspectRatio);
                } else {
                    foregroundHeight = backgroundLayer.getIntrinsicHeight();
                    foregroundWidth = (int) (foregroundHeight * aspectRatio);
                }
            }
        } else {
            foregroundWidth = backgroundLayer.getIntrinsicWidth();
            foregroundHeight = backgroundLayer.getIntrinsicHeight();
        }
        layers.setLayerSize(1, foregroundWidth, foregroundHeight);
        // Gravity 17 is set on layer 1, the foreground; layer 0 is left as added.
        layers.setLayerGravity(1, 17);
        return layers;
    }

    // A non-null tint list wraps and mutates the drawable so the tint stays on this instance
    // rather than on shared state. The result can be a different object, so callers must use the
    // return value. The mode is applied only when it is non-null. Without a tint list the drawable
    // comes back as is, mutated only when mutating is true.
    @Nullable
    public static Drawable applyTint(@Nullable Drawable drawable, @Nullable ColorStateList tintList, @Nullable PorterDuff.Mode tintMode, boolean mutating) {
        if (drawable == null) {
            return null;
        }
        if (tintList != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, tintList);
            if (tintMode != null) {
                DrawableCompat.setTintMode(drawable, tintMode);
            }
        } else if (mutating) {
            drawable.mutate();
        }
        return drawable;
    }

    // A color of 0 clears any tint list instead of tinting with that value; any other color is set
    // as a single tint.
    public static void setTintColor(@NonNull Drawable drawable, @ColorInt int color) {
        boolean hasTintColor = color != 0;
        if (hasTintColor) {
            DrawableCompat.setTint(drawable, color);
        } else {
            DrawableCompat.setTintList(drawable, null);
        }
    }

    @TargetApi(21)
    public static void setRippleRadius(@Nullable RippleDrawable rippleDrawable, int radius) {
        rippleDrawable.setRadius(radius);
    }

    // Returns null unless both the tint list and the mode are given. The color is picked for the
    // drawable's current state array, with 0 when the list has no match, so the filter reflects
    // only the state at call time.
    @Nullable
    public static PorterDuffColorFilter createTintFilter(@NonNull Drawable drawable, @Nullable ColorStateList tintStateList, @Nullable PorterDuff.Mode tintMode) {
        if (tintStateList == null || tintMode == null) {
            return null;
        }
        int tintColor = tintStateList.getColorForState(drawable.getState(), 0);
        return new PorterDuffColorFilter(tintColor, tintMode);
    }

    // Delegates with mutating false, so a null tint list returns the drawable untouched.
    @Nullable
    public static Drawable tintDrawable(@Nullable Drawable drawable, @Nullable ColorStateList tintStateList, @Nullable PorterDuff.Mode tintMode) {
        return applyTint(drawable, tintStateList, tintMode, false);
    }

    // Makes the same call as tintDrawable, so the two behave identically.
    @Nullable
    public static Drawable tintDrawableSimple(@Nullable Drawable drawable, @Nullable ColorStateList tintStateList, @Nullable PorterDuff.Mode tintMode) {
        return applyTint(drawable, tintStateList, tintMode, false);
    }

    // API 30 and up pass any path through. On 29 an IllegalArgumentException from setConvexPath is
    // caught and the outline is left as it was. Below 29 convexity is checked first, so a
    // non-convex path is skipped without error.
    public static void setOutlinePath(@NonNull Outline outline, @NonNull Path path) {
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException e) {
            }
        } else if (path.isConvex()) {
            outline.setConvexPath(path);
        }
    }

    // Copies every entry except the literal state value into an array of the same length, so each
    // removed entry leaves a trailing 0. Example: {a, 16842912, b} becomes {a, b, 0}.
    @NonNull
    public static int[] removeCheckedState(@NonNull int[] stateSet) {
        int[] newSet = new int[stateSet.length];
        int newPos = 0;
        for (int state : stateSet) {
            if (state != 16842912) {
                newSet[newPos] = state;
                newPos++;
            }
        }
        return newSet;
    }

    // Scans in order and stops at the first entry that is either the literal state value or 0. The
    // literal returns the input array itself. A 0 is overwritten in a clone with
    // android.R.attr.state_checked, so {a, b, 0} becomes {a, b, checked} without growing. Only
    // when neither is found is the array copied one slot longer and the state appended.
    @NonNull
    public static int[] addCheckedState(@NonNull int[] stateSet) {
        for (int i = 0; i < stateSet.length; i++) {
            int state = stateSet[i];
            if (state == 16842912) {
                return stateSet;
            }
            if (state == 0) {
                int[] newSet = (int[]) stateSet.clone();
                newSet[i] = android.R.attr.state_checked;
                return newSet;
            }
        }
        int[] newSet2 = Arrays.copyOf(stateSet, stateSet.length + 1);
        newSet2[stateSet.length] = android.R.attr.state_checked;
        return newSet2;
    }

    // Skips parser events until the first one numbered 2 or 1; anything but 2 there is reported as
    // a missing start tag. The first element's name must equal badgeElementName, and the returned
    // AttributeSet reads from the parser positioned at that element.
    @NonNull
    public static AttributeSet loadBadgeAttributes(@NonNull Context context, @XmlRes int badgeResId, @NonNull CharSequence badgeElementName) {
        try {
            XmlPullParser parser = context.getResources().getXml(badgeResId);
            int type;
            do {
                type = parser.next();
            } while (type != 2 && type != 1);
            if (type != 2) {
                throw new XmlPullParserException("No start tag found");
            }
            if (!TextUtils.equals(parser.getName(), badgeElementName)) {
                throw new XmlPullParserException("Must have a <" + badgeElementName + "> start tag");
            }
            return Xml.asAttributeSet(parser);
        } catch (XmlPullParserException | IOException exception) {
            Resources.NotFoundException notFoundException = new Resources.NotFoundException("Can't load badge resource ID #0x" + Integer.toHexString(badgeResId));
            notFoundException.initCause(exception);
            throw notFoundException;
        }
    }
}
