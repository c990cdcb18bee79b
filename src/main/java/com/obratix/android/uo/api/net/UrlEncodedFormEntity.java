/*
 * Encodes the pairs once, in the constructor, into bytes plus a matching content type, which
 * HttpManager reads back.
 */
package com.obratix.android.uo.api.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * A form body, application/x-www-form-urlencoded, pairs in list order. A pair with a null value
 * is written as its bare name.
 */
public class UrlEncodedFormEntity {
    private final byte[] content;
    private final String contentType;

    public UrlEncodedFormEntity(List<BasicNameValuePair> params, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (BasicNameValuePair pair : params) {
            // The separator goes before every pair except the first, so an empty list gives an
            // empty body.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder escapes & and = and turns spaces into +, so the pair "a b" / "x&y"
            // becomes a+b=x%26y and cannot split into two pairs.
            sb.append(URLEncoder.encode(pair.getName(), charset));
            if (pair.getValue() != null) {
                sb.append('=').append(URLEncoder.encode(pair.getValue(), charset));
            }
        }
        content = sb.toString().getBytes(charset);
        contentType = "application/x-www-form-urlencoded; charset=" + charset;
    }

    public byte[] getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }
}
