/*
 * Sends one HTTP GET per call over a new event loop group and channel, optionally through an HTTP
 * or SOCKS5 proxy and TLS, and returns the handler's parsed response. sendGetRequest builds the
 * pipeline, writes the request, then polls the handler's latch in 200 ms slices so both the shared
 * cancelled flag and the overall requestTimeout are checked. The channel, group and latch of the
 * request in flight are kept in volatile fields so cancel() on another thread can reach them.
 * setProxy and setUseSsl take effect when the next channel initializes, so they belong before
 * sendGetRequest.
 */
package com.dradario.network.netty;

import com.dradario.network.proxy.ProxyManager;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpRequest;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpContentDecompressor;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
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

/**
 * Generic Netty HTTP Client for making HTTP requests with custom configurations
 */
public class NettyHttpClient {
    /**
     * All three are milliseconds: connectTimeout bounds the TCP connect, readTimeout the idle gap
     * between reads, requestTimeout the whole wait for a response.
     */
    private final int connectTimeout;
    private final int readTimeout;
    private final int requestTimeout;
    /**
     * Shared with each HttpResponseHandler; once true, sendGetRequest throws
     * RequestCancelledException within about one 200 ms slice.
     */
    private final AtomicBoolean cancelled;

    private ProxyManager.ProxyType proxyType = ProxyManager.ProxyType.NONE;
    private String proxyHost;
    private int proxyPort;
    private String proxyUsername;
    private String proxyPassword;
    private boolean useSsl = false;

    /**
     * Set only while a request is in flight and cleared in sendGetRequest's finally; volatile so
     * cancel() on another thread sees current values.
     */
    private volatile Channel activeChannel;
    private volatile EventLoopGroup activeEventLoopGroup;
    private volatile CountDownLatch activeLatch;

    public NettyHttpClient(int connectTimeout, int readTimeout, int requestTimeout, AtomicBoolean cancelled) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.requestTimeout = requestTimeout;
        this.cancelled = cancelled;
    }

    /**
     * Create proxy handler based on proxy configuration
     */
    private ProxyHandler createProxyHandler() {
        InetSocketAddress proxyAddress = new InetSocketAddress(proxyHost, proxyPort);

        switch (proxyType) {
            case HTTP:
                // Credentials are used only when both username and password are non-null;
                // otherwise the proxy is used without authentication.
                return (proxyUsername != null && proxyPassword != null)
                        ? new HttpProxyHandler(proxyAddress, proxyUsername, proxyPassword)
                        : new HttpProxyHandler(proxyAddress);
            case SOCKS5:
                return (proxyUsername != null && proxyPassword != null)
                        ? new Socks5ProxyHandler(proxyAddress, proxyUsername, proxyPassword)
                        : new Socks5ProxyHandler(proxyAddress);
            default:
                // NONE and any other type give null, which initChannel skips.
                return null;
        }
    }

    /**
     * Cancel any active requests
     */
    public void cancel() {
        if (activeChannel != null && activeChannel.isActive()) {
            activeChannel.close();
        }

        if (activeLatch != null && activeLatch.getCount() > 0) {
            // Counting down wakes a thread blocked in sendGetRequest at once, rather than after
            // its current 200 ms slice.
            activeLatch.countDown();
        }

        if (activeEventLoopGroup != null && !activeEventLoopGroup.isShutdown()) {
            // Zero quiet period and zero timeout stop the group without waiting for more tasks.
            activeEventLoopGroup.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS);
        }
    }

    public CustomHttpResponse sendGetRequest(String host, final int port, String path) throws RequestCancelledException, InterruptedException {
        // Each call gets its own group and threads, shut down in the finally block.
        NioEventLoopGroup group = new NioEventLoopGroup();
        activeEventLoopGroup = group;
        CountDownLatch latch = new CountDownLatch(1);
        activeLatch = latch;

        // The handler shares this call's latch, which sendGetRequest waits on.
        HttpResponseHandler responseHandler = new HttpResponseHandler(latch, this.cancelled);

        try {
            Bootstrap b = new Bootstrap();
            b.group(group)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel ch) {
                            ChannelPipeline p = ch.pipeline();

                            // Add proxy handler if needed
                            if (proxyType != ProxyManager.ProxyType.NONE) {
                                // Added first, so the proxy tunnel is set up before TLS or HTTP
                                // bytes pass through it.
                                ProxyHandler proxyHandler = createProxyHandler();
                                if (proxyHandler != null) {
                                    p.addLast(proxyHandler);
                                }
                            }
                            // SSL handler for HTTPS
                            if (useSsl) {
                                try {
                                    SslContext sslContext = SslContextBuilder.forClient()
                                            .build();

                                    // Host and port give the engine the peer identity; with HTTPS
                                    // endpoint identification the handshake checks that the
                                    // certificate matches host.
                                    SSLEngine sslEngine = sslContext.newEngine(ch.alloc(), host, port);
                                    sslEngine.setUseClientMode(true);
                                    SSLParameters sslParams = sslEngine.getSSLParameters();
                                    sslParams.setEndpointIdentificationAlgorithm("HTTPS");
                                    sslEngine.setSSLParameters(sslParams);

                                    p.addLast(new SslHandler(sslEngine));
                                } catch (Exception e) {
                                    throw new RuntimeException("Failed to create SSL context", e);
                                }
                            }

                            // Codec handlers
                            p.addLast(new HttpClientCodec());
                            // Placed between codec and aggregator so the handler receives an
                            // already decompressed body, matching the gzip Accept-Encoding sent
                            // below.
                            p.addLast(new HttpContentDecompressor());
                            // Joins the parts into one FullHttpResponse, which the last handler
                            // needs, with content capped at 1,048,576 bytes (1 MiB).
                            p.addLast(new HttpObjectAggregator(1048576));

                            // Finally, read timeout and response handler
                            p.addLast(new ReadTimeoutHandler(readTimeout, TimeUnit.MILLISECONDS));
                            // Last in the pipeline, after the read timeout, so timeout and codec
                            // exceptions reach its exceptionCaught.
                            p.addLast(responseHandler);
                        }
                    });

            // Connect to the server
            Channel channel = b.connect(host, port).sync().channel();
            // Published only after connect completes; while connecting, cancel() can act only
            // through the latch and group.
            activeChannel = channel;

            FullHttpRequest request = new DefaultFullHttpRequest(
                    HttpVersion.HTTP_1_1, HttpMethod.GET, path, Unpooled.EMPTY_BUFFER);
            request.headers().set(HttpHeaderNames.HOST, host);
            request.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
            request.headers().set(HttpHeaderNames.ACCEPT_ENCODING, HttpHeaderValues.GZIP);
            request.headers().set(HttpHeaderNames.ACCEPT, "application/json");

            // Send the request
            channel.writeAndFlush(request);

            // Wait for the response with timeout
            long remainingTimeout = requestTimeout;
            // Example: with requestTimeout 1000 the loop waits about five 200 ms slices; remaining
            // time is recomputed from the wall clock, so time spent checking counts too.
            long endTime = System.currentTimeMillis() + requestTimeout;

            // A requestTimeout of zero or less skips the loop, leaving only the immediate latch
            // check below.
            while (remainingTimeout > 0) {
                // Check if user has requested cancellation
                if (cancelled.get()) {
                    throw new RequestCancelledException("Request cancelled by user");
                }

                // Try to wait for short intervals so we can check cancellation more frequently
                if (latch.await(200, TimeUnit.MILLISECONDS)) {
                    // Any countDown ends the wait, whether from a response, an error, a closed
                    // channel or cancel().
                    break; // Latch counted down, request completed
                }

                // Update remaining timeout
                remainingTimeout = endTime - System.currentTimeMillis();
            }

            // Final check for timeout
            if (!latch.await(0, TimeUnit.MILLISECONDS)) {
                // A zero-length await only tests whether the count reached zero.
                throw new RuntimeException("Request timeout after " + requestTimeout + "ms");
            }

            // Check for cancellation one more time
            if (cancelled.get()) {
                // The latch may have been released by cancel() or a discarded read, so
                // cancellation is checked again before results are read.
                throw new RequestCancelledException("Request cancelled by user");
            }

            // Check for error
            if (responseHandler.getError() != null) {
                // An error wins over any response the handler also stored.
                throw new RuntimeException("Netty request failed: " + responseHandler.getError().getMessage(), responseHandler.getError());
            }

            // Check for response
            if (responseHandler.getResponse() == null) {
                // Reached when the latch was released without a response or error, for example by
                // cancel() after a read with nothing stored.
                throw new RuntimeException("No response received");
            }

            return responseHandler.getResponse();
        } finally {
            // Clean up resources and remove references
            activeChannel = null;
            // Cleared before shutdown so a later cancel() does not act on this finished request.
            activeLatch = null;
            // sync() blocks until the group has stopped, so no event-loop threads of this call
            // remain after it returns.
            group.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS).sync();
            activeEventLoopGroup = null;
        }
    }
    /**
     * Host and port are only used when proxyType is HTTP or SOCKS5.
     */
    public void setProxy(ProxyManager.ProxyType proxyType, String proxyHost, int proxyPort, String proxyUsername, String proxyPassword) {
        this.proxyType = proxyType;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.proxyUsername = proxyUsername;
        this.proxyPassword = proxyPassword;
    }

    // Setter for SSL
    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

}
