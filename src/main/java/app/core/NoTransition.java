/*
 * Supplies a Glide transition that does nothing, plus a factory that hands out that same
 * transition. Both shared instances are created once. The static getters cast them to whatever
 * resource type the caller needs, which works because neither holds state or looks at its
 * argument.
 */
package app.core;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link com.bumptech.glide.request.transition.Transition} that never performs a transition.
 *
 * @param <R> The resource type.
 */
public class NoTransition<R> implements com.bumptech.glide.request.transition.Transition<R> {
    /**
     * Single shared instances; every caller of the getters receives these same objects.
     */
    public static final NoTransition<?> NO_TRANSITION = new NoTransition<>();
    public static final com.bumptech.glide.request.transition.TransitionFactory<?> NO_TRANSITION_FACTORY = new NoTransitionFactory<>();

    /**
     * Returns an unchecked cast instance of the no transition singleton.
     */
    @SuppressWarnings("unchecked")
    public static <R> com.bumptech.glide.request.transition.Transition<R> getNoTransition() {
        return (com.bumptech.glide.request.transition.Transition<R>) NO_TRANSITION;
    }

    @SuppressWarnings("unchecked")
    public static <R> com.bumptech.glide.request.transition.TransitionFactory<R> getNoTransitionFactory() {
        return (com.bumptech.glide.request.transition.TransitionFactory<R>) NO_TRANSITION_FACTORY;
    }

    @Override
    public boolean transition(Object current, com.bumptech.glide.request.transition.Transition.ViewAdapter adapter) {
        // Returning false tells Glide that the resource was not applied here, so the target sets
        // it itself with no animation.
        return false;
    }

    public static class NoTransitionFactory<R> implements com.bumptech.glide.request.transition.TransitionFactory<R> {
        @Override
        public com.bumptech.glide.request.transition.Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            return getNoTransition();
        }
    }
}
