package com.obratix.android.uo.api;

import com.obratix.android.uo.utils.LogUtils;

import java.io.IOException;
import java.util.List;

/**
 * One server request, built by doRequest against a base URL. Execute tries it on each host in turn.
 */
public abstract class BSGameAuthOperation<T> {

    public abstract T doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException;

    /**
     * Tries hosts from startIndex on. A network failure or an HTTP error status moves on to the
     * next host; a server error (ObraTixProxyApiException) reaches the caller at once. When no host
     * answered, it throws with the last failure.
     */
    public T Execute(int startIndex, List<String> hosts, String tag) throws ObraTixProxyApiException {
        Exception last = null;
        for (int i = startIndex; i < hosts.size(); i++) {
            String host = hosts.get(i);
            try {
                return doRequest(host);
            } catch (IOException | HttpException e) {
                LogUtils.e(tag, "request to " + host + " failed: " + e);
                last = e;
            }
        }
        if (last == null) {
            throw new ObraTixProxyApiException(tag + ": no host to request");
        }
        throw new ObraTixProxyApiException(last);
    }
}
