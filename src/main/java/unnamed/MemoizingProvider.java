/*
 * Wraps a DependencyProvider so its get runs at most once. wrap avoids double wrapping, and get
 * uses double-checked locking on the volatile instance field. reentrantCheck guards against the
 * delegate calling back into the same wrapper with a different result. After the first get, the
 * delegate reference is dropped and later calls return the cached object without locking.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class MemoizingProvider<T> implements DependencyProvider<T> {
    /**
     * A sentinel distinct from every provided value, including null, so a null result is still
     * cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile DependencyProvider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public MemoizingProvider(DependencyProvider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    /** Returns a {@link DependencyProvider} that caches the value from the given delegate provider. */
    public static <P extends DependencyProvider<T>, T> DependencyProvider<T> wrap(P delegate) {
        Preconditions.checkNotNull(delegate);
        if (delegate instanceof MemoizingProvider) {
            /* Already caching; wrapping it again would cache the value twice. */
            return delegate;
        }
        return new MemoizingProvider<T>(delegate);
    }

    /**
     * Returns the scoped instance, using a reentrant check that throws if {@code currentInstance} has
     * already been initialized to a different value.
     */
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        // Throws only when a value was already stored and differs by identity; e.g. a recursive
        // call that stored A followed by the outer call producing B throws, while A then A passes.
        boolean isReentrant = currentInstance != UNINITIALIZED;
        if (isReentrant && currentInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + currentInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a "
                            + "circular dependency.");
        }
        return newInstance;
    }

    /** {@inheritDoc}. */
    @SuppressWarnings("unchecked") // cast only happens when result comes from the provider.
    @Override
    public T get() {
        // Double-checked locking on the volatile instance field.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock so a thread that waited does not call the delegate a
                // second time.
                result = instance;
                if (result == UNINITIALIZED) {
                    Object newInstance = provider.get();
                    // instance is read again after provider.get(), because a recursive get on this
                    // thread may already have stored a value, since the monitor is reentrant.
                    instance = reentrantCheck(instance, newInstance);
                    /* Null out the reference to the provider. We are never going to need it again, so
                     * we can make it eligible for GC. */
                    provider = null;
                    result = instance;
                }
            }
        }
        return (T) result;
    }
}
