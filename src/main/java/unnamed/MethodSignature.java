/*
 * Value key for a method or constructor, made of its name and its exact parameter classes, usable
 * in hash maps.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class MethodSignature {
    public static final Class<?>[] EMPTY_TYPES = new Class<?>[0];
    
    public final String name;
    public final Class<?>[] parameterTypes;
    
    public MethodSignature(Method method) {
        this(method.getName(), method.getParameterTypes());
    }
    
    public MethodSignature(Constructor<?> constructor) {
        // Constructors get an empty name, so they match only other empty-named signatures with the
        // same parameter classes.
        this("", constructor.getParameterTypes());
    }
    
    public MethodSignature(String methodName, Class<?>[] parameterTypes) {
        name = methodName;
        // A null array becomes the shared empty one, so later code can read length without a null
        // check.
        this.parameterTypes = (parameterTypes == null) ? EMPTY_TYPES : parameterTypes;
    }
    
    public int getParameterCount() {
        return parameterTypes.length;
    }
    
    public String getName() {
        return name;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (obj.getClass() != MethodSignature.class) return false;
        MethodSignature other = (MethodSignature) obj;
        if (!name.equals(other.name)) return false;
        Class<?>[] otherParams = other.parameterTypes;
        int count = parameterTypes.length;
        if (otherParams.length != count) return false;
        for (int i = 0; i < count; i++) {
            if (otherParams[i] != parameterTypes[i]) return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Equal signatures share a name and a parameter count, so this stays consistent with
        // equals; overloads of one name with equal counts collide.
        return name.hashCode() + parameterTypes.length;
    }
    
    @Override
    public String toString() {
        return name + "(" + parameterTypes.length + "-args)";
    }
}
