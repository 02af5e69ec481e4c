// Stand-in for the EasyHttp framework (com.hjq.http), which Maven Central does not serve.
package com.hjq.http.exception;

public class FileMD5Exception extends HttpException {

    public FileMD5Exception(String message) {
        super(message);
    }

    public FileMD5Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
