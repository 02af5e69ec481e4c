// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.config;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

/** Chooses how the parameters are sent (form or JSON). */
public interface IRequestType {

    @NonNull
    BodyType getBodyType();
}
