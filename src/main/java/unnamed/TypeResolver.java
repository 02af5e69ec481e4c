/*
 * Delegates to EasyUtils.getGenericType on object, so the result comes from object's declaration
 * alone.
 */
package unnamed;

import com.hjq.http.EasyUtils;
import com.hjq.http.config.IRequestHandler;

import java.lang.reflect.Type;

/**
 * Default result type of a request handler: the type argument the listener (or ResponseClass)
 * object was declared with.
 */
public final class TypeResolver {

    private TypeResolver() {}

    public static Type resolveType(IRequestHandler handler, Object object) {
        return EasyUtils.getGenericType(object);
    }
}
