/*
 * Holds the settings and shared parts used by every uploader made from it: a dispatcher, timeouts,
 * a retry count, interceptor and callback lists, and an ExchangeFinder in which newUploader caches
 * each uploader by tag. Values come from a Builder, and the no-argument constructor takes the
 * Builder's defaults.
 */
package com.lorbedor.base.oss.core;

import com.lorbedor.base.oss.core.internal.ExchangeFinder;
import com.lorbedor.base.oss.core.internal.UploadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadClient {
    private UploadDispatcher dispatcher;
    //默认超时时间 10s
    private int connectionTimeout;
    private int socketTimeout;
    private int retryTimes;
    private List<UploadInterceptor> interceptors;
    private List<UploadCallback> callbacks;

    /**
     * Created per client, so uploaders cached through one client are not visible through another.
     */
    private ExchangeFinder finder;

    public UploadClient() {
        this(new Builder());
    }

    public List<UploadCallback> callbacks() {
        return callbacks;
    }

    public int connectionTimeout() {
        return connectionTimeout;
    }

    public UploadClient(Builder builder) {
        this.dispatcher = builder.dispatcher;
        this.connectionTimeout = builder.connectionTimeout;
        this.socketTimeout = builder.socketTimeout;
        this.retryTimes = builder.retryTimes;
        // The client keeps the builder's own list objects, so interceptors added to the builder
        // after build still appear in this client.
        this.interceptors = builder.interceptors;
        this.callbacks = builder.callbacks;
        finder = new ExchangeFinder();
    }

    public UploadDispatcher dispatcher() {
        return dispatcher;
    }

    public ExchangeFinder finder() {
        return finder;
    }


    public List<UploadInterceptor> interceptors() {
        return interceptors;
    }

    public Uploader newUploader(UploadModel model) {
        return RealBaseUploader.newUploader(this, model);
    }

    public int retryTimes() {
        return retryTimes;
    }

    public int socketTimeout() {
        return socketTimeout;
    }

    public static class Builder {
        private UploadDispatcher dispatcher;
        private int connectionTimeout;
        private int socketTimeout;
        private int retryTimes;
        private List<UploadInterceptor> interceptors;
        private List<UploadCallback> callbacks;

        public Builder() {
            dispatcher = new UploadDispatcher();
            // 10 * 1000 matches the 10s default noted on the connection timeout field, so both
            // timeouts are in milliseconds.
            connectionTimeout = 10 * 1000;
            socketTimeout = 10 * 1000;
            retryTimes = 3;
            interceptors = new ArrayList<>();
            // A copy-on-write list lets callers iterate over a snapshot while others add
            // callbacks, without ConcurrentModificationException. No Builder method fills it, so
            // callers add through callbacks().
            callbacks = new CopyOnWriteArrayList<>();
        }


        public Builder addInterceptor(UploadInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public UploadClient build() {
            return new UploadClient(this);
        }

        /**
         * 设置连接超时，默认10s
         */
        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

    }
}
