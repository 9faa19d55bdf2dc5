package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades one view in or out. running marks a live animator that a new request cancels first.
 */
public class FadeAnimator {

    public View view;
    public boolean running;
    public ObjectAnimator animator;
    public long duration;

    public FadeAnimator(View view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    public ObjectAnimator createFadeOutAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(duration);
    }

    public ObjectAnimator createFadeInAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration);
    }

    /**
     * A cancelled fade-out still hides the view, so the view always ends invisible.
     */
    public void fadeOut() {
        if (view == null) {
            return;
        }
        if (running) {
            animator.cancel();
        }
        animator = createFadeOutAnimator(view);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideView(view);
                running = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                hideView(view);
                running = false;
            }
        });
        animator.start();
        running = true;

    }

    public void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public void fadeIn() {
        if (view == null) {
            return;
        }
        // The cancel runs the fade-out listener, which hides the view. The visibility check below
        // then lets the fade-in proceed.
        boolean wasRunning = running;
        if (running) {
            animator.cancel();
        }
        // A view that is already visible gets no new fade-in; one whose fade-in was cut short is
        // set to full alpha.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        } else {
            if (wasRunning) {
                view.setAlpha(1f);
            }
            return;
        }
        if (running) {
            animator.cancel();
        }
        animator = createFadeInAnimator(view);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onFadeInFinished(view);
                running = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                onFadeInFinished(view);
                running = false;
            }
        });
        animator.start();
        running = true;
    }

    /**
     * Runs after a fade-in ends or is cancelled; empty unless overridden.
     */
    public void onFadeInFinished(View view) {
    }

}
