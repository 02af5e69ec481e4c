/*
 * The static initialiser looks up the Unsafe singleton and its two methods once. If any step
 * throws, the instance stays null and isAvailable reports false. The two accessors invoke those
 * methods reflectively. Callers should check isAvailable first and pass offsets from
 * objectFieldOffset together with objects of that field's class.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads an object's field by its memory offset through the runtime's sun.misc.Unsafe, looked up by
 * reflection; isAvailable is false where the runtime has none, and callers then take another way.
 */
public final class UnsafeAccess {
    private static final Object UNSAFE;
    private static final Method OBJECT_FIELD_OFFSET;
    private static final Method GET_OBJECT;

    static {
        Object unsafe = null;
        Method offset = null;
        Method get = null;
        try {
            Class<?> type = Class.forName("sun.misc.Unsafe");
            Field field = type.getDeclaredField("theUnsafe");
            // The singleton field is private, so access must be forced before it can be read.
            field.setAccessible(true);
            // A static field is read with a null target.
            unsafe = field.get(null);
            offset = type.getMethod("objectFieldOffset", Field.class);
            get = type.getMethod("getObject", Object.class, long.class);
        } catch (Throwable t) {
            unsafe = null;
        }
        UNSAFE = unsafe;
        OBJECT_FIELD_OFFSET = offset;
        GET_OBJECT = get;
    }

    private UnsafeAccess() {
    }

    public static boolean isAvailable() {
        return UNSAFE != null;
    }

    /** Offset of the field within its objects. */
    public static long objectFieldOffset(Field field) {
        try {
            // Reflection boxes the returned long, hence the Long cast. Any failure, including a
            // missing Unsafe, is rethrown as an unchecked IllegalStateException.
            return (Long) OBJECT_FIELD_OFFSET.invoke(UNSAFE, field);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reference held at the offset of the object. */
    public static Object getObject(Object target, long offset) {
        try {
            // The offset is autoboxed to Long to match the reflected long parameter.
            return GET_OBJECT.invoke(UNSAFE, target, offset);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
