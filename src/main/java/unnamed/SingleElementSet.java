/*
 * Implements an immutable set with one element, passed through Preconditions3.checkNotNull when
 * the set is built. Every operation uses that element: contains uses its equals, so contains(null)
 * is false; hashCode is its hashCode, which matches the sum-of-hashes rule for sets; and iteration
 * and asList give just that element.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

public final class SingleElementSet<E> extends ImmutableSet<E> {
    public final transient E element;

    public SingleElementSet(E element) {
        this.element = Preconditions3.checkNotNull(element);
    }

    @Override
    public boolean contains(Object object) {
        return this.element.equals(object);
    }

    @Override
    public ReadOnlyIterator<E> iterator() {
        return IteratorHelpers.singletonIterator(this.element);
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        dst[offset] = this.element;
        // Returns the index after the one slot written, so callers can go on copying from there.
        return offset + 1;
    }

    @Override
    public ImmutableList<E> asList() {
        return ImmutableList.of(this.element);
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public String toString() {
        String text = this.element.toString();
        // The builder's capacity is the text length plus two for the brackets: "a" becomes "[a]",
        // three characters.
        return (new StringBuilder(String.valueOf(text).length() + 2)).append('[').append(text).append(']').toString();
    }

}
