/*
 * Caches the first result of a delegate Provider and returns it on every later call, using
 * double-checked locking on volatile fields. wrap does not wrap an instance that is already a
 * ScopedProvider.
 */
package app.scope;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    /**
     * Sentinel that marks "no value yet" and is distinct from any real result, including null.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> factory;
    private volatile Object value = UNINITIALIZED;

    private ScopedProvider(Provider<T> delegate) {
        this.factory = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> wrap(P delegate) {
        Preconditions.checkNotNull(delegate);
        return delegate instanceof ScopedProvider ? (ScopedProvider) delegate : new ScopedProvider(delegate);
    }

    /**
     * A reentrant call made from inside factory.get() may already have stored a value; the outer
     * result must be that same instance, or this throws.
     */
    public static Object checkResult(Object obj, Object newInstance) {
        if (obj == UNINITIALIZED || obj == newInstance) {
            return newInstance;
        }
        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj + " & " + newInstance + ". This is likely due to a circular dependency.");
    }

    @Override // javax.inject.Provider
    public T get() {
        T t = (T) this.value;
        if (t == (T)UNINITIALIZED) {
            synchronized (this) {
                t = (T) this.value;
                if (t == (T)UNINITIALIZED) {
                    t = this.factory.get();
                    this.value = checkResult(this.value, t);
                    // Dropping the delegate after success lets it be collected.
                    this.factory = null;
                }
            }
        }
        return t;
    }
}
