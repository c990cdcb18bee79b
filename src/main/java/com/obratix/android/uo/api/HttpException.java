package com.obratix.android.uo.api;

/**
 * The server answered with a status outside 2xx. Not an IOException: callers catch the two apart
 * or together.
 */
public class HttpException extends Exception {

    public HttpException(int statusCode, String message) {
        super("HTTP " + statusCode + " " + message);
    }
}
