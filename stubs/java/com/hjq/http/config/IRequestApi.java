// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.config;

import androidx.annotation.NonNull;

/** A request: its path, appended to the server host; its fields are the parameters. */
public interface IRequestApi {

    @NonNull
    String getApi();
}
