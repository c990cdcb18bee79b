/*
 * Turns each public archive call into a signed form POST on its own thread. Each public method
 * first checks its arguments and fails through fail. run then checks the login state, calls the
 * job and routes any exception to fail. Each job builds its pairs, calls request and wraps the
 * JSON reply with data. syncUserParam must be given a user with a non-empty user_token before any
 * archive call, or the call fails with the initialize message; worker threads read that shared
 * userParam field.
 */
package com.obratix.android.uo.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.obratix.android.proxy.R;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.Constants;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.api.BSGameAuthOperation;
import com.obratix.android.uo.api.HttpException;
import com.obratix.android.uo.api.HttpManager;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.api.ObraTixProxyApiException;
import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.api.net.HttpPost;
import com.obratix.android.uo.api.net.UrlEncodedFormEntity;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.view.ArchiveManagerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The cloud save service. It keeps the logged-in user for its archive calls, which go to the
 * SDK server's /api/client/archive/ paths as that user's token, on a background thread; the
 * listener is answered on the main thread. An archive is described as JSON: id, name, time (the
 * timestamp given at upload, in milliseconds), size (bytes) and ext_info.
 */
public class CloudStorageUtil {
    /**
     * One shared instance, so syncUserParam and every archive call see the same userParam.
     */
    private static final CloudStorageUtil INSTANCE = new CloudStorageUtil();
    /**
     * Every listener callback, success or failure, is posted through this main-looper handler, so
     * listeners never run on the worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Null until synced; written by syncUserParam and read by worker threads in request.
     */
    UserParam userParam;

    public static CloudStorageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Passing null, or a user with an empty token, makes later calls fail as not initialized.
     */
    public void syncUserParam(UserParam userParam) {
        this.userParam = userParam;
    }

    /** Opens the archive manager screen for the local archive at filePath; its uploads and downloads reach the listener. */
    public void openArchiveManager(Activity activity, String archiveName, String filePath, long timestamp, CallbackListener listener) {
        // Checked here because the screen would otherwise open with no user; run makes the same
        // check for the other calls.
        if (!isLoggedIn()) {
            fail(activity, listener, ObraTixProxyApiException.NO_CODE, R.string.cs_archive_failed_to_initialize);
            return;
        }
        ArchiveManagerActivity.start(activity, archiveName, filePath, timestamp, listener);
    }

    /** Sends the file's bytes; the Bundle's "data" is the archive kept. An archive of the same name is replaced. */
    public void uploadArchive(final Activity activity, final String archiveName, final String filePath, final long timestamp,
                              final String extInfo, CallbackListener listener) {
        // Rejects an empty name, an empty path, or a path that is not a regular file (a directory
        // or an absent file) before any thread starts.
        if (TextUtils.isEmpty(archiveName) || TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            fail(activity, listener, ObraTixProxyApiException.NO_CODE, R.string.cs_archive_invalid_parameters);
            return;
        }
        run(activity, listener, R.string.cs_archive_failed_to_upload, new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("archive_name", archiveName));
                // Sent as a decimal string of the given value, unchanged.
                params.add(new BasicNameValuePair("archive_time", String.valueOf(timestamp)));
                params.add(new BasicNameValuePair("ext_info", extInfo == null ? "" : extInfo));
                // The whole file is read into memory and Base64-encoded on one line (NO_WRAP), so
                // the form field holds no newlines.
                params.add(new BasicNameValuePair("archive_data", Base64.encodeToString(readFile(filePath), Base64.NO_WRAP)));
                return data(request(activity, "upload", params).getJSONObject("data"));
            }
        });
    }

    /** The Bundle's "data" is a JSON array of the user's archives. */
    public void fetchArchiveInfo(final Activity activity, CallbackListener listener) {
        run(activity, listener, R.string.cs_archive_failed_to_fetch_info, new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                // list needs no pairs beyond the common ones request adds; data turns the array
                // into text, so the caller must parse it again.
                return data(request(activity, "list", new ArrayList<BasicNameValuePair>()).getJSONArray("data"));
            }
        });
    }

    /** Writes the archive's bytes to savePath (its folders made as needed); the Bundle's "data" is the archive. */
    public void downloadArchive(final Activity activity, final String archiveId, final String savePath, CallbackListener listener) {
        // Only emptiness is checked here; an unwritable savePath shows up later as an IOException
        // and is reported as a download failure.
        if (TextUtils.isEmpty(archiveId) || TextUtils.isEmpty(savePath)) {
            fail(activity, listener, ObraTixProxyApiException.NO_CODE, R.string.cs_archive_invalid_parameters);
            return;
        }
        run(activity, listener, R.string.cs_archive_failed_to_download, new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("archive_id", archiveId));
                JSONObject archive = request(activity, "download", params).getJSONObject("data");
                File file = new File(savePath);
                // A bare file name has no parent folder; the result of mkdirs is ignored, so a
                // folder that cannot be made surfaces when the stream opens.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    // remove takes the Base64 content out of the archive object, so the returned
                    // Bundle carries only metadata. Missing or non-string content throws, and the
                    // call fails with the download message.
                    out.write(Base64.decode((String) archive.remove("content"), Base64.NO_WRAP));
                }
                return data(archive);
            }
        });
    }

    /** Removes the archive from the cloud; the Bundle's "data" is the archive removed. */
    public void deleteArchive(final Activity activity, final String archiveId, CallbackListener listener) {
        if (TextUtils.isEmpty(archiveId)) {
            fail(activity, listener, ObraTixProxyApiException.NO_CODE, R.string.cs_archive_invalid_parameters);
            return;
        }
        run(activity, listener, R.string.cs_archive_failed_to_delete, new Callable<Bundle>() {
            @Override
            public Bundle call() throws Exception {
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("archive_id", archiveId));
                return data(request(activity, "delete", params).getJSONObject("data"));
            }
        });
    }

    private boolean isLoggedIn() {
        // Logged in means a synced user whose server token is non-empty.
        return userParam != null && !TextUtils.isEmpty(userParam.user_token);
    }

    /**
     * Runs the job off the main thread. Any failure reaches the listener with the given message
     * and the server's code (ObraTixProxyApiException.NO_CODE when there was none).
     */
    private void run(final Activity activity, final CallbackListener listener, final int failMessage, final Callable<Bundle> job) {
        // Checked before spawning, so a missing login fails without starting a thread.
        if (!isLoggedIn()) {
            fail(activity, listener, ObraTixProxyApiException.NO_CODE, R.string.cs_archive_failed_to_initialize);
            return;
        }
        // A new thread for each call; calls are not queued, so two calls can run at the same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bundle result = job.call();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e("cloud storage: " + e);
                    // Only ObraTixProxyApiException carries a server code; I/O, JSON and other
                    // failures get NO_CODE. The player sees the action's own message, and the
                    // server's text appears only in the log line above.
                    fail(activity, listener, e instanceof ObraTixProxyApiException
                            ? ((ObraTixProxyApiException) e).getCode() : ObraTixProxyApiException.NO_CODE, failMessage);
                }
            }
        }).start();
    }

    private static void fail(Activity activity, final CallbackListener listener, int code, int message) {
        // The message is looked up at once, on whichever thread calls fail; only the error
        // delivery is posted to the main thread.
        final ObraTixError error = new ObraTixError(code, activity.getString(message));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(error);
            }
        });
    }

    /** Posts to {host}/api/client/archive/{action} as the logged-in user; a non-zero code throws. */
    private JSONObject request(final Activity activity, final String action, final List<BasicNameValuePair> extra)
            throws ObraTixProxyApiException {
        // The token is read once here, so every doRequest call for this request uses the same
        // token even if syncUserParam runs meanwhile.
        final String token = userParam.user_token;
        return new BSGameAuthOperation<JSONObject>() {
            @Override
            public JSONObject doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("app_id", BSGameInfo.getInstance().appId));
                params.add(new BasicNameValuePair("user_token", token));
                // The caller's pairs follow app_id and user_token; SignUtils signs a copy sorted
                // by name, so this order changes only the sent form, not the sign.
                params.addAll(extra);
                // Added before signing so the timestamp is covered by the sign.
                params.add(new BasicNameValuePair("timestamp", "" + System.currentTimeMillis()));
                // Must follow every other pair, because the sign covers only the pairs present
                // when it is computed and is appended last.
                SignUtils.addSign(params);
                HttpPost req = new HttpPost(baseUrl + "/api/client/archive/" + action);
                UONetUtil.addCommonHeaders(req);
                req.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                try {
                    JSONObject reply = ObraTixProxyApi.checkIsJSONObject(HttpManager.executeForString(activity, req));
                    // A reply with no code counts as -1 and fails like any other non-zero code;
                    // the server's message travels in the exception.
                    int code = reply.optInt("code", -1);
                    if (code != 0) {
                        throw new ObraTixProxyApiException(code, reply.optString("message"));
                    }
                    return reply;
                } catch (JSONException e) {
                    // A body that is not JSON leaves doRequest as an API exception rather than a
                    // JSONException.
                    throw new ObraTixProxyApiException(e);
                }
            }
        }.Execute(0, Constants.httpList, "archive/" + action);
    }

    private static Bundle data(Object json) {
        Bundle bundle = new Bundle();
        // JSON is passed as text under "data", and callers parse it back into a JSONObject or
        // JSONArray.
        bundle.putString("data", json.toString());
        return bundle;
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            // Reads the whole file into one array; try-with-resources closes the stream even when
            // reading fails.
            return FileUtils.readAll(in);
        }
    }
}
