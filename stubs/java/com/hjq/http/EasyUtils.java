// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

public final class EasyUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private EasyUtils() {}

    public static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /** Fields of the class and its superclasses, subclass fields first. */
    public static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field);
            }
            c = c.getSuperclass();
        }
        return fields;
    }

    /** static final fields are constants and are not sent as parameters. */
    public static boolean isConstantField(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers);
    }

    /** Transient and static fields are skipped too (serialVersionUID, companions, caches). */
    public static boolean isSkipField(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic();
    }

    /**
     * The first concrete type argument found on the object's class, its superclasses or their
     * interfaces (new Listener&lt;HttpData&lt;Foo&gt;&gt;() {} gives HttpData&lt;Foo&gt;); Object when none.
     */
    public static Type getGenericType(Object object) {
        if (object == null) {
            return Object.class;
        }
        Class<?> c = object.getClass();
        while (c != null && c != Object.class) {
            Type found = firstConcreteArgument(c.getGenericSuperclass());
            if (found != null) {
                return found;
            }
            for (Type type : c.getGenericInterfaces()) {
                found = firstConcreteArgument(type);
                if (found != null) {
                    return found;
                }
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    private static Type firstConcreteArgument(Type type) {
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        if (args.length == 0 || args[0] instanceof TypeVariable) {
            return null;
        }
        return args[0];
    }

    /** Rethrows any exception without declaring it. */
    @SuppressWarnings("unchecked")
    public static <E extends Throwable> RuntimeException sneakyThrow(Throwable t) throws E {
        throw (E) t;
    }
}
