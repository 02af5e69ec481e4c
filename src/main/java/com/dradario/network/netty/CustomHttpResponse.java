/*
 * Immutable result of one HTTP exchange; isSuccessful treats only 2xx codes as success.
 */
package com.dradario.network.netty;

/**
 * A complete HTTP response as NettyHttpClient returns it: status code, reason phrase and the body
 * as UTF-8 text (null when the body was empty).
 */
public class CustomHttpResponse {

    private final int statusCode;
    private final String statusMessage;
    private final String body;

    public CustomHttpResponse(int statusCode, String statusMessage, String body) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccessful() {
        // Half-open range: 200 and 299 pass, while 304 or 404 fails.
        return statusCode >= 200 && statusCode < 300;
    }

    @Override
    public String toString() {
        // Prints the body's length rather than its text, and 0 for a null body, so logs stay
        // short.
        return "CustomHttpResponse{statusCode=" + statusCode + ", statusMessage=" + statusMessage
                + ", bodyLength=" + (body == null ? 0 : body.length()) + "}";
    }
}
