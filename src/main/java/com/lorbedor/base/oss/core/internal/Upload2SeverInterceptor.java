/*
 * Final interceptor step that starts the real upload: it takes the exchange cached under the
 * model's tag out of the client's finder and calls start on its uploader.
 */
package com.lorbedor.base.oss.core.internal;

import com.lorbedor.base.oss.core.RealBaseUploader;
import com.lorbedor.base.oss.core.UploadClient;
import com.lorbedor.base.oss.core.UploadInterceptor;
import com.lorbedor.base.oss.core.UploadModel;

public class Upload2SeverInterceptor implements UploadInterceptor{

    private UploadClient client;

    public Upload2SeverInterceptor(UploadClient client){
        this.client=client;
    }

    @Override
    public void intercept(UploadChain chain) {
            UploadModel model = chain.model();
            final String tag = model.tag();
            Exchange exchange = client.finder().remove(tag);
            // Because the entry is removed, a second pass with the same tag finds nothing and does
            // not start again.
            if (exchange == null) return;
            RealBaseUploader uploader = exchange.getUploader();
            if (uploader == null) return;
            uploader.start();
    }
}
