/*
 * Glide transition that starts a new Animation on the target view each time a resource arrives,
 * taking the animation from the supplied factory with the view's Context; when the target has no
 * view, nothing is animated.
 */
package app.core;

import com.bumptech.glide.request.transition.ViewTransition;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

public class FadeInListener<R> implements com.bumptech.glide.request.transition.Transition<R> {

    public final AnimationFactory animationFactory;

    public interface AnimationFactory {
        Animation create(Context context);
    }

    public FadeInListener(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public boolean transition(R model, com.bumptech.glide.request.transition.Transition.ViewAdapter target) {
        View view = target.getView();
        if (view != null) {
            // Stops any animation still running on the view, so the new one starts from a clear
            // state.
            view.clearAnimation();
            view.startAnimation(animationFactory.create(view.getContext()));
        }
        // Returning false leaves Glide's target to set the resource on the view itself; this
        // transition only adds the animation.
        return false;
    }


}
