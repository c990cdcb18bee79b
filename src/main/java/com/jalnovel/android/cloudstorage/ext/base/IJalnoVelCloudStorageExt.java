/*
 * Declares cloud-save operations, each reporting through a JalnoVelListener. Download and delete
 * address an archive by archiveId, while upload and the manager take a name, a local file path and
 * a long timestamp.
 */
package com.jalnovel.android.cloudstorage.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * Cloud-save extension: the archive manager and archive upload, download, info and delete.
 */
public interface IJalnoVelCloudStorageExt {
    void deleteArchive(Activity activity, String archiveId, JalnoVelListener listener);

    void downloadArchive(Activity activity, String archiveId, String savePath, JalnoVelListener listener);

    void fetchArchiveInfo(Activity activity, JalnoVelListener listener);

    void openArchiveManager(Activity activity, String archiveName, String filePath, long timestamp, JalnoVelListener listener);

    /**
     * Only upload carries extInfo, in addition to the arguments of openArchiveManager.
     */
    void uploadArchive(Activity activity, String archiveName, String filePath, long timestamp, String extInfo, JalnoVelListener listener);
}
