package com.obratix.android.uo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.imp.YofunGameSdkImp;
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

@RunWith(RobolectricTestRunner.class)
public class GameSdkProxyCommonImpServicesTest {
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private Activity activity;
    private GameSdkProxyCommonImp sdk;

    @Before
    public void setUp() {
        CalendarTestProvider.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = GameSdkProxyCommonImp.getInstance(new YofunGameSdkImp());
    }

    @Test
    public void reminderLandsInProviderWithAlertAhead() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        Result result = new Result();
        sdk.addCalendarReminder(activity, "Raid", "Guild raid", 2000000000000L, 2000003600000L, 15, result);
        assertNotNull(result.bundle);
        try (Cursor event = query(CalendarContract.Events.CONTENT_URI)) {
            event.moveToFirst();
            assertEquals("Raid", event.getString(event.getColumnIndex("title")));
            assertEquals(2000000000000L, event.getLong(event.getColumnIndex("dtstart")));
            assertEquals(2000003600000L, event.getLong(event.getColumnIndex("dtend")));
            try (Cursor reminder = query(CalendarContract.Reminders.CONTENT_URI)) {
                reminder.moveToFirst();
                assertEquals(event.getLong(event.getColumnIndex("_id")), reminder.getLong(reminder.getColumnIndex("event_id")));
                assertEquals(15, reminder.getInt(reminder.getColumnIndex("minutes")));
                assertEquals(CalendarContract.Reminders.METHOD_ALERT, reminder.getInt(reminder.getColumnIndex("method")));
            }
        }
    }

    @Test
    public void deniedPermissionIsReported() {
        Result check = new Result();
        sdk.checkCalendarPermission(activity, "", check);
        assertEquals(-1, check.bundle.getInt("grantCode"));

        Result add = new Result();
        sdk.addCalendarReminder(activity, "Raid", "", 2000000000000L, 2000003600000L, 15, add);
        assertEquals(-1, add.error.getErrorCode());

        Result request = new Result();
        sdk.requestCalendarPermission(activity, "to remind you", request);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(CALENDAR, asked.requestedPermissions);
        sdk.onRequestPermissionsResult(activity, asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        assertEquals(-1, request.error.getErrorCode());
        assertNull(request.bundle);
    }

    @Test
    public void grantedRequestAddsReminder() {
        Result result = new Result();
        sdk.requestCalendarPermissionAndAddReminder(activity, "Raid", "", 2000000000000L, 2000003600000L, 5, result);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        sdk.onRequestPermissionsResult(activity, asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertNotNull(result.bundle);
        try (Cursor reminder = query(CalendarContract.Reminders.CONTENT_URI)) {
            assertEquals(1, reminder.getCount());
        }
    }

    @Test
    public void pushClickReachesCallback() {
        final Bundle[] clicked = new Bundle[1];
        sdk.startPush(bundle -> clicked[0] = bundle);
        Bundle extras = new Bundle();
        extras.putString("page", "mail");
        PushService.clickNotification(extras);
        assertEquals("mail", clicked[0].getString("page"));
    }

    @Test
    public void scannedCodeIsAnsweredAndNoCodeCancels() {
        QRCodeScanner.showCode("login:abc");
        Result scanned = new Result();
        sdk.scanLoginQRCode(scanned);
        assertEquals("login:abc", scanned.bundle.getString("data"));

        Result closed = new Result();
        sdk.scanLoginQRCode(closed);
        assertEquals(-103, closed.error.getErrorCode());
    }

    @Test
    public void miniProgramGoesToLauncher() {
        sdk.openMiniProgram("gh_1", "pages/index");
        String[] last = MiniProgramLauncher.launched().get(MiniProgramLauncher.launched().size() - 1);
        assertArrayEquals(new String[]{"gh_1", "pages/index"}, last);
    }

    private Cursor query(android.net.Uri uri) {
        return activity.getContentResolver().query(uri, null, null, null, null);
    }

    private static class Result implements CallbackListener {
        Bundle bundle;
        ObraTixError error;

        @Override
        public void onSuccess(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onFailed(ObraTixError error) {
            this.error = error;
        }
    }
}
