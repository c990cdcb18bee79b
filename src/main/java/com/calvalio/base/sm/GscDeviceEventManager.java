/*
 * Static state ties the capture together. start fills the screen size and installs the listeners
 * once per application. sTasks is read on every touch and sensor sample, and startCapture and
 * removeCaptureEventTask change it from any thread. Until start has run, a task from startCapture
 * gets no events, because nothing feeds it yet.
 */
package com.calvalio.base.sm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;

import com.base.commonlib.device.BatterReceiver;
import com.base.commonlib.logger.Logger;
import com.base.trackingdata.Track;

import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device event capture. {@link #start(Context)} records the screen size, listens to the
 * accelerometer and the battery, and sees each resumed activity's touches through its window
 * callback. Touches go into MotionEventHelper's buffer; touches and sensor samples go to the
 * running CaptureEventTasks, one per trigger ({@link #startCapture}), whose batches are reported
 * through Track.
 */
public class GscDeviceEventManager {

    private static final String TAG = "GscDeviceEventManager";
    /**
     * In milliseconds and exposed only through getBacktraceTime, so 3000 is three seconds.
     */
    private static final long BACKTRACE_TIME = 3000;
    /**
     * These caps are passed to each new CaptureEventTask, one for touches and one for sensor
     * samples.
     */
    private static final int MAX_MOTION_EVENT_COUNT = 50;
    private static final int MAX_SENSOR_EVENT_COUNT = 50;

    /**
     * Both sizes are in pixels and are written by start from the application's display metrics, so
     * they stay zero until start runs.
     */
    public static int screenHeight;
    public static int screenWidth;
    private static Application sApplication;
    /**
     * The list is copy-on-write, so the sensor callback and touch dispatch can iterate it while
     * tasks are added or removed, without a ConcurrentModificationException.
     */
    private static final List<CaptureEventTask> sTasks = new CopyOnWriteArrayList<>();

    private static final SensorEventListener sSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // This skips building a CtSensorEvent when no task would take it; unlike touches,
            // sensor samples are not buffered.
            if (sTasks.isEmpty()) {
                return;
            }
            CtSensorEvent ctSensorEvent = CtSensorEvent.from(sensorEvent);
            // When CtSensorEvent.from gives null, the sample is dropped for every task.
            if (ctSensorEvent != null) {
                for (CaptureEventTask task : sTasks) {
                    task.addSensorEvent(ctSensorEvent);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /** Starts capture for the application of this context; a second call for it does nothing. */
    public static synchronized void start(Context context) {
        Application app = (Application) context.getApplicationContext();
        // The identity check makes repeated calls for the same application do nothing; because the
        // method is synchronized, two threads cannot both pass it.
        if (app == sApplication) {
            return;
        }
        sApplication = app;
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A device without an accelerometer or sensor service still gets battery and touch
        // capture.
        Sensor accelerometer = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (accelerometer != null) {
            sensorManager.registerListener(sSensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
        // battery state at registration.
        app.registerReceiver(new BatterReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // This runs on every resume, but watchTouches leaves an already wrapped callback
                // as it is, so returning to an activity adds no second layer.
                watchTouches(activity.getWindow());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Wraps the window's callback once, so each touch it dispatches is captured first. */
    private static void watchTouches(Window window) {
        final Window.Callback callback = window.getCallback();
        // A proxy whose handler is a TouchForwarder is already wrapped; wrapping it again would
        // capture each touch twice.
        if (callback == null || (Proxy.isProxyClass(callback.getClass())
                && Proxy.getInvocationHandler(callback) instanceof TouchForwarder)) {
            return;
        }
        // The dynamic proxy implements every Window.Callback method by forwarding to the old
        // callback, so only dispatchTouchEvent gains behavior.
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class[]{Window.Callback.class}, new TouchForwarder(callback)));
    }

    private static class TouchForwarder implements InvocationHandler {
        private final Window.Callback callback;

        TouchForwarder(Window.Callback callback) {
            this.callback = callback;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The touch is captured before it is forwarded, so it is seen even when the original
            // callback consumes it or throws.
            if ("dispatchTouchEvent".equals(method.getName())) {
                onTouchEvent((MotionEvent) args[0]);
            }
            try {
                // Method.invoke wraps whatever the callback throws, so rethrowing the cause lets
                // the window see the original exception.
                return method.invoke(callback, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    private static void onTouchEvent(MotionEvent motionEvent) {
        // Capture failures are logged and swallowed, so the touch still reaches the activity.
        try {
            // The masked action drops the pointer-index bits, so a second finger going down reads
            // as ACTION_POINTER_DOWN (5) whatever its index.
            CtMotionEvent[] events = CtMotionEvent.from(motionEvent, motionEvent.getActionMasked());
            if (events == null) {
                return;
            }
            // Touches are buffered even when sTasks is empty.
            MotionEventHelper.addEvents(events);
            for (CaptureEventTask task : sTasks) {
                task.addMotionEvent(events);
            }
        } catch (Throwable e) {
            Logger.e(TAG, "capture touch failed: " + e);
        }
    }

    public static long getBacktraceTime() {
        return BACKTRACE_TIME;
    }

    /** Starts a task collecting the events from the backtrace time before now until pendingPeriod ms after. */
    public static CaptureEventTask startCapture(String triggerId, int pendingPeriod, Map<String, String> extra) {
        // Each task gets its own main-looper handler and the two event caps.
        CaptureEventTask task = new CaptureEventTask(new Handler(Looper.getMainLooper()), MAX_MOTION_EVENT_COUNT, MAX_SENSOR_EVENT_COUNT);
        // onStart runs before the task joins sTasks, so no event reaches a task that has not
        // started.
        task.onStart(triggerId, pendingPeriod, extra);
        sTasks.add(task);
        return task;
    }

    public static void removeCaptureEventTask(CaptureEventTask task) {
        // Removing a task that is not in the list does nothing.
        sTasks.remove(task);
    }

    /** Reports one batch, the events as JSON beside the task's extras. */
    public static void reportEvent(List<CtMotionEvent> motionList, List<CtSensorEvent> sensorList, Map<String, String> extra) {
        // The caller's extra map is written into rather than copied, so after the call it holds
        // the two event keys.
        Map<String, String> params = extra != null ? extra : new HashMap<String, String>();
        Gson gson = new Gson();
        if (motionList != null) {
            // A null list leaves its key out, while an empty list is written as [].
            params.put("motion_events", gson.toJson(motionList));
        }
        if (sensorList != null) {
            params.put("sensor_events", gson.toJson(sensorList));
        }
        // Every batch goes out under the same event names, device_event and device_event_capture,
        // with the params map carrying the batch.
        Track.getInstance().reportCustomEvent(false, "device_event", "device_event_capture", "", "2", params);
    }
}
