// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.exception;

public class NetworkException extends HttpException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
