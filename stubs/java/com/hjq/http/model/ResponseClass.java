// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Carries the response type of a synchronous request: create an anonymous subclass such as
 * new ResponseClass&lt;HttpData&lt;Foo&gt;&gt;() {}, whose type argument is the parsed type.
 */
public class ResponseClass<T> {

    /** The type argument given by the anonymous subclass, or Object when there is none. */
    public Type getType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
