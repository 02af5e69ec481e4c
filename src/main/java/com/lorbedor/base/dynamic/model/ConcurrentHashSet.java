/*
 * Set of elements that can be shared between threads, built on a ConcurrentHashMap whose values
 * are always Boolean.TRUE, so an element is in the set exactly when it is a key of the map.
 */
package com.lorbedor.base.dynamic.model;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashSet<E> {

    private final ConcurrentHashMap<E, Boolean> map = new ConcurrentHashMap<>();

    public boolean add(E e) {
        // put returns the previous value, so null means the element was not present before; a null
        // element makes ConcurrentHashMap throw NullPointerException.
        return map.put(e, Boolean.TRUE) == null;
    }

    public void clear() {
        map.clear();
    }

    public boolean contains(E e) {
        return map.containsKey(e);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public Set<E> keySet() {
        return ((AbstractMap<E, Boolean>) map).keySet();
    }

    public boolean remove(E e) {
        return map.remove(e) != null;
    }

    public int size() {
        return map.size();
    }

}
