/*
 * Runs a list of upload interceptors in order, each getting a chain whose index points at the next
 * one. proceed on a chain at index i calls interceptor i with a new chain for i+1, except for the
 * last interceptor, which receives the current chain itself.
 */
package com.lorbedor.base.oss.core.internal;

import com.lorbedor.base.oss.core.UploadInterceptor;
import com.lorbedor.base.oss.core.UploadModel;

import java.io.IOException;
import java.util.List;

public class RealUploadInterceptorChain implements UploadInterceptor.UploadChain {

    private final List<UploadInterceptor> interceptors;
    private final int index;
    private final UploadModel model;

    public RealUploadInterceptorChain(List<UploadInterceptor> interceptors,int index, UploadModel model){
        this.interceptors=interceptors;
        this.index=index;
        this.model=model;
    }

    @Override
    public UploadModel model() {
        return model;
    }

    @Override
    public void proceed(UploadModel model) throws IOException {
        // Reached only with an empty list or a starting index beyond its end.
        if (index>=interceptors.size()){
            throw new AssertionError();
        }

        UploadInterceptor interceptor = interceptors.get(index);
        if (index==interceptors.size()-1){
            interceptor.intercept(this);
        }else {
            UploadInterceptor.UploadChain nextChain = new RealUploadInterceptorChain(interceptors,index+1,model);
            interceptor.intercept(nextChain);
        }
    }
}
