// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.exception;

public class DataException extends HttpException {

    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
