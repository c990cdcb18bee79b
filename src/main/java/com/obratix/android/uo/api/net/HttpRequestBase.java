package com.obratix.android.uo.api.net;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request's method, address and headers, as HttpManager sends them. */
public abstract class HttpRequestBase {
    private final String method;
    private final URI uri;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected HttpRequestBase(String method, String url) {
        this.method = method;
        this.uri = URI.create(url);
    }

    public String getMethod() {
        return method;
    }

    public URI getURI() {
        return uri;
    }

    /** Replaces any value set before under the same name. */
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
