package com.http.lib.callback;

import com.base.commonlib.logger.Logger;
import com.http.lib.exception.HttpException;

import okhttp3.Request;

/**
 * Answer of {@link com.http.lib.HttpClientUtils.RequestBuilder#execute}. Called on the HTTP
 * client's thread: onSuccess with the body text, or onError once every base URL failed, then
 * onFinish in either case.
 */
public abstract class StringCallback {

    public abstract void onSuccess(Request request, Object body);

    public void onError(Request request, HttpException e) {
        Logger.e("StringCallback", "Error request " + (request != null ? request.url() : null) + " with " + e.getMessage());
    }

    public void onFinish() {
    }
}
