// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.config;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

/** The server requests go to, with its defaults for client, body type and cache. */
public interface IRequestServer extends IRequestHost, IRequestClient, IRequestType, IRequestCache {

    @NonNull
    @Override
    default BodyType getBodyType() {
        return BodyType.FORM;
    }
}
