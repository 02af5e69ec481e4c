package com.lorbedor.imsdk.netty.request.exception;

import com.lorbedor.imsdk.proto.message.ResponseMessage;

/**
 * Carries either a cause or the failed response, never both: the cause constructor leaves the
 * response null.
 */
public class FailHttpRequestException extends Exception {

    private ResponseMessage response;

    /**
     * Constructs an instance with a detail message and a cause.
     *
     * @param message the detail message describing the reason for the exception
     * @param exception the exception that caused this exception
     */
    public FailHttpRequestException(String message, Exception exception) {
        super(message, exception);
    }

    /**
     * Constructs an instance with a detail message built from the given message and response. The response
     * can be accessed programmatically using {@link #getResponse()}.
     *
     * @param message the detail message describing the reason for the exception
     * @param response the response message, may be null
     */
    public FailHttpRequestException(String message, ResponseMessage response) {
        // The detail message embeds the response text, so keyword matching on getMessage also sees
        // the response contents.
        super(String.format("FailHttpRequestException: message: %s, response: %s",
                message, response == null ? "null" : response.toString()));
        this.response = response;
    }

    /**
     * Returns the response provided to the constructor.
     *
     * @return  the value of the {@code response} argument passed to the constructor, or null
     */
    public ResponseMessage getResponse () {
        // Null when the cause constructor was used.
        return response;
    }

}
