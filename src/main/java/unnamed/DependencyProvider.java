/*
 * Having a single method, it can be written as a lambda or a method reference.
 */
package unnamed;

/**
 * Supplies an instance of T on each get(); factories wire their dependencies through these, and
 * MemoizingProvider makes one hand out a single shared instance.
 */
public interface DependencyProvider<T> {
    T get();
}
