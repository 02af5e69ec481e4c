/*
 * Sends one HTTP/1.1 GET per call over a fresh Netty event loop group, optionally through an HTTP
 * or SOCKS5 proxy and over TLS, and blocks until a response, an error, a timeout or cancellation.
 * Proxy and TLS settings are fields read when the channel is initialized, so they must be set
 * before sendGetRequest. While a request runs, its channel, latch and group are published in
 * volatile fields so that cancel can close the channel, release the waiting thread and stop the
 * group from another thread. The finally block clears those fields and shuts the group down on
 * every exit.
 */
package com.welnetia.network.netty;

import com.welnetia.network.proxy.ProxyManager;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpRequest;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpContentDecompressor;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpMessage;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.proxy.HttpProxyHandler;
import io.netty.handler.proxy.ProxyHandler;
import io.netty.handler.proxy.Socks5ProxyHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.timeout.ReadTimeoutHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

public class NettyHttpClient {

    private final int connectTimeout;
    private final int readTimeout;
    private final int requestTimeout;
    /**
     * Shared with each HttpResponseHandler this client creates; nothing here sets it, so
     * cancellation is reported only if the caller sets it.
     */
    private final AtomicBoolean cancelled;
    /**
     * Set only while sendGetRequest runs and read by cancel from another thread.
     */
    private volatile Channel activeChannel;
    private volatile CountDownLatch activeLatch;
    private volatile EventLoopGroup activeEventLoopGroup;
    private ProxyManager.ProxyType proxyType = ProxyManager.ProxyType.NONE;
    private String proxyHost;
    private int proxyPort;
    private String proxyUsername;
    private String proxyPassword;
    private boolean useSsl = false;

    public NettyHttpClient(int connectTimeout, int readTimeout, int requestTimeout, AtomicBoolean cancelled) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.requestTimeout = requestTimeout;
        this.cancelled = cancelled;
    }

    public CustomHttpResponse sendGetRequest(String host, int port, String path) throws RequestCancelledException, InterruptedException {
        // A new group per call means no threads outlive the request; the finally block waits for
        // its shutdown.
        EventLoopGroup group = new NioEventLoopGroup();
        activeEventLoopGroup = group;
        CountDownLatch localLatch = new CountDownLatch(1);
        activeLatch = localLatch;

        // مهم: تعریف handler با localLatch
        HttpResponseHandler responseHandler = new HttpResponseHandler(localLatch, cancelled);

        try {
            Bootstrap bootstrap = new Bootstrap();
            bootstrap.group(group)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout)
                    .option(ChannelOption.SO_KEEPALIVE, true)  // اضافه کردن keep-alive
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel ch) {
                            ChannelPipeline pipeline = ch.pipeline();

                            // Add proxy handler if configured
                            if (proxyType != ProxyManager.ProxyType.NONE) {
                                ProxyHandler proxyHandler = createProxyHandler();
                                if (proxyHandler != null) {
                                    pipeline.addLast(proxyHandler);
                                }
                            }

                            // Add SSL handler if needed
                            if (useSsl) {
                                try {
                                    SslContext sslContext = SslContextBuilder.forClient()
                                            .build();
                                    // The engine is bound to the target host and port, and the
                                    // HTTPS endpoint algorithm makes the handshake fail if the
                                    // certificate does not match host.
                                    SSLEngine sslEngine = sslContext.newEngine(ch.alloc(), host, port);
                                    sslEngine.setUseClientMode(true);
                                    SSLParameters sslParameters = sslEngine.getSSLParameters();
                                    sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                                    sslEngine.setSSLParameters(sslParameters);
                                    pipeline.addLast(new SslHandler(sslEngine));
                                } catch (Exception e) {
                                    throw new RuntimeException("Failed to create SSL context", e);
                                }
                            }

                            // HTTP codec
                            pipeline.addLast(new HttpClientCodec());
                            pipeline.addLast(new HttpContentDecompressor());
                            // A body over 1048576 bytes makes the aggregator fail with an
                            // exception, so the request ends with an error instead of a partial
                            // body.
                            pipeline.addLast(new HttpObjectAggregator(1048576)); // 1MB max content length

                            // Timeout handler
                            pipeline.addLast(new ReadTimeoutHandler(readTimeout, TimeUnit.MILLISECONDS));

                            // مهم: اضافه کردن handler با localLatch
                            pipeline.addLast(responseHandler);
                        }
                    });

            // Connect
            ChannelFuture connectFuture = bootstrap.connect(host, port).sync();
            activeChannel = connectFuture.channel();


            HttpMessage request = new DefaultFullHttpRequest(
                    HttpVersion.HTTP_1_1,
                    HttpMethod.GET,
                    path,
                    Unpooled.EMPTY_BUFFER
            );

            request.headers().set(HttpHeaderNames.HOST, host);
            // Keep-alive is requested, but the response handler closes the channel after the first
            // response.
            request.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
            request.headers().set(HttpHeaderNames.ACCEPT_ENCODING, HttpHeaderValues.GZIP);
            request.headers().set(HttpHeaderNames.ACCEPT, "application/json");

            // The write is not awaited; completion is detected only through the latch below.
            activeChannel.writeAndFlush(request);

            long requestStartTime = System.currentTimeMillis();
            long remainingTimeout = requestTimeout;

            // Waits in 200 ms slices so cancellation is noticed within about 200 ms; with
            // requestTimeout 1000, about five waits run before remainingTimeout drops to zero or
            // below.
            while (remainingTimeout > 0) {
                // بررسی cancellation قبل از هر wait
                if (cancelled.get()) {
                    throw new RequestCancelledException("Request cancelled by user");
                }

                // انتظار با timeout کوتاه (200ms) برای بررسی مداوم
                boolean completed = localLatch.await(200, TimeUnit.MILLISECONDS);

                if (completed) {
                    break; // latch آزاد شده
                }

                // محاسبه زمان باقیمانده
                long elapsed = System.currentTimeMillis() - requestStartTime;
                remainingTimeout = requestTimeout - elapsed;
            }

            // بررسی timeout کلی
            boolean responseReceived = localLatch.await(0, TimeUnit.MILLISECONDS);
            if (!responseReceived) {
                throw new RuntimeException("Request timeout after " + requestTimeout + "ms");
            }

            // بررسی مجدد بعد از دریافت response
            if (cancelled.get()) {
                throw new RequestCancelledException("Request cancelled by user");
            }

            // A stored error takes precedence over any response.
            if (responseHandler.getError() != null) {
                throw new RuntimeException("Netty request failed: " + responseHandler.getError().getMessage(),
                        responseHandler.getError());
            }

            // Reached when the latch was released without the handler storing either value.
            if (responseHandler.getResponse() == null) {
                throw new RuntimeException("No response received");
            }

            return responseHandler.getResponse();
        } finally {
            // Cleared before shutdown so that a concurrent cancel() no longer reaches this
            // request's channel or latch.
            activeChannel = null;
            activeLatch = null;
            // اطمینان از shutdown کامل EventLoopGroup
            group.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS).sync();
            activeEventLoopGroup = null;
        }
    }

    /**
     * Called from initChannel for each new connection. An authenticated handler is used only when
     * both username and password are non-null, and a type with no case here yields null, so no
     * proxy handler is added.
     */
    private ProxyHandler createProxyHandler() {
        // This constructor resolves proxyHost on the event loop thread while the channel is being
        // initialized.
        InetSocketAddress proxyAddress = new InetSocketAddress(proxyHost, proxyPort);

        return switch (proxyType) {
            case HTTP -> {
                if (proxyUsername != null && proxyPassword != null) {
                    yield new HttpProxyHandler(proxyAddress, proxyUsername, proxyPassword);
                } else {
                    yield new HttpProxyHandler(proxyAddress);
                }
            }
            case SOCKS5 -> {
                if (proxyUsername != null && proxyPassword != null) {
                    yield new Socks5ProxyHandler(proxyAddress, proxyUsername, proxyPassword);
                } else {
                    yield new Socks5ProxyHandler(proxyAddress);
                }
            }
            default -> null;
        };
    }

    /**
     * Takes effect for connections opened after the call; username and password may be null for a
     * proxy without authentication.
     */
    public void setProxy(ProxyManager.ProxyType type, String host, int port, String username, String password) {
        this.proxyType = type;
        this.proxyHost = host;
        this.proxyPort = port;
        this.proxyUsername = username;
        this.proxyPassword = password;
    }

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

    /**
     * Each step checks for a request in flight, so with none running nothing happens. Counting the
     * latch down wakes sendGetRequest at once instead of after its current 200 ms slice. The
     * shutdown is not awaited here, because sendGetRequest's finally block waits for it. The
     * cancelled flag is not set here, so a caller that wants a RequestCancelledException must set
     * it as well.
     */
    public void cancel() {
        if (activeChannel != null && activeChannel.isActive()) {
            activeChannel.close();
        }
        if (activeLatch != null && activeLatch.getCount() > 0) {
            activeLatch.countDown();
        }
        if (activeEventLoopGroup != null && !activeEventLoopGroup.isShutdown()) {
            activeEventLoopGroup.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS);
        }
    }

}
