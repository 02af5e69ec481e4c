/*
 * Builds two read-only tables pairing each of the nine primitive classes, void included, with its
 * wrapper, and maps a Class in either direction. The static block fills insertion-ordered maps
 * through register, which writes both directions at once so the tables stay inverse, then freezes
 * them. wrap and unwrap look a type up and return the input unchanged when it has no counterpart.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PrimitiveWrapper {
  public static final Map<Class<?>, Class<?>> primitiveToWrapper;
  public static final Map<Class<?>, Class<?>> wrapperToPrimitive;

  static {
    Map<Class<?>, Class<?>> primToWrap = new LinkedHashMap<Class<?>, Class<?>>(16);
    Map<Class<?>, Class<?>> wrapToPrim = new LinkedHashMap<Class<?>, Class<?>>(16);

    register(primToWrap, wrapToPrim, Boolean.TYPE, Boolean.class);
    register(primToWrap, wrapToPrim, Byte.TYPE, Byte.class);
    register(primToWrap, wrapToPrim, Character.TYPE, Character.class);
    register(primToWrap, wrapToPrim, Double.TYPE, Double.class);
    register(primToWrap, wrapToPrim, Float.TYPE, Float.class);
    register(primToWrap, wrapToPrim, Integer.TYPE, Integer.class);
    register(primToWrap, wrapToPrim, Long.TYPE, Long.class);
    register(primToWrap, wrapToPrim, Short.TYPE, Short.class);
    register(primToWrap, wrapToPrim, Void.TYPE, Void.class);

    primitiveToWrapper = Collections.unmodifiableMap(primToWrap);
    wrapperToPrimitive = Collections.unmodifiableMap(wrapToPrim);
  }

  public static void register(Map<Class<?>, Class<?>> primToWrap, Map<Class<?>, Class<?>> wrapToPrim,
      Class<?> prim, Class<?> wrap) {
    primToWrap.put(prim, wrap);
    wrapToPrim.put(wrap, prim);
  }

  /**
   * Returns a read-only view of the keys: the nine wrapper classes in registration order.
   */
  public static Set<Class<?>> wrapperTypes() {
    return wrapperToPrimitive.keySet();
  }

    public static <T> Class<T> unwrap(Class<T> type) {
        Preconditions.checkNotNull(type);

        // cast is safe: long.class and Long.class are both of type Class<Long>
        @SuppressWarnings("unchecked")
        Class<T> unwrapped = (Class<T>) wrapperToPrimitive.get(type);
        // Types that are not wrappers, such as primitives or String, come back as given;
        // Integer.class yields int.class.
        return (unwrapped == null) ? type : unwrapped;
    }

    public static <T> Class<T> wrap(Class<T> type) {
        Preconditions.checkNotNull(type);

        // cast is safe: long.class and Long.class are both of type Class<Long>
        @SuppressWarnings("unchecked")
        Class<T> wrapped = (Class<T>) primitiveToWrapper.get(type);
        // Primitives map to their wrappers, for example int.class to Integer.class; any other
        // type, including a wrapper, is returned as given.
        return (wrapped == null) ? type : wrapped;
    }
}
