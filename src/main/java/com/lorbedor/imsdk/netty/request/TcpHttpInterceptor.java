package com.lorbedor.imsdk.netty.request;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 请求消息拦截器
 */
public interface TcpHttpInterceptor {
    /**
     * 请求参数处理
     */
    void onRequest(String httpType, String path, String body, Map<String, String> header) throws UnsupportedEncodingException;
}
