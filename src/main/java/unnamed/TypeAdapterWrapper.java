/*
 * Wraps the adapter Gson chose for a declared type. read passes straight through. write resolves
 * the value's runtime class, asks the same Gson for that class's adapter, and picks between the
 * two. A non-reflective runtime adapter has first priority, then a non-reflective declared
 * adapter, then the runtime reflective one.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes a value with the adapter of its runtime class when the declared type is less precise
 * (Object, a type variable, or a superclass): a Map&lt;String, Object&gt; holding an Integer writes a
 * number, not an empty object. A reflective adapter of the runtime class is only taken when the
 * declared type's adapter is reflective too, so a registered adapter for the declared type wins.
 * Reading always uses the declared type's adapter.
 */
public final class TypeAdapterWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    public TypeAdapterWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(type, value);
        if (runtimeType != type) {
            // Looked up from the shared Gson, so registered adapters and factories for the runtime
            // class apply.
            TypeAdapter<T> runtimeTypeAdapter = (TypeAdapter<T>) context.getAdapter(TypeToken.get(runtimeType));
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = runtimeTypeAdapter;
            } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // For example, a declared type Animal with a registered adapter and a runtime
                // class Dog with only reflection keeps Animal's adapter.
                chosen = delegate;
            } else {
                // When both are reflective, the runtime class's adapter also writes the subclass's
                // own fields.
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    private static Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // Only a plain class or type variable is widened; a parameterized type such as
        // List<String> is kept. A null value always writes with the declared adapter.
        if (value != null && (type instanceof Class<?> || type instanceof TypeVariable<?>)) {
            return value.getClass();
        }
        return type;
    }
}
