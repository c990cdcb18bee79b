package com.obratix.android.uo.utils;

import android.app.Activity;

import com.obratix.android.proxy.R;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.model.UserParam;

/**
 * The cloud save service. It keeps the logged-in user for its archive calls. The service's client
 * is not connected yet: every archive call fails with "failed to initialize".
 */
public class CloudStorageUtil {
    private static final CloudStorageUtil INSTANCE = new CloudStorageUtil();
    UserParam userParam;

    public static CloudStorageUtil getInstance() {
        return INSTANCE;
    }

    public void syncUserParam(UserParam userParam) {
        this.userParam = userParam;
    }

    public void openArchiveManager(Activity activity, String archiveName, String filePath, long timestamp,
                                   CallbackListener listener) {
        unavailable(activity, listener);
    }

    public void uploadArchive(Activity activity, String archiveName, String filePath, long timestamp, String extInfo,
                              CallbackListener listener) {
        unavailable(activity, listener);
    }

    public void downloadArchive(Activity activity, String archiveId, String savePath, CallbackListener listener) {
        unavailable(activity, listener);
    }

    public void fetchArchiveInfo(Activity activity, CallbackListener listener) {
        unavailable(activity, listener);
    }

    public void deleteArchive(Activity activity, String archiveId, CallbackListener listener) {
        unavailable(activity, listener);
    }

    private static void unavailable(Activity activity, CallbackListener listener) {
        listener.onFailed(new ObraTixError(-1, activity.getString(R.string.cs_archive_failed_to_initialize)));
    }
}
