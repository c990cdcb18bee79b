package com.calvalio.base.sm;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Gesture state read by CtMotionEvent, and the buffer of recent events that a CaptureEventTask
 * pulls in when it starts. The buffer keeps what is no older than the backtrace time.
 */
public class MotionEventHelper {

    /** Moves closer together than this, in ms, are dropped. */
    public static final long MOVE_EVENT_TIME_STEP = 50;
    /** An up within this many pixels of its down, with one pointer, is a click. */
    private static final int CLICK_SLOP = 20;

    public static int seq;
    public static int subSeq;
    public static boolean isMoving;
    public static CtMotionEvent lastDownEvent;
    private static long lastEventTs;
    private static final LinkedList<CtMotionEvent> recentEvents = new LinkedList<>();

    public static long getLastEventTs() {
        return lastEventTs;
    }

    public static boolean isClickEvent(MotionEvent motionEvent) {
        CtMotionEvent down = lastDownEvent;
        return down != null && motionEvent.getPointerCount() == 1
                && Math.abs(motionEvent.getX() - down.x) <= CLICK_SLOP
                && Math.abs(motionEvent.getY() - down.y) <= CLICK_SLOP;
    }

    public static void removeLastDownEvent() {
        lastDownEvent = null;
    }

    /** Records events just built by CtMotionEvent.from. A click is its down, already held. */
    static synchronized void addEvents(CtMotionEvent[] events) {
        lastEventTs = events[0].ts;
        if (events[0].action == MotionEvent.ACTION_DOWN) {
            lastDownEvent = events[0];
        }
        for (CtMotionEvent event : events) {
            if (event.action != -1) {
                recentEvents.add(event);
            }
        }
        long oldest = TsHelper.getCurTs() - GscDeviceEventManager.getBacktraceTime();
        while (!recentEvents.isEmpty() && recentEvents.peekFirst().ts < oldest) {
            recentEvents.removeFirst();
        }
    }

    public static synchronized Collection<CtMotionEvent> getEventsAfterTime(long ts) {
        List<CtMotionEvent> events = new ArrayList<>();
        for (CtMotionEvent event : recentEvents) {
            if (event.ts >= ts) {
                events.add(event);
            }
        }
        return events;
    }
}
