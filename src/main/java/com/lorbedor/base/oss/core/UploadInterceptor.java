/*
 * Lets each interceptor act on an upload's model and pass it on through proceed.
 */
package com.lorbedor.base.oss.core;

import java.io.IOException;

public interface UploadInterceptor {
    void intercept(UploadChain chain) throws IOException;

    interface UploadChain {
        UploadModel model();

        void proceed(UploadModel uploadModel) throws IOException;
    }
}
