/*
 * Holds one request's path, parameters, headers, encoding type, and optional body or protobuf
 * bytes, reusing instances through a shared static pool. obtain takes a pooled instance or creates
 * one, clears it, and fills in any non-null arguments; recycle clears the instance and puts it
 * back in the pool. Setters return this for chaining, except setByteParam.
 */
package com.lorbedor.imsdk.netty.request.param;

import com.google.protobuf.ByteString;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.RequestBody;

/**
 * 请求参数封装类
 */

public class RequestParams implements RequestType{

    public static RequestParams obtain() {
        return obtain(null, null, null);
    }
    private static final int MAX_POOL_SIZE = 100;
    /**
     * recycle caps the pool at MAX_POOL_SIZE; once the pool is full, further recycled instances
     * are not kept.
     */
    private static final ConcurrentLinkedQueue<RequestParams> pool = new ConcurrentLinkedQueue<>();

    private String path;

    private Map<String, Object> params = new HashMap<>();

    private Map<String, String> headers = new HashMap<>();

    private ParamType type;

    private RequestBody body;

    private ByteString byteParam = null; // Protobuf 实例

    private void reset() {
        path = null;
        params.clear();
        headers.clear();
        type = null;
        body = null;
        byteParam = null;
    }

    public RequestParams addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestParams addHeaders(Map<String, String> h) {
        if (h != null) {
            headers.putAll(h);
        }
        return this;
    }

    public RequestParams addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }


    public RequestBody getBody() {
        return this.body;
    }

    public ByteString getByteParam() {
        return byteParam;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public ParamType getParamType() {
        return type;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    /**
     * After recycle the instance sits in the pool and may be handed out again by obtain, so the
     * caller must stop using it. Maps previously taken from the getters are the live ones that
     * reset clears.
     */
    public void recycle() {
        synchronized (pool) {
            if (pool.size() < MAX_POOL_SIZE) {
                reset();
                pool.offer(this);
            }
        }
    }

    public RequestParams setBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public void setByteParam(ByteString param) {
        byteParam = param;
    }

    public RequestParams setParaType(ParamType t) {
        type = t;
        return this;
    }

    public RequestParams setPath(String url) {
        this.path = url;
        return this;
    }

    // get Instance
    public static RequestParams obtain(String url, ParamType type, Map<String, Object> params) {
        synchronized (pool) {
            RequestParams instance = pool.poll();
            if (instance == null) {
                instance = new RequestParams();
            } else {
                instance.reset();
            }

            if (url != null) {
                instance.setPath(url);
            }
            if (type != null) {
                instance.setParaType(type);
            }
            if (params != null) {
                // Entries are copied into the instance's own map, so later changes to the argument
                // map do not affect it, though the value objects are shared.
                instance.params.putAll(params);
            }
            return instance;
        }
    }



}
