package com.obratix.android.uo.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obratix.android.proxy.R;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.server.LocalSdkServer;
import com.obratix.android.uo.view.ArchiveManagerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CloudStorageUtilTest {
    private static final long TIME = 1700000000000L;
    private Application app;
    private Activity activity;
    private LocalSdkServer server;
    private final CloudStorageUtil cloud = CloudStorageUtil.getInstance();

    /** Records the one answer a job gives. */
    static class Answer implements CallbackListener {
        boolean done;
        Bundle data;
        ObraTixError error;

        @Override
        public void onSuccess(Bundle bundle) {
            data = bundle;
            done = true;
        }

        @Override
        public void onFailed(ObraTixError e) {
            error = e;
            done = true;
        }

        Answer await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no answer", done);
            return this;
        }

        JSONObject object() throws Exception {
            assertNull(error);
            return new JSONObject(data.getString("data"));
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BSGameInfo.loadFromManifest(app);
        server = new LocalSdkServer(app);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The login bind hands the user to cloud storage.
        UserParam user = new UserParam();
        user.channelUID = "cloud-player";
        user.channelToken = "channel-token";
        ObraTixProxyApi.doGetBSOpenId(activity, user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String file(String name, byte[] bytes) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getPath();
    }

    private JSONObject upload(String name, byte[] bytes) throws Exception {
        Answer answer = new Answer();
        cloud.uploadArchive(activity, name, file(name + ".sav", bytes), TIME, "level=3", answer);
        return answer.await().object();
    }

    private JSONArray fetch() throws Exception {
        Answer answer = new Answer();
        cloud.fetchArchiveInfo(activity, answer);
        assertNull(answer.await().error);
        return new JSONArray(answer.data.getString("data"));
    }

    @Test
    public void uploadThenFetchListsIt() throws Exception {
        JSONObject uploaded = upload("slot1", new byte[]{1, 2, 3});
        JSONArray list = fetch();
        assertEquals(1, list.length());
        JSONObject listed = list.getJSONObject(0);
        assertEquals(uploaded.getString("id"), listed.getString("id"));
        assertEquals("slot1", listed.getString("name"));
        assertEquals(TIME, listed.getLong("time"));
        assertEquals(3, listed.getLong("size"));
        assertEquals("level=3", listed.getString("ext_info"));
    }

    @Test
    public void downloadWritesTheSameBytesToTheSavePath() throws Exception {
        byte[] bytes = "saved game".getBytes("UTF-8");
        String id = upload("slot1", bytes).getString("id");
        File target = new File(app.getFilesDir(), "restore/slot1.sav");
        Answer answer = new Answer();
        cloud.downloadArchive(activity, id, target.getPath(), answer);
        assertEquals("slot1", answer.await().object().getString("name"));
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void deleteRemovesIt() throws Exception {
        String id = upload("slot1", new byte[]{1}).getString("id");
        Answer answer = new Answer();
        cloud.deleteArchive(activity, id, answer);
        assertEquals(id, answer.await().object().getString("id"));
        assertEquals(0, fetch().length());
    }

    @Test
    public void failuresCarryTheJobsMessage() throws Exception {
        Answer missing = new Answer();
        cloud.uploadArchive(activity, "slot1", new File(app.getFilesDir(), "none.sav").getPath(), TIME, "", missing);
        assertEquals(app.getString(R.string.cs_archive_invalid_parameters), missing.await().error.getErrorMessage());
        Answer unnamed = new Answer();
        cloud.uploadArchive(activity, "", file("a.sav", new byte[]{1}), TIME, "", unnamed);
        assertEquals(app.getString(R.string.cs_archive_invalid_parameters), unnamed.await().error.getErrorMessage());

        // The server's refusal keeps its code.
        Answer unknown = new Answer();
        cloud.deleteArchive(activity, "no-such-archive", unknown);
        assertEquals(app.getString(R.string.cs_archive_failed_to_delete), unknown.await().error.getErrorMessage());
        assertEquals(40005, unknown.error.getErrorCode());
        Answer notFound = new Answer();
        cloud.downloadArchive(activity, "no-such-archive", new File(app.getFilesDir(), "x.sav").getPath(), notFound);
        assertEquals(app.getString(R.string.cs_archive_failed_to_download), notFound.await().error.getErrorMessage());

        // Without a logged-in user nothing is sent and the manager does not open.
        cloud.syncUserParam(null);
        Answer loggedOut = new Answer();
        cloud.fetchArchiveInfo(activity, loggedOut);
        assertEquals(app.getString(R.string.cs_archive_failed_to_initialize), loggedOut.await().error.getErrorMessage());
        Answer manager = new Answer();
        cloud.openArchiveManager(activity, "slot1", file("a.sav", new byte[]{1}), TIME, manager);
        assertNotNull(manager.await().error);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void managerShowsLocalAndCloudArchiveAndItsConfirmedDownloadRestoresTheFile() throws Exception {
        byte[] cloudBytes = "cloud progress".getBytes("UTF-8");
        upload("cloud-slot", cloudBytes);
        String local = file("local.sav", new byte[]{9, 9});

        Answer answer = new Answer();
        cloud.openArchiveManager(activity, "slot1", local, TIME, answer);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ArchiveManagerActivity screen = Robolectric.buildActivity(ArchiveManagerActivity.class, started).setup().get();
        ViewGroup remote = screen.findViewById(R.id.rl_remote);
        long end = System.currentTimeMillis() + 10000;
        while (remote.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View localItem = ((ViewGroup) screen.findViewById(R.id.rl_local)).getChildAt(1);
        assertEquals("slot1", text(localItem, R.id.tv_name));
        assertEquals(app.getString(R.string.cs_archive_size, android.text.format.Formatter.formatFileSize(app, 2)),
                text(localItem, R.id.tv_size));
        assertEquals(1, remote.getChildCount());
        assertEquals("cloud-slot", text(remote.getChildAt(0), R.id.tv_name));

        remote.getChildAt(0).findViewById(R.id.tv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertEquals("cloud-slot", answer.await().object().getString("name"));
        assertArrayEquals(cloudBytes, Files.readAllBytes(new File(local).toPath()));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
