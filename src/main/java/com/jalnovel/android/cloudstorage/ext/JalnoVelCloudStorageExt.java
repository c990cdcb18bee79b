/*
 * Forwards cloud-save archive calls (delete, download, fetch info, open manager, upload) to an
 * implementation that JalnoVelCloudStorageExtFactory supplies when the single instance is created.
 * Callers reach it through getInstance. Every method passes its arguments through unchanged. When
 * no implementation was found, each method does nothing and never calls the listener.
 */
package com.jalnovel.android.cloudstorage.ext;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.jalnovel.android.cloudstorage.ext.bridge.JalnoVelCloudStorageExtFactory;

public class JalnoVelCloudStorageExt implements IJalnoVelCloudStorageExt {

    /**
     * Set only in the private constructor and never reassigned afterwards; it is null when the
     * factory could not load an implementation.
     */
    private IJalnoVelCloudStorageExt mJalnoVelCloudStorageExt = null;

    @Override
    public void deleteArchive(Activity activity, String archiveId, JalnoVelListener jalnoVelListener) {
        // With no loaded implementation the request is dropped silently and the listener gets no
        // result; the same check guards every method below.
        if (null != mJalnoVelCloudStorageExt) {
            mJalnoVelCloudStorageExt.deleteArchive(activity, archiveId, jalnoVelListener);
        }
    }

    @Override
    public void downloadArchive(Activity activity, String archiveId, String savePath, JalnoVelListener jalnoVelListener) {
        if (null != mJalnoVelCloudStorageExt) {
            mJalnoVelCloudStorageExt.downloadArchive(activity, archiveId, savePath, jalnoVelListener);
        }
    }

    @Override
    public void fetchArchiveInfo(Activity activity, JalnoVelListener jalnoVelListener) {
        if (null != mJalnoVelCloudStorageExt) {
            mJalnoVelCloudStorageExt.fetchArchiveInfo(activity, jalnoVelListener);
        }
    }

    @Override
    public void openArchiveManager(Activity activity, String archiveName, String filePath, long timestamp, JalnoVelListener jalnoVelListener) {
        if (null != mJalnoVelCloudStorageExt) {
            mJalnoVelCloudStorageExt.openArchiveManager(activity, archiveName, filePath, timestamp, jalnoVelListener);
        }
    }

    @Override
    public void uploadArchive(Activity activity, String archiveName, String filePath, long timestamp, String extInfo, JalnoVelListener jalnoVelListener) {
        if (null != mJalnoVelCloudStorageExt) {
            mJalnoVelCloudStorageExt.uploadArchive(activity, archiveName, filePath, timestamp, extInfo, jalnoVelListener);
        }
    }


    /**
     * The JVM initializes this holder, and so builds the instance, only on the first getInstance
     * call, and class initialization runs once even with concurrent callers.
     */
    public static final class InstanceHolder {
        final static JalnoVelCloudStorageExt instance = new JalnoVelCloudStorageExt();

        private InstanceHolder() {
        }
    }

    private JalnoVelCloudStorageExt() {
        // The lookup happens once here. If it yields null, this object keeps no implementation for
        // the life of the process, because nothing here asks the factory again.
        mJalnoVelCloudStorageExt = JalnoVelCloudStorageExtFactory.getInstance().getRealGameSdk();
    }

    public static JalnoVelCloudStorageExt getInstance() {
        return JalnoVelCloudStorageExt.InstanceHolder.instance;
    }
}
