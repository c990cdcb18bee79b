/*
 * Sends one HttpRequestBase over HttpURLConnection and returns its 2xx body as text. The request's
 * method and headers are copied onto the connection, and an HttpPost that has a form entity also
 * has that body written with its content type. Timeouts bound both connecting and reading, and the
 * connection is released on every outcome.
 */
package com.obratix.android.uo.api;

import android.content.Context;

import com.obratix.android.uo.api.net.HttpPost;
import com.obratix.android.uo.api.net.HttpRequestBase;
import com.obratix.android.uo.api.net.UrlEncodedFormEntity;
import com.obratix.android.uo.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/** Runs a request on HttpURLConnection, on the calling thread. */
public class HttpManager {
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 15000;

    /** The body as UTF-8 text; a status outside 2xx throws HttpException. */
    public static String executeForString(Context context, HttpRequestBase request) throws IOException, HttpException {
        // openConnection does not connect yet; the socket opens at getOutputStream or
        // getResponseCode below.
        HttpURLConnection conn = (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            UrlEncodedFormEntity entity = request instanceof HttpPost ? ((HttpPost) request).getEntity() : null;
            if (entity != null) {
                byte[] body = entity.getContent();
                conn.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type the request
                // itself carried.
                conn.setRequestProperty("Content-Type", entity.getContentType());
                // Fixed-length mode sends the exact byte count as Content-Length instead of
                // buffering or chunking the body.
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new HttpException(status, conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(FileUtils.readAll(in), "UTF-8");
            }
        } finally {
            // Runs both when the body was read and when an exception is leaving, so the connection
            // is always released.
            conn.disconnect();
        }
    }
}
