/*
 * Static helpers for view transitions. They apply a theme-supplied duration, interpolator or path
 * motion to a Transition, interpolate floats, ints and corner shapes over a sub-window of a
 * transition's progress, and measure or draw views. The interpolation helpers share one rule:
 * progress before startFraction yields the start value, progress after endFraction yields the end
 * value, and in between the progress is rescaled to 0..1 over that window before a linear blend.
 * The theme helpers treat NO_ATTR as no attribute and return whether they changed the transition.
 */
package app.core;

import com.google.android.material.color.ThemeUtils;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;
import androidx.transition.PathMotion;
import androidx.transition.PatternPathMotion;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public class TransitionUtils {
    /**
     * Fills in a duration only when the transition still has none (-1) and an attribute is given;
     * a theme result of -1, which is also the lookup default, leaves the transition unchanged and
     * returns false.
     */
    public static boolean maybeApplyThemeDuration(Transition transition, Context context, @AttrRes int attrResId) {
        if (attrResId != NO_ATTR && transition.getDuration() == -1L) {
            int duration = com.google.android.material.resources.MaterialAttributes.resolveInteger(context, attrResId, -1);
            if (duration != -1) {
                transition.setDuration((long) duration);
                return true;
            }
        }
        return false;
    }

    public static CornerSize toRelativeCorner(RectF bounds, CornerSize cornerSize) {
        // Delegates to the library's RelativeCornerSize, so the corner becomes a size tied to
        // bounds instead of a fixed value.
        return com.google.android.material.shape.RelativeCornerSize.createFromCornerSize(bounds, cornerSize);
    }

    /**
     * Returns true only when resolvePathMotion yields a motion; an unresolved attribute or the
     * enum value 0 leaves the current path motion in place.
     */
    public static boolean applyPathMotionFromTheme(Transition transition, Context context, @AttrRes int attrResId) {
        if (attrResId != NO_ATTR) {
            PathMotion pathMotion = resolvePathMotion(context, attrResId);
            if (pathMotion != null) {
                transition.setPathMotion(pathMotion);
                return true;
            }
        }
        return false;
    }

    /**
     * As long as no interpolator is set yet, this always applies whatever resolveThemeInterpolator
     * returns for the attribute and default, and returns true; an existing interpolator is never
     * replaced.
     */
    public static boolean applyInterpolatorFromTheme(Transition transition, Context context, @AttrRes int attrResId, TimeInterpolator defaultInterpolator) {
        if (attrResId != NO_ATTR && transition.getInterpolator() == null) {
            transition.setInterpolator(com.google.android.material.motion.MotionUtils.resolveThemeInterpolator(context, attrResId, defaultInterpolator));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null transitions are skipped, so callers can pass optional parts without checking them
     * first.
     */
    public static void removeTransitionIfNotNull(TransitionSet set, @Nullable Transition transition) {
        if (transition != null) {
            set.removeTransition(transition);
        }
    }

    public static void addTransitionIfNotNull(TransitionSet set, @Nullable Transition transition) {
        if (transition != null) {
            set.addTransition(transition);
        }
    }

    /**
     * Clamped form of interpolateFloat: overshoot is off, so any fraction outside the window pins
     * to startValue or endValue.
     */
    public static float lerpFloat(float startValue, float endValue, @FloatRange(from = 0.0D, to = 1.0D) float startFraction, @FloatRange(from = 0.0D, to = 1.0D) float endFraction, @FloatRange(from = 0.0D, to = 1.0D) float fraction) {
        return interpolateFloat(startValue, endValue, startFraction, endFraction, fraction, false);
    }

    /**
     * Integer counterpart of lerpFloat. The float blend is cast back to int, which drops the
     * fractional part, so going from 0 to 10 at a rescaled progress of 0.37 gives 3.7 and returns
     * 3.
     */
    public static int defaultView(int startValue, int endValue, @FloatRange(from = 0.0D, to = 1.0D) float startFraction, @FloatRange(from = 0.0D, to = 1.0D) float endFraction, @FloatRange(from = 0.0D, to = 1.0D) float fraction) {
        if (fraction < startFraction) {
            return startValue;
        } else {
            return fraction > endFraction ? endValue : (int) lerpUnclamped((float) startValue, (float) endValue, (fraction - startFraction) / (endFraction - startFraction));
        }
    }

    /**
     * Screen position of the view's top-left corner plus its current size; for example, a 50x30
     * view at screen (100, 200) gives (100, 200, 150, 230).
     */
    public static RectF getScreenBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return new RectF((float) left, (float) top, (float) (left + view.getWidth()), (float) (top + view.getHeight()));
    }

    /**
     * Uses the layout position relative to the parent, not the screen, so it differs from
     * getScreenBounds whenever the parent is offset.
     */
    public static Rect getViewRect(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Draws nothing when alpha is 0 or less. At 255 it skips the offscreen layer; between those
     * values saveLayerWithAlpha composites the painter's output at that alpha. Translation is
     * applied before scaling, so dx and dy are in unscaled units, and restoreToCount undoes both
     * transforms and any layer in one step.
     */
    public static void drawLayer(Canvas canvas, Rect bounds, float dx, float dy, float scale, int alpha, Drawing.Painter painter) {
        if (alpha > 0) {
            int checkpoint = canvas.save();
            canvas.translate(dx, dy);
            canvas.scale(scale, scale);
            if (alpha < 255) {
                saveLayerWithAlpha(canvas, bounds, alpha);
            }
            painter.draw(canvas);
            canvas.restoreToCount(checkpoint);
        }
    }

    public static float area(@NonNull RectF bounds) {
        return bounds.width() * bounds.height();
    }

    /**
     * Merges a start corner and an end corner into one; interpolateShape calls it once for each of
     * the four corners.
     */
    public static interface CornerSizeCombiner {
        @NonNull
        CornerSize combine(@NonNull CornerSize start, @NonNull CornerSize end);
    }

    /**
     * Same parent-relative box as getViewRect, but as a RectF for shape measurement.
     */
    public static RectF getViewBounds(View view) {
        return new RectF((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom());
    }

    /**
     * Rewrites every corner through toRelativeCorner, so the returned model's corners follow later
     * bounds instead of staying fixed.
     */
    public static ShapeAppearanceModel toRelativeCorners(ShapeAppearanceModel model, RectF bounds) {
        return model.withTransformedCornerSizes(cornerSize -> toRelativeCorner(bounds, cornerSize));
    }

    /**
     * findViewById checks the view itself and its descendants first; only when that finds nothing
     * does the search climb ancestors, which throws if no ancestor has the id either.
     */
    public static View findViewByIdOrAncestor(View view, @IdRes int id) {
        View found = view.findViewById(id);
        return found != null ? found : findAncestorById(view, id);
    }

    /**
     * A zero-length gradient with the same color at both ends paints every pixel in that one
     * color, so the shader acts as a solid fill.
     */
    public static Shader createSolidShader(@ColorInt int color) {
        return new LinearGradient(0.0F, 0.0F, 0.0F, 0.0F, color, color, Shader.TileMode.CLAMP);
    }

    /**
     * True if any of the four corners measures non-zero when resolved against these bounds.
     */
    public static boolean hasNonZeroCorner(ShapeAppearanceModel model, RectF bounds) {
        return model.getTopLeftCornerSize().getCornerSize(bounds) != 0.0F || model.getTopRightCornerSize().getCornerSize(bounds) != 0.0F || model.getBottomRightCornerSize().getCornerSize(bounds) != 0.0F || model.getBottomLeftCornerSize().getCornerSize(bounds) != 0.0F;
    }

    /**
     * No clamping is applied, so a fraction of 1.5 from 10 to 20 gives 25.
     */
    public static float lerpUnclamped(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }

    public static final int NO_VALUE = -1;

    public static final int ZERO_VALUE = 0;

    public static final int ONE_VALUE = 1;

    /**
     * Sentinel meaning no attribute; each of the three theme helpers returns false at once when
     * given it.
     */
    @AttrRes
    public static final int NO_ATTR = 0;

    /**
     * Shared scratch rect reused by saveLayerWithAlpha; its contents are overwritten on every
     * call.
     */
    public static final RectF TEMP_RECT = new RectF();

    /**
     * The resource name is looked up before the walk so the error can name the id. The walk starts
     * at the view itself and follows getParent while the parent is a View; reaching a parent that
     * is not a View ends the chain and throws.
     */
    public static View findAncestorById(View view, @IdRes int id) {
        String resourceName = view.getResources().getResourceName(id);
        while (true) {
            if (view == null) {
                throw new IllegalArgumentException(resourceName + " is not a valid ancestor");
            }
            if (view.getId() == id) {
                break;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return view;
    }

    /**
     * With allowOvershoot and a fraction outside [0, 1], the window is ignored and the full range
     * is extrapolated, so 0 to 100 at 1.2 gives 120. Otherwise, with a window of 0.2 to 0.6, a
     * fraction of 0.1 gives 0 and 0.7 gives 100. A fraction of 0.4 rescales to (0.4 - 0.2) / 0.4 =
     * 0.5, giving 50.
     */
    public static float interpolateFloat(float startValue, float endValue, @FloatRange(from = 0.0D, to = 1.0D) float startFraction, @FloatRange(from = 0.0D, to = 1.0D) float endFraction, @FloatRange(from = 0.0D) float fraction, boolean allowOvershoot) {
        return allowOvershoot && (fraction < 0.0F || fraction > 1.0F) ? lerpUnclamped(startValue, endValue, fraction) : (fraction < startFraction ? startValue : (fraction > endFraction ? endValue : lerpUnclamped(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction))));
    }

    @Nullable
    public static PathMotion resolvePathMotion(Context context, @AttrRes int attrResId) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to the final value before its type is checked.
        boolean resolved = context.getTheme().resolveAttribute(attrResId, value, true);
        if (resolved) {
            int type = value.type;
            // 16: enum value (TYPE_INT_DEC), 3: path data string (TYPE_STRING)
            if (type == 16) {
                int motionType = value.data;
                // Enum value 0 means no motion and returns null; 1 selects an arc motion; any
                // other value throws.
                if (motionType == 0) {
                    return null;
                } else if (motionType == 1) {
                    return new com.google.android.material.transition.MaterialArcMotion();
                } else {
                    throw new IllegalArgumentException("Invalid motion path type: " + motionType);
                }
            } else if (type == 3) {
                // A string value is parsed as path data, and that shape becomes the motion
                // pattern.
                String pathData = String.valueOf(value.string);
                return new PatternPathMotion(PathParser.createPathFromPathData(pathData));
            } else {
                throw new IllegalArgumentException("Motion path theme attribute must either be an enum value or path data string");
            }
        } else {
            return null;
        }
    }

    /**
     * Keeps the non-corner properties of start when start has any non-zero corner at bounds,
     * otherwise those of end, and replaces all four corner sizes with the combiner's results. Only
     * start is tested for this choice.
     */
    public static ShapeAppearanceModel interpolateShape(ShapeAppearanceModel start, ShapeAppearanceModel end, RectF bounds, TransitionUtils.CornerSizeCombiner combiner) {
        ShapeAppearanceModel base = hasNonZeroCorner(start, bounds) ? start : end;
        return base.toBuilder().setTopLeftCornerSize(combiner.combine(start.getTopLeftCornerSize(), end.getTopLeftCornerSize())).setTopRightCornerSize(combiner.combine(start.getTopRightCornerSize(), end.getTopRightCornerSize())).setBottomLeftCornerSize(combiner.combine(start.getBottomLeftCornerSize(), end.getBottomLeftCornerSize())).setBottomRightCornerSize(combiner.combine(start.getBottomRightCornerSize(), end.getBottomRightCornerSize())).build();
    }

    public static int saveLayerWithAlpha(Canvas canvas, Rect bounds, int alpha) {
        // Reuses TEMP_RECT to convert the int bounds to floats without allocating a rect on each
        // draw.
        RectF rect = TransitionUtils.TEMP_RECT;
        rect.set(bounds);
        // drawLayer ignores the returned save count and restores to its own earlier checkpoint
        // instead.
        return canvas.saveLayerAlpha(rect, alpha);
    }

    @NonNull
    public static <T> T defaultIfNull(@Nullable T value, @NonNull T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Outside the window the original models are returned unchanged. Inside it, each start corner
     * is measured in startBounds and each end corner in endBounds, then blended with lerpFloat and
     * stored as an absolute pixel size; for example, 8px to 24px over a window of 0 to 1 at a
     * fraction of 0.25 gives 12px.
     */
    public static ShapeAppearanceModel interpolateShapeClamped(final ShapeAppearanceModel start, ShapeAppearanceModel end, final RectF startBounds, final RectF endBounds, @FloatRange(from = 0.0D, to = 1.0D) final float startFraction, @FloatRange(from = 0.0D, to = 1.0D) final float endFraction, @FloatRange(from = 0.0D, to = 1.0D) final float fraction) {
        if (fraction < startFraction) {
            return start;
        } else if (fraction > endFraction) {
            return end;
        } else {
            TransitionUtils.CornerSizeCombiner combiner = new TransitionUtils.CornerSizeCombiner() {
                @Override
                @NonNull
                public CornerSize combine(@NonNull CornerSize startCorner, @NonNull CornerSize endCorner) {
                    float cornerSize = lerpFloat(startCorner.getCornerSize(startBounds), endCorner.getCornerSize(endBounds), startFraction, endFraction, fraction);
                    return new AbsoluteCornerSize(cornerSize);
                }
            };
            // startBounds decides which model supplies the non-corner properties.
            return interpolateShape(start, end, startBounds, combiner);
        }
    }
}
