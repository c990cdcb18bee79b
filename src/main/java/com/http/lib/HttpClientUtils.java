/*
 * Sends an asynchronous GET or form POST through one shared OkHttp client and reports the outcome
 * to a StringCallback. A RequestBuilder collects the path and params. execute hands attempt(0) to
 * the client's executor, and attempt walks the base URL list by index. Each failure (an unparsable
 * URL, an IOException, a non-2xx status) calls attempt again with the next index. Past the last
 * index, onError gets the last built request and its error. onFinish follows whichever of
 * onSuccess or onError ran.
 */
package com.http.lib;

import com.base.commonlib.logger.Logger;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous requests over OkHttp. A GET sends the params as the query, a POST as a form body.
 * The base URLs are tried in turn: a failed connection, a bad URL or a status outside 2xx moves on
 * to the next one, and onError comes only when none answered.
 */
public class HttpClientUtils {
    private static final String TAG = "HttpClientUtils";
    /**
     * The timeouts apply to each attempt separately, so three base URLs that cannot be reached can
     * take about 30 seconds of connect waiting before onError is called.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * A GET has exactly one base URL, so there is no fallback. A null baseUrl becomes a
     * one-element list holding null, which buildRequest rejects, and the callback gets a "Bad url"
     * error with a null request.
     */
    public static RequestBuilder doGet(String baseUrl) {
        return new RequestBuilder(false, Collections.singletonList(baseUrl));
    }

    /**
     * The URLs are tried in list order. A null or empty list makes attempt(0) report the "No base
     * url" error at once.
     */
    public static RequestBuilder doPost(List<String> baseUrls) {
        return new RequestBuilder(true, baseUrls);
    }

    public static class RequestBuilder {
        private final boolean post;
        private final List<String> baseUrls;
        /**
         * Insertion order is kept in the query or form. Setting an existing key again replaces its
         * value but keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private String path = "";

        RequestBuilder(boolean post, List<String> baseUrls) {
            this.post = post;
            // The list is copied, so later changes to the caller's list do not affect the
            // attempts.
            this.baseUrls = baseUrls == null ? new ArrayList<String>() : new ArrayList<>(baseUrls);
        }

        public RequestBuilder setRequestPath(String path) {
            // The path is joined to each base URL by plain concatenation, so a base ending in
            // "api" with path "v1" gives "apiv1". The path must bring its own slash.
            this.path = path == null ? "" : path;
            return this;
        }

        public RequestBuilder setParams(Map<String, ?> params) {
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    // A non-string value goes through toString, so Integer 5 becomes "5". A null
                    // value ends up as "" in the two-argument overload.
                    setParams(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
                }
            }
            return this;
        }

        public RequestBuilder setParams(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }

        /** Returns at once; the callback is called on the HTTP client's threads. */
        public void execute(final StringCallback callback) {
            sClient.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    // This error reaches onError only when the list is empty, because any attempt
                    // replaces it with its own error.
                    attempt(0, callback, null, new HttpException(-1, "No base url", null));
                }
            });
        }

        private Request buildRequest(String baseUrl) {
            // HttpUrl.parse returns null, not an exception, for a malformed or non-http(s) string.
            // A null or bad base therefore yields a null request.
            HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl + path);
            if (url == null) {
                return null;
            }
            if (post) {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    body.add(entry.getKey(), entry.getValue());
                }
                return new Request.Builder().url(url).post(body.build()).build();
            }
            // addQueryParameter percent-encodes each pair and appends it after any query already
            // in baseUrl + path.
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                query.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return new Request.Builder().url(query.build()).build();
        }

        private void attempt(final int index, final StringCallback callback, Request lastRequest, HttpException lastError) {
            // Index past the end means no base URL answered. onFinish sits in finally, so it still
            // runs if onError throws.
            if (index >= baseUrls.size()) {
                try {
                    callback.onError(lastRequest, lastError);
                } finally {
                    callback.onFinish();
                }
                return;
            }
            final Request request = buildRequest(baseUrls.get(index));
            if (request == null) {
                // The earlier lastRequest is carried forward, because no request could be built
                // for this URL.
                attempt(index + 1, callback, lastRequest, new HttpException(-1, "Bad url " + baseUrls.get(index) + path, null));
                return;
            }
            sClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.e(TAG, "Error request " + request.url() + " with " + e.getMessage());
                    attempt(index + 1, callback, request, new HttpException(-1, e.getMessage(), e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String body;
                    // try-with-resources closes the body. The body is read in full before the
                    // status check, so an error body is read and then dropped.
                    try (ResponseBody responseBody = response.body()) {
                        body = responseBody != null ? responseBody.string() : "";
                    } catch (IOException e) {
                        // A failure while reading the body is treated like a connection failure
                        // and moves on to the next URL.
                        onFailure(call, e);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        Logger.e(TAG, "Error request " + request.url() + " with status " + response.code());
                        // The status is kept in the exception; for example, 503 gives code 503 and
                        // the message "HTTP 503".
                        attempt(index + 1, callback, request, new HttpException(response.code(), "HTTP " + response.code(), null));
                        return;
                    }
                    // An exception thrown by onSuccess is only logged. It neither reaches onError
                    // nor triggers the next URL, and onFinish still runs.
                    try {
                        callback.onSuccess(request, body);
                    } catch (RuntimeException e) {
                        Logger.e(TAG, "Error handle " + request.url() + " with " + e);
                    } finally {
                        callback.onFinish();
                    }
                }
            });
        }
    }
}
