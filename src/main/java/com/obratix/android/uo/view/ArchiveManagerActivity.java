/*
 * start stores the listener in a static field and launches the screen with the name, path and time
 * as extras. onCreate reads these back, draws the local item and fetches the cloud list. Upload
 * and download each pass through a confirm prompt and a non-cancelable loading dialog, then a Done
 * listener: it dismisses the dialog, shows a toast, refreshes the screen and forwards the result.
 * CloudStorageUtil answers on the main thread, so views are changed there.
 */
package com.obratix.android.uo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obratix.android.proxy.R;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.utils.CloudStorageUtil;
import com.obratix.android.uo.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The archive manager screen: the local archive (the name and time given, the size of the file at
 * its path) and the logged-in user's cloud archives. The local one can be uploaded and a cloud one
 * downloaded over it, each after a prompt; each result reaches the listener given to start, as
 * CloudStorageUtil answered it.
 */
public class ArchiveManagerActivity extends Activity {
    /**
     * Intent extra keys that start writes and onCreate reads back.
     */
    private static final String EXTRA_NAME = "archive_name";
    private static final String EXTRA_PATH = "file_path";
    private static final String EXTRA_TIME = "timestamp";
    /** The listener of the screen last started (an intent can't carry it). */
    private static CallbackListener pendingListener;

    /**
     * Every result from Done is forwarded here, so the screen must be launched through start for
     * this to be set.
     */
    private CallbackListener listener;
    private String archiveName;
    private String filePath;
    /**
     * Shown on the local item; a download replaces it with the archive's time.
     */
    private long timestamp;
    /**
     * Inflated once; later showLocal calls only refill it.
     */
    private View localItem;
    /**
     * Each upload or download replaces this with a new dialog, and Done dismisses the latest one.
     */
    private Dialog loading;

    public static void start(Activity activity, String archiveName, String filePath, long timestamp, CallbackListener listener) {
        // The static slot holds one listener, so a second start before the first screen is created
        // replaces it.
        pendingListener = listener;
        activity.startActivity(new Intent(activity, ArchiveManagerActivity.class).putExtra(EXTRA_NAME, archiveName)
                .putExtra(EXTRA_PATH, filePath).putExtra(EXTRA_TIME, timestamp));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_layout_archive_manager_activity);
        listener = pendingListener;
        archiveName = getIntent().getStringExtra(EXTRA_NAME);
        filePath = getIntent().getStringExtra(EXTRA_PATH);
        // 0 when the extra is missing, which displays as the epoch start.
        timestamp = getIntent().getLongExtra(EXTRA_TIME, 0);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // The local item is drawn at once from the file; the cloud list fills in later, when
        // fetchArchiveInfo answers.
        showLocal();
        fetchRemote();
    }

    /** The local archive when its file exists, else the empty text. */
    private void showLocal() {
        File file = filePath == null ? null : new File(filePath);
        // A directory or a missing file counts as absent and shows the empty text instead of an
        // item.
        boolean exists = file != null && file.isFile();
        findViewById(R.id.tv_msg1).setVisibility(exists ? View.GONE : View.VISIBLE);
        if (!exists) {
            return;
        }
        if (localItem == null) {
            ViewGroup local = findViewById(R.id.rl_local);
            localItem = getLayoutInflater().inflate(R.layout.cs_item_archive, local, false);
            local.addView(localItem);
            // The upload button only opens a prompt; upload runs on confirm.
            localItem.findViewById(R.id.tv_action).setOnClickListener(v -> prompt(R.string.cs_archive_upload_warning,
                    R.string.cs_archive_upload_notify, R.string.cs_archive_upload_confirm, this::upload));
        }
        // The size is the file's current length, so after a download it shows the new size.
        fill(localItem, archiveName, timestamp, file.length());
    }

    private void fetchRemote() {
        CloudStorageUtil.getInstance().fetchArchiveInfo(this, new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                try {
                    // The bundle's data is the archive list as JSON text; a parse failure is shown
                    // the same way as a fetch failure.
                    showRemote(new JSONArray(bundle.getString("data")));
                } catch (JSONException e) {
                    // Passing null works because onFailed ignores its argument.
                    onFailed(null);
                }
            }

            // Any fetch failure clears the cloud items and shows the failure text; the caller's
            // listener is not told.
            @Override
            public void onFailed(ObraTixError error) {
                ((ViewGroup) findViewById(R.id.rl_remote)).removeAllViews();
                TextView message = findViewById(R.id.tv_msg2);
                message.setText(R.string.cs_archive_fetch_failed);
                message.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showRemote(JSONArray archives) throws JSONException {
        ViewGroup remote = findViewById(R.id.rl_remote);
        // Cleared first so the refetch after an upload does not duplicate items.
        remote.removeAllViews();
        for (int i = 0; i < archives.length(); i++) {
            // final so each click handler keeps its own archive.
            final JSONObject archive = archives.getJSONObject(i);
            View item = getLayoutInflater().inflate(R.layout.cs_item_archive_cloud, remote, false);
            // A missing name gives "", and a missing time or size gives 0.
            fill(item, archive.optString("name"), archive.optLong("time"), archive.optLong("size"));
            // The download button asks first; on confirm, the archive with this id is written over
            // filePath.
            item.findViewById(R.id.tv_download).setOnClickListener(v -> prompt(R.string.cs_archive_download_warning,
                    R.string.cs_archive_download_notify, R.string.cs_archive_download_confirm,
                    () -> download(archive.optString("id"))));
            remote.addView(item);
        }
        TextView message = findViewById(R.id.tv_msg2);
        message.setText(R.string.cs_archive_empty_remote_archive);
        // The same text view shows the empty message only when there are no archives, which also
        // hides a failure message left by an earlier fetch.
        message.setVisibility(archives.length() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The time is epoch milliseconds formatted in the device's default locale and time zone; the
     * size is made readable by Formatter.formatFileSize.
     */
    private void fill(View item, String name, long time, long size) {
        ((TextView) item.findViewById(R.id.tv_name)).setText(name);
        ((TextView) item.findViewById(R.id.tv_time)).setText(getString(R.string.cs_archive_saved_time,
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time))));
        ((TextView) item.findViewById(R.id.tv_size)).setText(getString(R.string.cs_archive_size,
                Formatter.formatFileSize(this, size)));
    }

    private void upload() {
        showLoading(R.string.cs_archive_uploading);
        // ext_info is always sent empty from this screen.
        CloudStorageUtil.getInstance().uploadArchive(this, archiveName, filePath, timestamp, "",
                new Done(R.string.cs_archive_upload_finished) {
                    @Override
                    void after(JSONObject archive) {
                        // Refetches the list so the uploaded archive appears, replacing any
                        // archive of the same name.
                        fetchRemote();
                    }
                });
    }

    private void download(String archiveId) {
        showLoading(R.string.cs_archive_downloading);
        // Saves over the local file at filePath.
        CloudStorageUtil.getInstance().downloadArchive(this, archiveId, filePath,
                new Done(R.string.cs_archive_download_finished) {
                    @Override
                    void after(JSONObject archive) {
                        // Keeps the old timestamp when the archive has no time, as when Done
                        // passes an empty object after a parse failure.
                        timestamp = archive.optLong("time", timestamp);
                        // Redraws the local item with the new time and the new file size.
                        showLocal();
                    }
                });
    }

    /**
     * The positive button dismisses the dialog before running onConfirm; the negative one only
     * dismisses it.
     */
    private void prompt(int title, int message, int confirm, final Runnable onConfirm) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cs_layout_prompt_dialog);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(message);
        ((TextView) dialog.findViewById(R.id.tv_positive)).setText(confirm);
        dialog.findViewById(R.id.tv_negative).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_positive).setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm.run();
        });
        dialog.show();
    }

    private void showLoading(int message) {
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.cs_layout_loading_dialog);
        // Not cancelable, so only Done can dismiss it.
        loading.setCancelable(false);
        ((TextView) loading.findViewById(R.id.tv_msg)).setText(message);
        loading.show();
    }

    /** Ends the loading, tells the player, updates the screen and reports the result. */
    private abstract class Done implements CallbackListener {
        /**
         * String id shown in the toast on success.
         */
        private final int finished;

        Done(int finished) {
            this.finished = finished;
        }

        /**
         * Screen update that runs after the toast and before the caller hears the result.
         */
        abstract void after(JSONObject archive);

        @Override
        public void onSuccess(Bundle bundle) {
            loading.dismiss();
            ToastUtil.showToast(ArchiveManagerActivity.this, getString(finished));
            try {
                // The data is parsed as the archive; if parsing fails, after still runs with an
                // empty object so the screen refreshes.
                after(new JSONObject(bundle.getString("data")));
            } catch (JSONException e) {
                after(new JSONObject());
            }
            // The caller receives the same bundle CloudStorageUtil produced.
            listener.onSuccess(bundle);
        }

        @Override
        public void onFailed(ObraTixError error) {
            loading.dismiss();
            // The message is CloudStorageUtil's text for that action, not the server's.
            ToastUtil.showToast(ArchiveManagerActivity.this, error.getErrorMessage());
            // The error is forwarded unchanged.
            listener.onFailed(error);
        }
    }
}
