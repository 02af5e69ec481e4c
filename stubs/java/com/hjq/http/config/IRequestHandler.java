// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.http.EasyUtils;
import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

/** Turns responses into results and failures into the exceptions the listener receives. */
public interface IRequestHandler {

    /** Parses a response into an object of the given type; throws to fail the request. */
    @NonNull
    Object requestSucceed(@NonNull HttpRequest<?> httpRequest, @NonNull Response response, @NonNull Type type) throws Exception;

    /** Maps any failure to the exception handed to the listener. */
    @NonNull
    Exception requestFail(@NonNull HttpRequest<?> httpRequest, @NonNull Exception e);

    @NonNull
    default Exception downloadFail(@NonNull HttpRequest<?> httpRequest, @NonNull Exception e) {
        return requestFail(httpRequest, e);
    }

    @Nullable
    default Object readCache(@NonNull HttpRequest<?> httpRequest, @NonNull Type type, long cacheTime) {
        return null;
    }

    default boolean writeCache(@NonNull HttpRequest<?> httpRequest, @NonNull Response response, @NonNull Object result) {
        return false;
    }

    default void clearCache() {
    }

    /** The result type a listener (or a ResponseClass) expects. */
    default Type getType(Object object) {
        return EasyUtils.getGenericType(object);
    }
}
