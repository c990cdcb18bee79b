/*
 * Drives GscDeviceEventManager through a real Activity window, a fake accelerometer and a fake
 * battery broadcast, and checks what it records and reports. Before each test, tracking is reset
 * to log at normal level with no white list, the log is cleared and an accelerometer is added. The
 * manager is then started before the Activity whose window receives the touches is built. Time
 * moves only through idle, which advances the main looper's clock. Reports are read back from the
 * Logger tag in the Robolectric log.
 */
package com.calvalio.base.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;

import com.base.commonlib.logger.Logger;
import com.base.trackingdata.Track;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calvalio.base.sm")
public class GscDeviceEventManagerTest {
    private Application app;
    private SensorManager sensorManager;
    /**
     * Touches go to the activity's window callback, the way the framework dispatches them.
     */
    private Window.Callback window;

    @Before
    public void startCapture() {
        Track.resetSwitchState(true, true, false, "1");
        Track.getInstance().setLogLevelNormal("1");
        Track.getInstance().setWhiteList("");
        // Clears earlier log lines so that report finds only this test's capture.
        ShadowLog.clear();
        app = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GscDeviceEventManager.start(app);
        window = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getCallback();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever comes due, which is how capture
        // timeouts are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, long downTime, float x, float y) {
        // The down time stays that of the gesture's ACTION_DOWN, so moves and the up belong to it.
        // The event time is the current uptime.
        window.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void tap(float x) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, 50);
        touch(MotionEvent.ACTION_UP, down, x, 50);
    }

    /**
     * Returns the first line logged under Logger.TAG that names the device_event_capture event, or
     * an empty string if none exists.
     */
    private static String report() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            if (item.msg.contains("event=device_event_capture")) {
                return item.msg;
            }
        }
        return "";
    }

    @Test
    public void downUpIsOneClickAndCloseMovesAreDropped() {
        // Marks the point after which this test's events sit in the buffer.
        long start = TsHelper.getCurTs();
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 100, 200);
        idle(80);
        // An up 80 ms after the down, 2 and 1 pixels away, is recorded as one click at the down
        // position.
        touch(MotionEvent.ACTION_UP, down, 102, 201);
        idle(10);
        down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 300, 300);
        touch(MotionEvent.ACTION_MOVE, down, 310, 300);
        idle(10);
        // This move comes 10 ms after the previous one and is dropped. The next one, a full
        // MOVE_EVENT_TIME_STEP later, is kept.
        touch(MotionEvent.ACTION_MOVE, down, 320, 300);
        idle(MotionEventHelper.MOVE_EVENT_TIME_STEP);
        touch(MotionEvent.ACTION_MOVE, down, 330, 300);
        touch(MotionEvent.ACTION_UP, down, 330, 300);

        // The buffer is static and the clock restarts with each test, so an earlier test's events
        // may come first: this test's are the last five.
        List<CtMotionEvent> events = new ArrayList<>(MotionEventHelper.getEventsAfterTime(start));
        events = events.subList(events.size() - 5, events.size());
        List<String> got = new ArrayList<>();
        for (CtMotionEvent event : events) {
            got.add(event.reportAction + "@" + event.x);
        }
        // Each entry is reportAction@x. The expected codes are 4 for the combined down-up, 1 for
        // down, 2 for move and 3 for up.
        assertEquals("[4@100, 1@300, 2@310, 2@330, 3@330]", got.toString());
        // The click's interval is the 80 ms between its down and its up.
        assertEquals(80, events.get(0).interval);
    }

    @Test
    public void captureOnTriggerReportsEventsSinceBacktraceStartWhenItExpires() {
        tap(11);
        // Moving time past the backtrace window plus a second leaves tap 11 too old to be
        // reported.
        idle(GscDeviceEventManager.getBacktraceTime() + 1000);
        tap(22);
        idle(100);
        GscDeviceEventManager.startCapture("login_page", 1000, null);
        tap(33);
        // Nothing is logged while the capture runs. The report appears only after the 2 s of
        // looper time that follow.
        assertEquals("", report());
        idle(2000);

        String report = report();
        assertTrue(report, report.contains("trigger_id=login_page"));
        // The uuid is digits, an underscore, and the trigger id with its underscore removed.
        assertTrue(report, report.matches("(?s).*trigger_uuid=\\d+_loginpage.*"));
        // The trailing comma and the key prefix keep 22 from matching inside a longer number such
        // as 122 or 220.
        assertTrue(report, report.contains("\"x\":22,") && report.contains("\"x\":33,"));
        assertFalse(report, report.contains("\"x\":11,"));
        // Field names as @SerializedName gives them; transient fields stay out.
        assertTrue(report, report.contains("\"e\":"));
        assertFalse(report, report.contains("\"ts\":"));
    }

    @Test
    public void sensorSampleIsReportedInG() {
        GscDeviceEventManager.startCapture("shake", 1000, null);
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{9.81f, -4.905f, 19.62f}).build();
        shadowOf(sensorManager).sendSensorEventToListeners(event);
        idle(2000);

        // Each value is divided by -9.81 and printed with three decimals: 9.81 gives -1.000,
        // -4.905 gives 0.500 and 19.62 gives -2.000.
        assertTrue(report(), report().contains("\"x\":\"-1.000\",\"y\":\"0.500\",\"z\":\"-2.000\""));
    }

    @Test
    public void batteryHelperReadsTheBroadcastOnceCaptureStarted() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 87)
                .putExtra("plugged", BatteryManager.BATTERY_PLUGGED_USB));
        // Runs the queued broadcast delivery on the main looper without moving the clock.
        idle(0);

        JSONObject info = new JSONObject(BatteryHelper.getBatteryInfo());
        // A level of 87 with no scale extra is reported as 0.87.
        assertEquals("0.87", info.getString("val"));
        // Being plugged into USB is reported as charging, 1.
        assertEquals(1, info.getInt("is_in_charging"));
    }
}
