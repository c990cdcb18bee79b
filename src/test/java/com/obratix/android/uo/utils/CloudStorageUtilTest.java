/*
 * Drives the cloud-save jobs end to end under Robolectric against a LocalSdkServer started for
 * each test. setUp follows a fixed order: it starts the server, stores privacy consent, awaits
 * init, then awaits login, so a user is bound before any job runs. Each test calls
 * JalnoVelCloudStorageExt and waits on an Answer, which records whichever callback fires. Uploads
 * write real files into the app's files directory, so sizes and byte contents can be compared
 * after a fetch or download. tearDown logs out and stops the server.
 */
package com.obratix.android.uo.utils;

import static com.base.commonlib.utils.MainLooperAwait.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.utils.MainLooperAwait;
import com.calvalio.webcontainer.outer.WebContainerActivity;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.cloudstorage.ext.JalnoVelCloudStorageExt;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.User;
import com.obratix.android.proxy.R;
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

/** The cloud-save jobs as the game calls them: through JalnoVelCloudStorageExt after init and login. */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageUtilTest {
    /**
     * Fixed upload timestamp in milliseconds, used for every upload here; the listing test expects
     * the same value back unchanged.
     */
    private static final long TIME = 1700000000000L;
    private Application app;
    private Activity activity;
    private LocalSdkServer server;
    /**
     * A singleton, so it is the same instance the login hands the player to; apart from the logout
     * in tearDown, nothing here resets it between tests.
     */
    private final JalnoVelCloudStorageExt cloud = JalnoVelCloudStorageExt.getInstance();
    /**
     * Set only by the UserListener's login success; setUp polls it for non-null to know that login
     * has finished.
     */
    private User loggedIn;
    /**
     * Set by onLogout; tearDown and the logout test poll it. It starts false in every test because
     * JUnit builds a new instance for each test method.
     */
    private boolean loggedOut;

    /** Records the one answer a job gives. */
    static class Answer implements JalnoVelListener {
        /**
         * The flag await polls; both success and failure set it, so a failing job ends the wait
         * instead of hanging.
         */
        boolean done;
        Bundle data;
        JalnoVelError error;

        @Override
        public void onSuccess(Bundle bundle) {
            data = bundle;
            // Set after the payload, so a waiter that sees done already has the bundle.
            done = true;
        }

        @Override
        public void onFailed(JalnoVelError e) {
            error = e;
            done = true;
        }

        @Override
        public void onError(JalnoVelError e) {
            // Errors are folded into failures, so tests read a single field, error, whichever path
            // the job takes.
            onFailed(e);
        }

        /**
         * Waits through MainLooperAwait until one callback has run, then returns this so the call
         * chains into object() or a field read.
         */
        Answer await() throws InterruptedException {
            MainLooperAwait.await(() -> done);
            return this;
        }

        /**
         * Fails the test if the job reported an error; otherwise it parses the success bundle's
         * "data" string as one JSON object.
         */
        JSONObject object() throws Exception {
            assertNull(error);
            return new JSONObject(data.getString("data"));
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalSdkServer(app);
        server.start();
        // A plain Activity that has been set up is what every SDK and job call receives here.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is set before init and login, so the login callback that fills loggedIn
        // cannot be missed.
        JalnoVel.getInstance().setUserListener(new UserListener() {
            @Override public void onLoginSuccess(User user) { loggedIn = user; }
            @Override public void onLoginFailed(JalnoVelError error) { }
            @Override public void onLogout() { loggedOut = true; }
            @Override public void onSwitchAccount() { }
            @Override public void onUserUpgrade(User user) { }
            @Override public void onUserCenterClosed(boolean loggedIn) { }
            @Override public void onAccountInvalid() { }
            @Override public void onExit() { }
        });
        SPUtils.put(app, DeviceUtil.PREFS_KEY_AGREE_PRIVACY_POLICY, true);
        // A one-element array lets the anonymous InitListener set a flag that the await lambda
        // reads.
        boolean[] initDone = new boolean[1];
        JalnoVel.getInstance().init(activity, new InitListener() {
            @Override public void onSuccess() { initDone[0] = true; }
            @Override public void onFailed(JalnoVelError error) { }
        });
        // Login is only started after init has reported success.
        await(() -> initDone[0]);
        // The login's server bind hands the player to cloud storage.
        JalnoVel.getInstance().login(activity);
        await(() -> loggedIn != null);
    }

    /** A logout also lets the next test's init through the adapter's once-only guard. */
    @After
    public void tearDown() throws Exception {
        // The logout is awaited before the server stops.
        JalnoVel.getInstance().logout(activity);
        await(() -> loggedOut);
        server.stop();
    }

    /**
     * Writes the bytes to a file of that name in the app's files directory, replacing any earlier
     * contents, and returns its path for the job calls.
     */
    private String file(String name, byte[] bytes) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getPath();
    }

    private JSONObject upload(String name, byte[] bytes) throws Exception {
        Answer answer = new Answer();
        // The uploaded file is named after the archive plus ".sav", and every upload carries TIME
        // and the ext info "level=3", which the listing test reads back.
        cloud.uploadArchive(activity, name, file(name + ".sav", bytes), TIME, "level=3", answer);
        return answer.await().object();
    }

    /**
     * Unlike object(), this asserts there is no error and then parses "data" as a JSON array of
     * archive entries.
     */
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
        // The listed id must match the id the upload answered with, and size 3 is the byte count
        // of the three-byte upload.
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
        // The target sits in a restore/ subdirectory that no step here creates, and the test then
        // reads the file at exactly that path.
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
        // Delete answers with the deleted id, and a fetch made afterwards lists nothing.
        assertEquals(id, answer.await().object().getString("id"));
        assertEquals(0, fetch().length());
    }

    @Test
    public void failuresCarryTheJobsMessage() throws Exception {
        Answer missing = new Answer();
        // Points at a path that was never written, so the upload fails with the invalid-parameters
        // message.
        cloud.uploadArchive(activity, "slot1", new File(app.getFilesDir(), "none.sav").getPath(), TIME, "", missing);
        assertEquals(app.getString(R.string.cs_archive_invalid_parameters), missing.await().error.getErrorMessage());

        // The server's refusal keeps its code.
        Answer unknown = new Answer();
        cloud.deleteArchive(activity, "no-such-archive", unknown);
        assertEquals(app.getString(R.string.cs_archive_failed_to_delete), unknown.await().error.getErrorMessage());
        assertEquals(40005, unknown.error.getErrorCode());

        // Without a logged-in user nothing is sent and the manager does not open.
        CloudStorageUtil.getInstance().syncUserParam(null);
        Answer loggedOut = new Answer();
        cloud.fetchArchiveInfo(activity, loggedOut);
        assertEquals(app.getString(R.string.cs_archive_failed_to_initialize), loggedOut.await().error.getErrorMessage());
        Answer manager = new Answer();
        // The manager gets a real local file, so its failure comes from the cleared user and not
        // from the path; no activity may be started.
        cloud.openArchiveManager(activity, "slot1", file("a.sav", new byte[]{1}), TIME, manager);
        assertNotNull(manager.await().error);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoutTakesThePlayerBackFromCloudSavesAndPages() throws Exception {
        // A role is created before logout, so there is a role name to clear; after logout the
        // page's user info must show empty uid, token and role_name.
        JalnoVel.getInstance().createRole(activity, "r1", "Alice", "cp1", "CP One");
        JalnoVel.getInstance().logout(activity);
        await(() -> loggedOut);

        Answer list = new Answer();
        cloud.fetchArchiveInfo(activity, list);
        assertEquals(app.getString(R.string.cs_archive_failed_to_initialize), list.await().error.getErrorMessage());
        // The intent this starts is replayed into a built WebContainerActivity, so the user info
        // its JavaScript bridge reports can be read.
        JalnoVel.getInstance().openWebContainer(activity, "http://game.example/page", false, null, true, new Answer());
        WebContainerActivity page = Robolectric.buildActivity(WebContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_gsc_web_view);
        // Reads getUserInfo from the object registered on the web view under JS_NAME, just as page
        // script would call it.
        JSONObject user = new JSONObject(((WebContainerActivity.Bridge) shadowOf(web)
                .getJavascriptInterface(WebContainerActivity.JS_NAME)).getUserInfo());
        assertEquals("", user.getString("uid"));
        assertEquals("", user.getString("token"));
        assertEquals("", user.getString("role_name"));
    }

    @Test
    public void managerShowsLocalAndCloudArchiveAndItsConfirmedDownloadRestoresTheFile() throws Exception {
        byte[] cloudBytes = "cloud progress".getBytes("UTF-8");
        // Exactly one cloud archive exists before the manager opens, so the remote list shows one
        // row.
        upload("cloud-slot", cloudBytes);
        String local = file("local.sav", new byte[]{9, 9});

        Answer answer = new Answer();
        // The job answers only after the confirm dialog below, so its await comes later in the
        // test.
        cloud.openArchiveManager(activity, "slot1", local, TIME, answer);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ArchiveManagerActivity screen = Robolectric.buildActivity(ArchiveManagerActivity.class, started).setup().get();
        ViewGroup remote = screen.findViewById(R.id.rl_remote);
        // The remote list fills asynchronously, so the test waits for its first row before reading
        // it.
        await(() -> remote.getChildCount() > 0);

        // Child 1 of the local group, not child 0, holds the local archive row that is read here.
        View localItem = ((ViewGroup) screen.findViewById(R.id.rl_local)).getChildAt(1);
        assertEquals("slot1", text(localItem, R.id.tv_name));
        // The size row for the two-byte local file is the cs_archive_size string filled with the
        // formatted size of 2 bytes.
        assertEquals(app.getString(R.string.cs_archive_size, android.text.format.Formatter.formatFileSize(app, 2)),
                text(localItem, R.id.tv_size));
        assertEquals(1, remote.getChildCount());
        assertEquals("cloud-slot", text(remote.getChildAt(0), R.id.tv_name));

        remote.getChildAt(0).findViewById(R.id.tv_download).performClick();
        // The download only goes ahead once the dialog's positive button is clicked, and that is
        // what makes the job answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        assertEquals("cloud-slot", answer.await().object().getString("name"));
        // The cloud bytes overwrite the local file the manager was opened with.
        assertArrayEquals(cloudBytes, Files.readAllBytes(new File(local).toPath()));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
