/*
 * Collects touch and sensor events during a time window opened by onStart, and hands them in
 * batches to GscDeviceEventManager.reportEvent. Until onStart sets started, addMotionEvent and
 * addSensorEvent drop their input. Each add appends to its deque and calls report once that deque
 * reaches its size limit, and report drains events tagged with the extra map. The window closes
 * through onExpired, either when a motion event arrives after endTime or when the delayed handler
 * task fires, and onExpired flushes the rest once.
 */
package com.calvalio.base.sm;

import android.arch.lifecycle.StringHelpers;
import android.os.Handler;
import android.view.MotionEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class CaptureEventTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private long endTime;
    private Map<String, String> extra;
    private Handler mHandler;
    private AtomicBoolean isRemoved = new AtomicBoolean(false);
    /**
     * Queued motion events wait here in arrival order, and report polls them from the head.
     */
    private Deque<CtMotionEvent> motionEventDeque = new LinkedList();
    /**
     * Holds every motion event already sent, so no event goes out twice. Membership is by object
     * identity, since CtMotionEvent does not override equals or hashCode.
     */
    private Set<CtMotionEvent> reportedMotionEvents = new HashSet();
    private Deque<CtSensorEvent> sensorEventDeque = new LinkedList();
    private int maxMotionEventCount;
    private int maxSensorEventCount;
    private long startTime;
    public String triggerId;
    private volatile boolean started = false;

    public CaptureEventTask(Handler handler, int maxMotionEventCount, int maxSensorEventCount) {
        this.mHandler = handler;
        this.maxMotionEventCount = maxMotionEventCount;
        this.maxSensorEventCount = maxSensorEventCount;
    }

    public void addMotionEvent(CtMotionEvent[] ctMotionEventArr) {
        // The call is dropped before onStart, after expiry, or when the array or its first element
        // is null.
        if (PatchProxy.proxy(new Object[]{ctMotionEventArr}, this, changeQuickRedirect, false, 3694, new Class[]{CtMotionEvent[].class}, Void.TYPE).isSupported || !this.started || this.isRemoved.get() || ctMotionEventArr == null || ctMotionEventArr[0] == null) {
            return;
        }
        // Only the first element's timestamp is checked. Once it is past endTime the task expires,
        // and the new events are not kept.
        if (ctMotionEventArr[0].ts > this.endTime) {
            onExpired();
            return;
        }
        for (CtMotionEvent ctMotionEvent : ctMotionEventArr) {
            this.motionEventDeque.add(ctMotionEvent);
        }
        // Example: with a limit of 20 and a full deque ending in a MOVE at ts 1100 after a DOWN at
        // ts 1000, the gap is 100 ms, below 150, so nothing is sent yet. A trailing DOWN never
        // triggers a report.
        if (this.motionEventDeque.size() >= this.maxMotionEventCount) {
            CtMotionEvent newest = this.motionEventDeque.peekLast();
            if (newest.action != MotionEvent.ACTION_DOWN) {
                if (newest.action != MotionEvent.ACTION_MOVE || newest.ts - MotionEventHelper.lastDownEvent.ts >= 150) {
                    report(false, false);
                }
            }
        }
    }

    public void addSensorEvent(CtSensorEvent ctSensorEvent) {
        if (!PatchProxy.proxy(new Object[]{ctSensorEvent}, this, changeQuickRedirect, false, 3695, new Class[]{CtSensorEvent.class}, Void.TYPE).isSupported && this.started) {
            if (!this.isRemoved.get()) {
                this.sensorEventDeque.add(ctSensorEvent);
                // Reaching the sensor limit sends a sensor batch. Motion events go along only if
                // they are click records at the head.
                if (this.sensorEventDeque.size() >= this.maxSensorEventCount) {
                    report(false, true);
                }
            }
        }
    }

    public String getRandomUUID() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3693, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // nextInt(8999) yields 0 to 8998, so the string is a four-digit number from 1000 to
            // 9998.
            return "" + (new Random().nextInt(8999) + 1000);
        } catch (Exception unused) {
            return "0000";
        }
    }

    public void onExpired() {
        // getAndSet makes the removal and the final flush happen at most once, even when both the
        // timer and addMotionEvent expire the task.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3697, new Class[0], Void.TYPE).isSupported && !this.isRemoved.getAndSet(true)) {
            GscDeviceEventManager.removeCaptureEventTask(this);
            report(true, false);
        }
    }

    public void onStart(String triggerId, int pendingPeriod, Map<String, String> map) {
        if (!PatchProxy.proxy(new Object[]{triggerId, Integer.valueOf(pendingPeriod), map}, this, changeQuickRedirect, false, 3692, new Class[]{String.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            long curTs = TsHelper.getCurTs();
            // Example: curTs 10000, backtrace 2000 and pendingPeriod 3000 give startTime 8000,
            // endTime 13000, and a timer that fires after 3500 ms.
            this.startTime = curTs - GscDeviceEventManager.getBacktraceTime();
            this.endTime = pendingPeriod + curTs;
            this.triggerId = triggerId;
            this.extra = map;
            if (map == null) {
                this.extra = new HashMap();
            }
            // Each start gets a fresh taskId. A non-null caller map is written to directly.
            this.extra.put("taskId", UUID.randomUUID().toString());
            this.extra.put("trigger_id", triggerId);
            // triggerId must not be null, since replace is called on it. The id joins a value built from
            // curTs and getRandomUUID() with the trigger id, underscores removed, separated by
            // '_'.
            this.extra.put("trigger_uuid", String.format("%s_%s", StringHelpers.newBuilder(String.valueOf(curTs)).append(getRandomUUID()).toString(), triggerId.replace("_", "")));
            // Events recorded since startTime are copied in before started is set, so the
            // backtrace window is part of the first batch.
            this.motionEventDeque.addAll(MotionEventHelper.getEventsAfterTime(this.startTime));
            this.started = true;
            // The timer fires 500 ms after endTime, so a late motion event may expire the task
            // first. The isRemoved flag then makes this call a no-op.
            this.mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3698, new Class[0], Void.TYPE).isSupported) {
                        CaptureEventTask.this.onExpired();
                    }
                }
            }, pendingPeriod + 500);
        }
    }

    // An expired task flushes everything; otherwise at most one batch is taken.
    public synchronized void report(boolean expired, boolean isSensor) {
        if (PatchProxy.proxy(new Object[]{new Byte(expired ? (byte) 1 : 0), new Byte(isSensor ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3696, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<CtMotionEvent> motionList = null;
        ArrayList<CtSensorEvent> sensorList = null;
        if (expired) {
            if (!this.motionEventDeque.isEmpty()) {
                motionList = new ArrayList<>(this.motionEventDeque.size());
                for (CtMotionEvent ctMotionEvent : this.motionEventDeque) {
                    // Events already sent in an earlier batch are skipped, but the clear below
                    // still removes them.
                    if (this.reportedMotionEvents.add(ctMotionEvent)) {
                        motionList.add(ctMotionEvent);
                    }
                }
                this.motionEventDeque.clear();
            }
            if (!this.sensorEventDeque.isEmpty()) {
                sensorList = new ArrayList<>(this.sensorEventDeque.size());
                sensorList.addAll(this.sensorEventDeque);
                this.sensorEventDeque.clear();
            }
        } else {
            // A sensor-triggered batch takes only the motion events with reportAction 4 at the
            // head and stops at the first other event, so ordinary touches stay queued.
            if (isSensor) {
                motionList = new ArrayList<>();
                while (true) {
                    CtMotionEvent head = this.motionEventDeque.peek();
                    if (head == null || head.reportAction != 4) {
                        break;
                    }
                    CtMotionEvent event = this.motionEventDeque.poll();
                    if (this.reportedMotionEvents.add(event)) {
                        motionList.add(event);
                    }
                }
            } else {
                // Example: 25 queued with a limit of 20 sends the 20 oldest and leaves 5.
                int motionCount = Math.min(this.motionEventDeque.size(), this.maxMotionEventCount);
                if (motionCount > 0) {
                    motionList = new ArrayList<>(motionCount);
                    for (int i = 0; i < motionCount; i++) {
                        CtMotionEvent event = this.motionEventDeque.poll();
                        if (this.reportedMotionEvents.add(event)) {
                            motionList.add(event);
                        }
                    }
                }
            }
            int sensorCount = Math.min(this.sensorEventDeque.size(), this.maxSensorEventCount);
            if (sensorCount > 0) {
                sensorList = new ArrayList<>(sensorCount);
                for (int i = 0; i < sensorCount; i++) {
                    sensorList.add(this.sensorEventDeque.poll());
                }
            }
        }
        if ((motionList != null && !motionList.isEmpty()) || (sensorList != null && !sensorList.isEmpty())) {
            // The extra map is copied, so later writes to this task's map do not reach a batch
            // already handed off.
            GscDeviceEventManager.reportEvent(motionList, sensorList, this.extra != null ? new HashMap(this.extra) : null);
        }
    }

    /**
     * Returns the live deque, not a copy, so callers see queued events and can change them.
     */
    public Deque<CtMotionEvent> getMotionEvents() {
        return this.motionEventDeque;
    }
}
