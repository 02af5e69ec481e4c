/*
 * Minimal cache contract: insert if absent, look up, and clear.
 */
package unnamed;

public interface MapCache<K, V> {
    V putIfAbsent(K paramK, V paramV);
    
    V get(Object paramObject);
    
    void clear();
}
