/*
 * Builds one combined animator for a view that appears or disappears in a Visibility transition.
 * It draws on a required primary provider, an optional secondary provider and a list of extra
 * providers. onAppear and onDisappear both call createAnimator, which asks each provider in that
 * order for an animator. It skips null providers and null animators, applies theme duration and
 * interpolator to the transition itself, and plays the collected animators together in one
 * AnimatorSet. Subclasses pick theme attributes and easing by overriding getAppearAttr,
 * getDisappearAttr and getInterpolator.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimatorVisibility<P extends com.google.android.material.transition.VisibilityAnimatorProvider> extends Visibility {

	/**
	 * Extra providers queried after primary and secondary, in insertion order; the list allows
	 * duplicates, so a provider added twice contributes twice.
	 */
	public final List<com.google.android.material.transition.VisibilityAnimatorProvider> transitions = new ArrayList<>();

	public final P primary;

	@Nullable
	public com.google.android.material.transition.VisibilityAnimatorProvider secondary;

	public AnimatorVisibility(P primary, @Nullable com.google.android.material.transition.VisibilityAnimatorProvider secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * Appends at most one animator, and nothing when the provider or its returned animator is
	 * null, so the list can end up empty and yield an AnimatorSet with no children.
	 */
	public static void addAnimator(
		List<Animator> animators,
		@Nullable com.google.android.material.transition.VisibilityAnimatorProvider animatorProvider,
		ViewGroup sceneRoot,
		View view,
		boolean appear) {
		if (animatorProvider == null) {
			return;
		}
		Animator animator =
			appear
				? animatorProvider.createAppear(sceneRoot, view)
				: animatorProvider.createDisappear(sceneRoot, view);
		if (animator != null) {
			animators.add(animator);
		}
	}

	public final Animator createAnimator(
		@NonNull ViewGroup sceneRoot, @NonNull View view, boolean appear) {
		AnimatorSet animatorSet = new AnimatorSet();

		List<Animator> animators = new ArrayList<>();
		addAnimator(animators, primary, sceneRoot, view, appear);
		addAnimator(animators, secondary, sceneRoot, view, appear);
		for (com.google.android.material.transition.VisibilityAnimatorProvider transition : transitions) {
			addAnimator(animators, transition, sceneRoot, view, appear);
		}
		// The getAppearAttr value goes to the theme duration and the getDisappearAttr value to the
		// theme interpolator, both applied to this transition rather than to the individual
		// animators.
		applyAttributes(sceneRoot.getContext(), appear);
		com.google.android.material.animation.AnimatorSetCompat.playTogether(animatorSet, animators);

		return animatorSet;
	}

	public final void applyAttributes(@NonNull Context context, boolean appear) {
		TransitionUtils.maybeApplyThemeDuration(this, context, getAppearAttr(appear));
		TransitionUtils.applyInterpolatorFromTheme(
			this, context, getDisappearAttr(appear), getInterpolator(appear));
	}

	@NonNull
	public TimeInterpolator getInterpolator(boolean appear) {
		return com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
	}

	public void addTransition(@NonNull com.google.android.material.transition.VisibilityAnimatorProvider transition) {
		transitions.add(transition);
	}

	public void clearTransitions() {
		transitions.clear();
	}

	/**
	 * Both attribute getters return 0 here; subclasses override them to name theme attributes.
	 */
	@AttrRes
	public int getAppearAttr(boolean appear) {
		return 0;
	}

	@AttrRes
	public int getDisappearAttr(boolean appear) {
		return 0;
	}

	@NonNull
	public P getPrimary() {
		return primary;
	}

	@Nullable
	public com.google.android.material.transition.VisibilityAnimatorProvider getSecondary() {
		return secondary;
	}

	/**
	 * List.remove drops only the first equal entry and returns false when none is found; primary
	 * and secondary are never touched.
	 */
	public boolean removeTransition(@NonNull com.google.android.material.transition.VisibilityAnimatorProvider transition) {
		return transitions.remove(transition);
	}

	public void setSecondary(@Nullable com.google.android.material.transition.VisibilityAnimatorProvider secondary) {
		this.secondary = secondary;
	}

	@Override
	public Animator onAppear(
		ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
		return createAnimator(sceneRoot, view, /* appear= */ true);
	}

	@Override
	public Animator onDisappear(
		ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
		return createAnimator(sceneRoot, view, false);
	}
}
