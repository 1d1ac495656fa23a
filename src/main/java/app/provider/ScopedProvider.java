/*
 * Wraps a provider so the delegate runs at most once and its result is returned from then on.
 * get() uses the UNINITIALIZED sentinel to mark an empty cache, so a null result is cached too,
 * and drops the delegate once instance is filled. of passes existing wrappers through unchanged
 * and rejects null.
 */
package app.provider;

/** Caches the first value returned by a delegate provider, using double-checked locking. */
public final class ScopedProvider implements javax.inject.Provider {
  public static final Object UNINITIALIZED = new Object();
  public volatile javax.inject.Provider delegate;
  public volatile Object instance = UNINITIALIZED;

  public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> of(P delegate) {
    if (delegate == null) {
      throw new NullPointerException();
    } else {
      return (javax.inject.Provider) (delegate instanceof ScopedProvider ? delegate : new ScopedProvider(delegate));
    }
  }

  @Override
  public Object get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // Reads instance again because a delegate that calls get() on this same object from the
          // same thread can fill it first, since the lock is reentrant.
          checkRecursion(instance, result);
          instance = result;
          delegate = null;
        }
      }
    }

    return result;
  }

  public static Object checkRecursion(Object before, Object after) {
    if (before != UNINITIALIZED && before != after) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + before + " & " + after + ". This is likely due to a circular dependency.");
    } else {
      return after;
    }
  }

  public ScopedProvider(javax.inject.Provider delegate) {
    this.delegate = delegate;
  }
}
