// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.config;

import androidx.annotation.NonNull;

public interface IRequestHost {

    /** Scheme and host (and optional base path) that api paths are appended to. */
    @NonNull
    String getHost();
}
