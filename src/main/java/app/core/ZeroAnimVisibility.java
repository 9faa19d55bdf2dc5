/*
 * Supplies a Visibility transition whose appear and disappear animators change nothing, so views
 * show or hide without visible motion.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class ZeroAnimVisibility extends Visibility {
    @NonNull
    @Override
    public Animator onAppear(@NonNull ViewGroup sceneRoot, @NonNull View view,
                             @Nullable TransitionValues startValues,
                             @Nullable TransitionValues endValues) {
        // ofFloat with a single value has no range to animate but is still a non-null Animator, as
        // the annotation requires; sceneRoot, view and both value sets are ignored.
        return ValueAnimator.ofFloat(0);
    }

    @NonNull
    @Override
    public Animator onDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view,
                                @Nullable TransitionValues startValues,
                                @Nullable TransitionValues endValues) {
        return ValueAnimator.ofFloat(0);
    }
}
