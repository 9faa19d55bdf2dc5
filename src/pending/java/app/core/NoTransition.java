package app.core;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link ResourceTransition} that never performs a transition.
 *
 * @param <R> The resource type.
 */
public class NoTransition<R> implements ResourceTransition<R> {
    /**
     * Shared singletons. The type parameter is erased, so one instance serves every resource type.
     */
    public static final NoTransition<?> NO_TRANSITION = new NoTransition<>();
    public static final ResourceTransitionFactory<?> NO_TRANSITION_FACTORY = new NoTransitionFactory<>();

    /**
     * Returns an unchecked cast instance of the no transition singleton.
     */
    @SuppressWarnings("unchecked")
    public static <R> ResourceTransition<R> getNoTransition() {
        return (ResourceTransition<R>) NO_TRANSITION;
    }

    @SuppressWarnings("unchecked")
    public static <R> ResourceTransitionFactory<R> getNoTransitionFactory() {
        return (ResourceTransitionFactory<R>) NO_TRANSITION_FACTORY;
    }

    @Override
    public boolean transition(Object current, ResourceTransition.Adapter adapter) {
        // Always returns false and never touches the adapter.
        return false;
    }

    public static class NoTransitionFactory<R> implements ResourceTransitionFactory<R> {
        @Override
        public ResourceTransition<R> build(DataSource dataSource, boolean isFirstResource) {
            // Ignores the data source and the first-resource flag, and always returns the shared
            // singleton.
            return getNoTransition();
        }
    }
}
