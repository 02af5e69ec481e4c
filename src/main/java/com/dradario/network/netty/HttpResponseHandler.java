/*
 * Turns one aggregated HTTP response into a CustomHttpResponse and hands it to a waiting thread
 * through a shared latch. channelRead0 records the status and UTF-8 body, or an error, then
 * releases the message, closes the channel and counts the latch down. channelInactive and
 * exceptionCaught instead count down with an error set. The caller waits on the latch and then
 * reads getError and getResponse. When the shared cancelled flag is set, a read only discards the
 * message.
 */
package com.dradario.network.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.util.CharsetUtil;
import io.netty.util.ReferenceCountUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LogHelper;

/**
 * Handler for processing HTTP responses
 */
public class HttpResponseHandler extends SimpleChannelInboundHandler<FullHttpResponse> {
    private final CountDownLatch latch;
    private final AtomicBoolean cancelled;
    private boolean responseProcessed = false;
    private CustomHttpResponse response;
    private Throwable error;

    public HttpResponseHandler(CountDownLatch latch, AtomicBoolean cancelled) {
        // Passing false turns off automatic release after channelRead0, so every message is
        // released here through releaseSafely.
        super(false);
        this.latch = latch;
        this.cancelled = cancelled;
    }

    /**
     * Safe method to release resources
     */
    private void releaseSafely(FullHttpResponse response) {
        try {
            // A message whose count is already zero is skipped, so it is never released twice.
            if (response.refCnt() > 0) {
                ReferenceCountUtil.safeRelease(response);
            }
        } catch (Exception e) {
            LogHelper.log("Error releasing resource: " + e.getMessage());
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        // A normal read sets responseProcessed and counts down before the close it triggers, so
        // this reports a dropped connection only when nothing completed.
        if (latch.getCount() > 0 && !responseProcessed) {
            error = new RuntimeException("Connection closed unexpectedly");
            latch.countDown();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        error = cause;
        if (latch.getCount() > 0) {
            latch.countDown();
        }
        ctx.close();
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

    @Override
    public void channelRead0(ChannelHandlerContext ctx, FullHttpResponse msg) {
        // The latch is not counted down on this path; the waiting caller watches the cancelled
        // flag itself.
        if (cancelled.get()) {
            releaseSafely(msg);
            return;
        }

        try {
            int statusCode = msg.status().code();
            String statusMessage = msg.status().reasonPhrase();

            String responseBody = null;
            ByteBuf content = msg.content();
            if (content != null && content.isReadable()) {
                byte[] contentBytes = new byte[content.readableBytes()];
                // Copying at an explicit index leaves readerIndex unchanged.
                content.getBytes(content.readerIndex(), contentBytes);
                responseBody = new String(contentBytes, CharsetUtil.UTF_8);
            }

            // Create response object
            response = new CustomHttpResponse(statusCode, statusMessage, responseBody);
            responseProcessed = true;

        } catch (Exception e) {
            this.error = e;
        } finally {
            releaseSafely(msg);
            // Every read ends the connection. Fields are written before countDown, so the awaiting
            // thread sees them once await returns.
            ctx.close();

            if (latch.getCount() > 0) {
                latch.countDown();
            }
        }
    }
}
