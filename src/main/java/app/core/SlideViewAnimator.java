/*
 * Slides one view, or a pair of views, horizontally by their width and back, hiding them after
 * sliding out. slideOut and slideIn each cancel any running set, build an AnimatorSet with
 * createSlideAnimator, attach a listener and start it. The listener clears the shared animating
 * flag when the set ends or is cancelled, so a new slide always replaces the one in flight through
 * currentAnimator.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideViewAnimator {

    public View firstView;
    public View secondView;
    public long duration;
    public long startDelay;
    /**
     * When true only firstView is animated and hidden, though slideIn still makes secondView
     * visible.
     */
    public boolean firstOnly;
    /**
     * Set after a set starts and cleared by its end or cancel callback; tells the slide methods to
     * cancel currentAnimator first.
     */
    private boolean animating;
    public AnimatorSet currentAnimator;
    public static final String TRANSLATION_X = "translationX";

    public SlideViewAnimator(View firstView, View secondView, boolean firstOnly, long startDelay, long duration) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.firstOnly = firstOnly;
        this.startDelay = startDelay;
        this.duration = duration;
    }

    /**
     * Target translationX is 0 for slide-in and the view's own width for slide-out, so a
     * 300px-wide view ends 300px to the right; before layout getWidth() is 0 and slide-out moves
     * nothing. The start delay applies only to slide-out.
     */
    public AnimatorSet createSlideAnimator(final View firstView, final View secondView, final boolean slideIn) {
        ObjectAnimator moveFirstViewIn = ObjectAnimator.ofFloat(firstView, TRANSLATION_X, slideIn ? 0 : firstView.getWidth());
        AnimatorSet animSetXY = new AnimatorSet();
        if (firstOnly) {
            animSetXY.play(moveFirstViewIn);
        } else {
            ObjectAnimator moveFirstViewOut = ObjectAnimator.ofFloat(secondView, TRANSLATION_X, slideIn ? 0 : secondView.getWidth());
            animSetXY.playTogether(moveFirstViewIn, moveFirstViewOut);
        }
        animSetXY.setDuration(duration);
        if (!slideIn) {
            animSetXY.setStartDelay(startDelay);
        }
        return animSetXY;
    }

    public void slideOut() {
        if (firstView != null && secondView != null) {
            if (animating) {
                // Cancelling runs the old set's cancel callback, which clears animating; it is set
                // again after the new start.
                currentAnimator.cancel();
            }
            currentAnimator = createSlideAnimator(firstView, secondView, false);
            currentAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hideViews(firstView, secondView);
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    hideViews(firstView, secondView);
                    animating = false;
                }
            });
            currentAnimator.start();
            animating = true;
        }
    }

    public void hideViews(View firstView, View secondView) {
        firstView.setVisibility(View.INVISIBLE);
        if (!firstOnly) {
            secondView.setVisibility(View.INVISIBLE);
        }
        // Translations go back to 0 once the views are invisible, including secondView when
        // firstOnly left it unanimated.
        firstView.setTranslationX(0);
        secondView.setTranslationX(0);
    }

    public void slideIn() {
        if (firstView != null && secondView != null) {
            if (animating) {
                currentAnimator.cancel();
            }
            // Runs only when a view is INVISIBLE, so on already visible or GONE views slideIn just
            // cancels any running set.
            if (firstView.getVisibility() == View.INVISIBLE || secondView.getVisibility() == View.INVISIBLE) {
                firstView.setVisibility(View.VISIBLE);
                secondView.setVisibility(View.VISIBLE);
                currentAnimator = createSlideAnimator(firstView, secondView, true);
                currentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onSlideInEnd(firstView, secondView);
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        onSlideInEnd(firstView, secondView);
                        animating = false;
                    }
                });
                currentAnimator.start();
                animating = true;
            }
        }
    }

    /**
     * Hook run when a slide-in ends or is cancelled; empty here, subclasses can override it.
     */
    public void onSlideInEnd(View firstView, View secondView) {}

    public boolean isAnimating() {
        return animating;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }
}
