/*
 * A POST request. HttpManager writes its form entity as the body, or sends no body while the
 * entity is unset.
 */
package com.obratix.android.uo.api.net;

public class HttpPost extends HttpRequestBase {
    private UrlEncodedFormEntity entity;

    public HttpPost(String url) {
        super("POST", url);
    }

    public void setEntity(UrlEncodedFormEntity entity) {
        this.entity = entity;
    }

    public UrlEncodedFormEntity getEntity() {
        return entity;
    }
}
