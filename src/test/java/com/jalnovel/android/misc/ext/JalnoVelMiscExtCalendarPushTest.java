/*
 * Calls JalnoVelMiscExt as a game does, against a test calendar provider registered before each
 * test and a Robolectric activity. Calendar permissions are either granted on the application
 * ahead of time or answered through answerPermissionRequest, which feeds a result back to the
 * activity's pending permission request. The push, QR-scan and mini-program cases go through the
 * PushService, QRCodeScanner and MiniProgramLauncher hooks. A Result listener records whichever
 * bundle or error comes back.
 */
package com.jalnovel.android.misc.ext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.obratix.android.uo.CalendarTestProvider;
import com.obratix.android.uo.miniprogram.MiniProgramLauncher;
import com.obratix.android.uo.push.PushService;
import com.obratix.android.uo.qrcode.QRCodeScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The calendar, push, QR-login and mini-program calls as the game makes them. */
@RunWith(RobolectricTestRunner.class)
public class JalnoVelMiscExtCalendarPushTest {
    /**
     * Both calendar permissions, in the order answerPermissionRequest expects the request to name
     * them.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private Activity activity;
    private JalnoVelMiscExt misc;

    @Before
    public void setUp() {
        // Registers the test calendar provider so inserts and queries on the CalendarContract URIs
        // have somewhere to go.
        CalendarTestProvider.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        misc = JalnoVelMiscExt.getInstance();
    }

    @Test
    public void reminderLandsInProviderWithAlertAhead() {
        // Permissions are granted before the call, so the reminder is added without any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        Result result = new Result();
        // The event runs from 2000000000000 to 2000003600000 ms, which is 3,600,000 ms or one
        // hour, with an alert 15 minutes before it.
        misc.addCalendarReminder(activity, "Raid", "Guild raid", 2000000000000L, 2000003600000L, 15, result);
        assertNotNull(result.bundle);
        // try-with-resources closes both cursors even when an assertion fails.
        try (Cursor event = query(CalendarContract.Events.CONTENT_URI);
             Cursor reminder = query(CalendarContract.Reminders.CONTENT_URI)) {
            event.moveToFirst();
            reminder.moveToFirst();
            assertEquals("Raid", event.getString(event.getColumnIndex("title")));
            assertEquals(2000000000000L, event.getLong(event.getColumnIndex("dtstart")));
            assertEquals(2000003600000L, event.getLong(event.getColumnIndex("dtend")));
            // The reminder row points at the inserted event through its event_id.
            assertEquals(event.getLong(event.getColumnIndex("_id")), reminder.getLong(reminder.getColumnIndex("event_id")));
            assertEquals(15, reminder.getInt(reminder.getColumnIndex("minutes")));
            assertEquals(CalendarContract.Reminders.METHOD_ALERT, reminder.getInt(reminder.getColumnIndex("method")));
        }
    }

    @Test
    public void deniedPermissionIsReported() {
        Result check = new Result();
        misc.checkCalendarPermission(activity, "", check);
        // Checking a permission that is not granted is a success that carries the denial in
        // grantCode, not an error.
        assertEquals(PackageManager.PERMISSION_DENIED, check.bundle.getInt("grantCode"));

        Result add = new Result();
        misc.addCalendarReminder(activity, "Raid", "", 2000000000000L, 2000003600000L, 15, add);
        // Adding without permission fails, with PERMISSION_DENIED as the error code.
        assertEquals(PackageManager.PERMISSION_DENIED, add.error.getErrorCode());

        Result request = new Result();
        misc.requestCalendarPermission(activity, "to remind you", request);
        // A denied request ends in onFailed or onError with PERMISSION_DENIED and never reaches
        // onSuccess.
        answerPermissionRequest(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertEquals(PackageManager.PERMISSION_DENIED, request.error.getErrorCode());
        assertNull(request.bundle);
    }

    @Test
    public void grantedRequestAddsReminder() {
        Result result = new Result();
        misc.requestCalendarPermissionAndAddReminder(activity, "Raid", "", 2000000000000L, 2000003600000L, 5, result);
        // The permissions are granted on the application before the answer is fed back, so a
        // permission check made once the result arrives also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertNotNull(result.bundle);
        try (Cursor reminder = query(CalendarContract.Reminders.CONTENT_URI)) {
            // The granted request goes on to insert exactly one reminder row.
            assertEquals(1, reminder.getCount());
        }
    }

    /** Only a click carrying extras reaches the game. */
    @Test
    public void pushClickReachesListener() {
        Result result = new Result();
        misc.startPush(result);
        // A click with null extras is ignored, so the listener still has no bundle.
        PushService.clickNotification(null);
        assertNull(result.bundle);
        Bundle extras = new Bundle();
        extras.putString("page", "mail");
        // The extras of a click come through to the listener's bundle unchanged.
        PushService.clickNotification(extras);
        assertEquals("mail", result.bundle.getString("page"));
    }

    @Test
    public void scannedCodeIsAnsweredAndNoCodeCancels() {
        // Primes the scanner with one code; the first scan consumes it, so the second finds none
        // and reports LOGIN_CANCELLED.
        QRCodeScanner.showCode("login:abc");
        Result scanned = new Result();
        misc.scanLoginQRCode(scanned);
        assertEquals("login:abc", scanned.bundle.getString("data"));

        Result closed = new Result();
        misc.scanLoginQRCode(closed);
        assertEquals(JalnoVelError.LOGIN_CANCELLED, closed.error.getErrorCode());
    }

    @Test
    public void miniProgramGoesToLauncher() {
        misc.openMiniProgram("gh_1", "pages/index");
        // Reads the most recent launch, the last entry the launcher recorded, as the user name and
        // path pair.
        List<String[]> launched = MiniProgramLauncher.launched();
        assertArrayEquals(new String[]{"gh_1", "pages/index"}, launched.get(launched.size() - 1));
    }

    /** The system's permission dialog answers the request that was made of it, as the player chose. */
    private void answerPermissionRequest(int... results) {
        // Takes the activity's next pending startActivityForResult, checks that it asked for both
        // calendar permissions, and returns RESULT_OK with the permission names and the given
        // results through the same extras the system dialog uses.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(CALENDAR, names);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * Returns every row of the given table, with no projection, filter or sort.
     */
    private Cursor query(Uri uri) {
        return activity.getContentResolver().query(uri, null, null, null, null);
    }

    /**
     * Keeps the last bundle from onSuccess; onFailed and onError both land in error, so tests
     * check the code without caring which of the two was called.
     */
    private static class Result implements JalnoVelListener {
        Bundle bundle;
        JalnoVelError error;

        @Override
        public void onSuccess(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onFailed(JalnoVelError error) {
            this.error = error;
        }

        @Override
        public void onError(JalnoVelError error) {
            this.error = error;
        }
    }
}
