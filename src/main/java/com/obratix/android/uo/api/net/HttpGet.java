/*
 * A GET request. HttpManager writes no body for it, only headers.
 */
package com.obratix.android.uo.api.net;

public class HttpGet extends HttpRequestBase {

    public HttpGet(String url) {
        super("GET", url);
    }
}
