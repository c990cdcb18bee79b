/*
 * Exercises CalendarReminderActivity's add button against a registered test calendar provider,
 * with read and write calendar permissions granted. Each test fills the five text fields, clicks
 * the button, and idles the main looper so the add and its toast finish. It then checks the toast
 * text and what the Events and Reminders tables hold.
 */
package com.obratix.uo.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.EditText;

import com.obratix.android.proxy.one.R;
import com.obratix.android.uo.CalendarTestProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class CalendarReminderActivityTest {
    private CalendarReminderActivity activity;

    @Before
    public void setUp() {
        // Registered before the activity is built, so its content resolver queries reach the test
        // provider.
        CalendarTestProvider.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        activity = Robolectric.buildActivity(CalendarReminderActivity.class).setup().get();
    }

    @Test
    public void addsReminderFromFields() throws Exception {
        fill("2033-05-18 11:00:00", "2033-05-18 12:00:00", "10");
        activity.findViewById(R.id.btnAddCalendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("添加日历成功", ShadowToast.getTextOfLatestToast());
        try (Cursor event = events(); Cursor reminder = activity.getContentResolver()
                .query(CalendarContract.Reminders.CONTENT_URI, null, null, null, null)) {
            event.moveToFirst();
            reminder.moveToFirst();
            assertEquals("Raid", event.getString(event.getColumnIndex("title")));
            assertEquals("Guild raid", event.getString(event.getColumnIndex("description")));
            // The expected dtstart is the same string parsed with the default time zone, so both
            // sides agree whichever zone the run uses.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2033-05-18 11:00:00").getTime(),
                    event.getLong(event.getColumnIndex("dtstart")));
            // The ahead field's "10" is stored as the reminder's minutes.
            assertEquals(10, reminder.getInt(reminder.getColumnIndex("minutes")));
        }
    }

    @Test
    public void rejectsBadDate() {
        // Uses slashes and omits seconds, unlike the yyyy-MM-dd HH:mm:ss form used elsewhere, so
        // the add fails and no event row may exist.
        fill("2033/05/18 11:00", "2033-05-18 12:00:00", "10");
        activity.findViewById(R.id.btnAddCalendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("添加日历失败"));
        try (Cursor event = events()) {
            assertEquals(0, event.getCount());
        }
    }

    /**
     * Title and description are fixed; only the start and end times and the minutes ahead vary
     * between tests.
     */
    private void fill(String start, String end, String ahead) {
        ((EditText) activity.findViewById(R.id.etTitleCalendar)).setText("Raid");
        ((EditText) activity.findViewById(R.id.etDescCalendar)).setText("Guild raid");
        ((EditText) activity.findViewById(R.id.etStartCalendar)).setText(start);
        ((EditText) activity.findViewById(R.id.etEndCalendar)).setText(end);
        ((EditText) activity.findViewById(R.id.etAheadCalendar)).setText(ahead);
    }

    /**
     * The caller closes the cursor; both tests open it in try-with-resources.
     */
    private Cursor events() {
        return activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
    }
}
