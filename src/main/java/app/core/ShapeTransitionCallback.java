/*
 * Cooperates with the framework's shared-element snapshot calls. onCaptureSharedElementSnapshot
 * stores the element in the static sharedView, onCreateSnapshotView reads it to tag the snapshot
 * with the element's shape, and onSharedElementStart and onSharedElementEnd move a tag and bounds
 * onto the real element. onMapSharedElements chooses the enter or return handler. Those handlers
 * attach listeners to a MaterialContainerTransform that hide the decor background and, on return,
 * finish the activity. The setters configure background fading, the reenter transition and the
 * shape provider, and take effect for transitions mapped afterwards.
 */
package app.core;

import com.google.android.material.internal.ContextUtils;

import android.transition.TransitionListenerAdapter;
import com.google.android.material.shape.ShapeAppearanceModel;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.transition.Transition;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Tags shared-element snapshots with shape data and hides the window background while a
 * com.google.android.material.transition.platform.MaterialContainerTransform runs. enterPending stays true until the first onSharedElementEnd, so the
 * first mapping is handled as enter and every later one as return.
 */
@RequiresApi(21)
public class ShapeTransitionCallback extends SharedElementCallback {

    /**
     * Static, so it is shared by every instance and outlives a single activity; the weak reference
     * lets the captured view be collected. It is set to null after a return transition ends, if
     * the view is still alive.
     */
    @Nullable
    public static WeakReference<View> sharedView;

    /**
     * Selects enter handling in onMapSharedElements; while it is true, bounds are neither saved
     * nor reapplied.
     */
    public boolean enterPending = true;
    public boolean fadeBackground = true;
    /**
     * When false, handleEnterTransition removes the window's shared-element reenter transition.
     */
    public boolean clearReenterTransition = false;

    @Nullable
    public ShapeAppearanceProvider shapeProvider = new DefaultShapeProvider();
    /**
     * Bounds of the first shared element, saved in onSharedElementEnd once enterPending is false
     * and forced back onto the element in onSharedElementStart; null until then.
     */
    @Nullable
    public android.graphics.Rect sharedBounds;

    /**
     * mutate() gives the drawable its own state, so the filter does not reach other drawables
     * sharing its constant state. CLEAR with a transparent color makes the background draw
     * nothing.
     */
    public static void applyClearColorFilter(Window window) {
        Drawable decorBackground = getDecorBackground(window);
        if (decorBackground != null) {
            decorBackground
                    .mutate()
                    .setColorFilter(
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                    Color.TRANSPARENT, BlendModeCompat.CLEAR));
        }
    }

    public static void clearColorFilter2(Window window) {
        Drawable decorBackground = getDecorBackground(window);
        if (decorBackground != null) {
            decorBackground.mutate().clearColorFilter();
        }
    }
    /**
     * A transition's duration is negative when unset; in that case the window keeps its own
     * background fade duration.
     */
    public static void setBackgroundFadeDuration(Window window, com.google.android.material.transition.platform.MaterialContainerTransform durationTransition) {
        if (durationTransition.getDuration() >= 0) {
            window.setTransitionBackgroundFadeDuration(durationTransition.getDuration());
        }
    }
    /**
     * Acts only when the enter transition is a MaterialContainerTransform. With fading on, the
     * background is hidden when the transition starts and restored when it ends.
     */
    public final void handleEnterTransition(final Window window) {
        final Transition enterTransition = window.getSharedElementEnterTransition();
        if (!(enterTransition instanceof  com.google.android.material.transition.platform.MaterialContainerTransform)) {
            return;
        }
        final com.google.android.material.transition.platform.MaterialContainerTransform durationTransition = (com.google.android.material.transition.platform.MaterialContainerTransform) enterTransition;
        if (!clearReenterTransition) {

            window.setSharedElementReenterTransition(null);
        }

        if (fadeBackground) {
            setBackgroundFadeDuration(window, durationTransition);
            durationTransition.addListener(
                    new TransitionListenerAdapter() {
                        @Override
                        public void onTransitionStart(@NonNull Transition transition) {
                            hideDecorBackground(window);
                        }

                        @Override
                        public void onTransitionEnd(@NonNull Transition transition) {
                            showDecorBackground(window);
                        }
                    });
        }
    }

    /**
     * Also acts only for a MaterialContainerTransform, and adds new listeners on every call. The
     * background hidden at start is not restored here, because the activity finishes when the
     * transition ends.
     */
    public final void handleReturnTransition(Activity activity, final Window window) {
        Transition returnTransition = window.getSharedElementReturnTransition();
        if (!(returnTransition instanceof  com.google.android.material.transition.platform.MaterialContainerTransform)) {
            return;
        }
        final com.google.android.material.transition.platform.MaterialContainerTransform durationTransition = (com.google.android.material.transition.platform.MaterialContainerTransform) returnTransition;

        // Keeps the transform's end state on screen until the listener below finishes the
        // activity.
        durationTransition.setHoldAtEndEnabled(true);
        durationTransition.addListener(
                new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        // Restores full opacity to the captured element and drops the reference,
                        // so the next capture starts fresh.
                        if (sharedView != null) {
                            View sharedElement = sharedView.get();
                            if (sharedElement != null) {
                                sharedElement.setAlpha(1);
                                sharedView = null;
                            }
                        }
                        // Passing 0, 0 to overridePendingTransition after finish suppresses the
                        // default window animation for this exit.
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                });

        if (fadeBackground) {
            setBackgroundFadeDuration(window, durationTransition);
            durationTransition.addListener(
                    new TransitionListenerAdapter() {
                        @Override
                        public void onTransitionStart(@NonNull Transition transition) {
                            hideDecorBackground(window);
                        }
                    });
        }
    }

    /**
     * Remembers the element being captured so that onCreateSnapshotView can later read its shape.
     */
    @Override
    @Nullable
    public Parcelable onCaptureSharedElementSnapshot(@NonNull View sharedElement, @NonNull Matrix viewToGlobalMatrix, @NonNull RectF screenBounds) {
        sharedView = new WeakReference<>(sharedElement);
        @Nullable
        Parcelable snapshot = super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
        return snapshot;
    }

    /**
     * Tags the snapshot view with the captured element's shape. Nothing is tagged if the view, the
     * reference, its referent, the provider or the shape is null.
     */
    @Override
    @Nullable
    public View onCreateSnapshotView(@NonNull Context context, @Nullable Parcelable snapshot) {
        @Nullable View view = super.onCreateSnapshotView(context, snapshot);
        if (view != null && sharedView != null && shapeProvider != null) {
            @Nullable View sharedElement = sharedView.get();
            if (sharedElement != null) {
                @Nullable ShapeAppearanceModel shapeAppearance = shapeProvider.getShapeAppearance(sharedElement);
                if (shapeAppearance != null) {
                    view.setTag(R.id.sharedElementTag, shapeAppearance);
                }
            }
        }
        return view;
    }

    /**
     * Only the first name's view is used. An empty list, a missing view or a context without an
     * Activity ends the call without touching the window.
     */
    @Override
    public void onMapSharedElements(@NonNull List<String> names, @NonNull Map<String, View> sharedElements) {
        if (names.isEmpty() || sharedElements.isEmpty()) {
            return;
        }
        View sharedElement = sharedElements.get(names.get(0));
        if (sharedElement == null) {
            return;
        }
        final Activity activity = ContextUtils.getActivity(sharedElement.getContext());
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        if (enterPending) {
            handleEnterTransition(window);
        } else {
            handleReturnTransition(activity, window);
        }
    }

    /**
     * Puts the first snapshot on the first element under the shared tag. On return, when bounds
     * were saved, the element is measured with EXACTLY specs and laid out at those bounds; for
     * example, bounds (10, 20, 110, 220) give a 100×200 measure and a layout at left 10, top 20.
     */
    @Override
    public void onSharedElementStart(@NonNull List<String> sharedElementNames, @NonNull List<View> sharedElements, @NonNull List<View> sharedElementSnapshots) {
        if (!sharedElements.isEmpty() && !sharedElementSnapshots.isEmpty()) {
            sharedElements.get(0).setTag(R.id.sharedElementTag, sharedElementSnapshots.get(0));
        }
        if (!enterPending && !sharedElements.isEmpty() && sharedBounds != null) {
            @NonNull View element = sharedElements.get(0);
            int width = View.MeasureSpec.makeMeasureSpec(sharedBounds.width(), View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(sharedBounds.height(), View.MeasureSpec.EXACTLY);
            element.measure(width, height);
            element.layout(sharedBounds.left, sharedBounds.top, sharedBounds.right, sharedBounds.bottom);
        }
    }

    /**
     * Removes the tag only while it holds a View snapshot, so a non-View value under that tag
     * stays. Bounds are saved only on ends after the first, and enterPending then stays false for
     * the life of this callback.
     */
    @Override
    public void onSharedElementEnd(@NonNull List<String> sharedElementNames, @NonNull List<View> sharedElements, @NonNull List<View> sharedElementSnapshots) {
        if (!sharedElements.isEmpty()) {
            @NonNull View element = sharedElements.get(0);
            int tag = R.id.sharedElementTag;
            if (element.getTag(tag) instanceof View) {
                sharedElements.get(0).setTag(tag, null);
            }
        }
        if (!enterPending && !sharedElements.isEmpty()) {
            sharedBounds = TransitionUtils.getViewRect(sharedElements.get(0));
        }
        enterPending = false;
    }

    /**
     * Hides the background; showDecorBackground removes the filter again.
     */
    public static void hideDecorBackground(Window window) {
        applyClearColorFilter(window);
    }

    public static void showDecorBackground(Window window) {
        clearColorFilter2(window);
    }

    /**
     * Raw-typed accessors for the static reference; setSharedView returns its argument.
     */
    public static WeakReference getSharedView() {
        return sharedView;
    }

    public static WeakReference setSharedView(WeakReference view) {
        sharedView = view;
        return view;
    }

    /**
     * Returns the background of the decor view, which is null when the window has none.
     */
    @Nullable
    public static Drawable getDecorBackground(Window window) {
        View decorView = window.getDecorView();
        return decorView.getBackground();
    }

    @Nullable
    public ShapeAppearanceProvider getShapeProvider() {
        return shapeProvider;
    }

    public boolean isClearReenterTransition() {
        return clearReenterTransition;
    }

    public boolean isFadeBackground() {
        return fadeBackground;
    }

    public void setShapeProvider(@Nullable ShapeAppearanceProvider provider) {
        shapeProvider = provider;
    }

    public void setClearReenterTransition(boolean clear) {
        clearReenterTransition = clear;
    }

    public void setFadeBackground(boolean fade) {
        fadeBackground = fade;
    }

    /**
     * Returns the model only for views that implement Shapeable.
     */
    public static class DefaultShapeProvider implements ShapeAppearanceProvider {
        @Override
        @Nullable
        public ShapeAppearanceModel getShapeAppearance(@NonNull View sharedElement) {
            // Views that are not com.google.android.material.shape.Shapeable yield null, so no shape tag is set for them.
            return sharedElement instanceof com.google.android.material.shape.Shapeable ? ((com.google.android.material.shape.Shapeable) sharedElement).getShapeAppearanceModel() : null;
        }
    }

    /**
     * Supplies the shape stored on snapshot views; returning null skips the tagging.
     */
    public interface ShapeAppearanceProvider {
        @Nullable
        ShapeAppearanceModel getShapeAppearance(@NonNull View sharedElement);
    }
}
