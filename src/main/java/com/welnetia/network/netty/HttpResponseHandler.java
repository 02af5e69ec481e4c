/*
 * Collects one aggregated HTTP response on the Netty event loop and hands it to a waiting thread
 * through a CountDownLatch. A read, an exception or an early close stores a response or an error
 * and counts the latch down, and the waiting thread then reads the result through the getters. The
 * shared cancelled flag makes a read discard its message without storing anything.
 */
package com.welnetia.network.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.util.CharsetUtil;
import io.netty.util.ReferenceCountUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LogHelper;

public class HttpResponseHandler extends SimpleChannelInboundHandler<FullHttpResponse> {

    /**
     * Counted down by whichever callback finishes first; the latch's happens-before ordering makes
     * response and error visible to the thread that awaited it.
     */
    private final CountDownLatch latch;
    private final AtomicBoolean cancelled;
    private CustomHttpResponse response;
    private Throwable error;
    private boolean responseProcessed = false;


    public HttpResponseHandler(CountDownLatch latch, AtomicBoolean cancelled) {
        // Auto-release is off because channelRead0 releases the message itself on every path.
        super(false);
        this.latch = latch;
        this.cancelled = cancelled;

    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, FullHttpResponse msg) {
        // مهم: خروج سریع در صورت کنسل شدن
        if (cancelled.get()) {
            // آزاد کردن منابع قبل از بازگشت
            releaseSafely(msg);
            // Returns without counting down the latch; the caller's polling loop checks the same
            // flag and stops on its own.
            return;
        }

        try {
            int statusCode = msg.status().code();
            String reason = msg.status().reasonPhrase();

            ByteBuf content = msg.content();
            String body = null;

            if (content != null && content.isReadable()) {
                byte[] bytes = new byte[content.readableBytes()];
                // Copying from an explicit index leaves the reader index unchanged. An empty body
                // leaves body null rather than an empty string.
                content.getBytes(content.readerIndex(), bytes);
                body = new String(bytes, CharsetUtil.UTF_8);
            }

            response = new CustomHttpResponse(statusCode, reason, body);
            responseProcessed = true;

        } catch (Exception e) {
            error = e;
        } finally {
            // مهم: فقط یک بار release - از safeRelease استفاده کن
            releaseSafely(msg);

            // مهم: همیشه connection را close کن
            ctx.close();

            // Closing here means each channel serves one response, even though the client sends a
            // keep-alive header.
            if (latch.getCount() > 0) {
                latch.countDown();
            }
        }
    }

    private void releaseSafely(FullHttpResponse msg) {
        try {
            if (msg.refCnt() > 0) {
                ReferenceCountUtil.safeRelease(msg);
            }
        } catch (Exception e) {
            LogHelper.log("Error releasing resource: " + e.getMessage());
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Stores failures such as a read timeout or a TLS or proxy error. Counting down before the
        // close keeps channelInactive from overwriting this error.
        error = cause;

        if (latch.getCount() > 0) {
            latch.countDown();
        }

        ctx.close();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        // اگر connection قبل از دریافت response بسته شد
        if (latch.getCount() > 0 && !responseProcessed) {
            error = new RuntimeException("Connection closed unexpectedly");
            latch.countDown();
        }
    }

    public Throwable getError() {
        return error;
    }

    public CustomHttpResponse getResponse() {
        return response;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setResponse(CustomHttpResponse response) {
        this.response = response;
    }


}
