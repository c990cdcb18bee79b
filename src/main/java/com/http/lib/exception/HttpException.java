package com.http.lib.exception;

/**
 * A request that got no usable answer: no connection, or a status outside 2xx (then {@link #code}
 * holds it; otherwise it is -1).
 */
public class HttpException extends Exception {
    public final int code;

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
