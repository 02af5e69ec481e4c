/*
 * Defines a response interceptor that receives a chain exposing the request, the current response,
 * and proceed to pass a possibly replaced response onward.
 */
package com.lorbedor.imsdk.netty.request;

import com.lorbedor.imsdk.proto.message.RequestMessage;
import com.lorbedor.imsdk.proto.message.ResponseMessage;

public interface TcpHttpResponseInterceptor {
    
    ResponseMessage intercept(TcpChain chain);

    
    interface TcpChain {
        RequestMessage requestMessage();
        
        ResponseMessage responseMessage();
        
        ResponseMessage proceed(ResponseMessage responseMessage);
    }
}
