/*
 * Runs response interceptors in list order. Each proceed call wraps the given response in a new
 * chain at index+1 and hands it to the interceptor at the current index. Once the index reaches
 * the list end, the response is returned as it is.
 */
package com.lorbedor.imsdk.netty.request;

import com.lorbedor.imsdk.proto.message.RequestMessage;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

import java.util.List;

/**
 * 响应拦截器链：依次将响应交给各个拦截器处理
 */
public class TcpResponseChain implements TcpHttpResponseInterceptor.TcpChain{
    
    private final List<TcpHttpResponseInterceptor> interceptors;
    
    private final int index;

    private final RequestMessage requestMessage;

    private final ResponseMessage responseMessage;
    
    public TcpResponseChain(int index, RequestMessage requestMessage, ResponseMessage responseMessage, List<TcpHttpResponseInterceptor> interceptors) {
        this.index = index;
        this.requestMessage = requestMessage;
        this.responseMessage = responseMessage;
        this.interceptors = interceptors;
    }
    
    @Override
    public ResponseMessage proceed(ResponseMessage responseMessage) {
        // With an empty list, proceed returns its argument unchanged. With two interceptors, the
        // chains at index 0 and 1 run them in turn, and the chain at index 2 returns the response.
        if (index >= interceptors.size()) return responseMessage;
        TcpResponseChain realChain = new TcpResponseChain(index+1, requestMessage, responseMessage, interceptors);
        
        return interceptors.get(index).intercept(realChain);
    }

    @Override
    public RequestMessage requestMessage() {
        return requestMessage;
    }

    @Override
    public ResponseMessage responseMessage() {
        return responseMessage;
    }
}
