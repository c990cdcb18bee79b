/*
 * An immutable pair. UrlEncodedFormEntity encodes the name, and the value unless it is null, into
 * a form body.
 */
package com.obratix.android.uo.api.net;

/** One name/value pair of a request's parameters. */
public class BasicNameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
