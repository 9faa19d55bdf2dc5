/*
 * Sets the alpha of two optional views on each animation frame, using values that CrossFadeAlphas
 * computes from the animator's current float value.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    @Nullable
    public final View firstView;

    @Nullable
    public final View secondView;

    public final float[] alphas;

    public ViewAlphaUpdater(@Nullable View firstView, @Nullable View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
        alphas = new float[2];
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animated value must be a Float or the cast throws. The two-slot alphas array is
        // reused on every frame, with slot 0 for the first view and slot 1 for the second.
        CrossFadeAlphas.compute((Float) animation.getAnimatedValue(), alphas);
        View view = firstView;
        if (view != null) {
            view.setAlpha(alphas[0]);
        }
        View view2 = secondView;
        if (view2 != null) {
            view2.setAlpha(alphas[1]);
        }
    }
}
