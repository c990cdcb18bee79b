/*
 * Turns an Android MotionEvent into CtMotionEvent records, one per pointer, for the capture
 * pipeline. from picks onActionDown, onActionMove or onActionUp. These update the gesture state in
 * MotionEventHelper (seq, subSeq, isMoving) and then call getEvents, which fills each record from
 * the event, TsHelper and the screen size. A click on release reuses and changes
 * MotionEventHelper.lastDownEvent instead of building new records. Failures give null.
 */
package com.calvalio.base.sm;

import android.arch.lifecycle.StringHelpers;
import android.view.MotionEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.annotations.SerializedName;

public class CtMotionEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * transient, so Gson leaves action and ts out of the JSON. reportAction and tsShort are the
     * fields sent in their place.
     */
    public transient int action;
    public String deviceName;
    public String hw;
    public String inputSource;
    /**
     * Set only for clicks: the time from getDownTime to getEventTime.
     */
    public long interval;
    @SerializedName("tid")
    public int pointId;
    /**
     * Serialized as "e": 1 down, 2 move, 3 up, 4 click, 0 anything else.
     */
    @SerializedName("e")
    public int reportAction;
    public int seq;
    public int subSeq;
    public String toolType;
    public transient long ts;
    @SerializedName("tm")
    public int tsShort;
    public int x;
    public int y;

    /**
     * action uses the MotionEvent codes 0 down, 1 up and 2 move. Any other value, or an exception,
     * gives null.
     */
    public static CtMotionEvent[] from(MotionEvent motionEvent, int action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent, Integer.valueOf(action)}, null, changeQuickRedirect, true, 3699, new Class[]{MotionEvent.class, Integer.TYPE}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    try {
                        return onActionMove(motionEvent);
                    } catch (Exception unused) {
                        return null;
                    }
                }
            } else {
                try {
                    return onActionUp(motionEvent);
                } catch (Exception unused) {
                    return null;
                }
            }
        } else {
            try {
                return onActionDown(motionEvent);
            } catch (Exception unused) {
                return null;
            }
        }
        return null;
    }

    private static CtMotionEvent[] getEvents(MotionEvent motionEvent, int action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent, Integer.valueOf(action)}, null, changeQuickRedirect, true, 3703, new Class[]{MotionEvent.class, Integer.TYPE}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        // subSeq rises on every call, even one that later fails. After a DOWN resets it to 0, the
        // first records carry subSeq 1.
        MotionEventHelper.subSeq++;
        try {
            int pointerCount = motionEvent.getPointerCount();
            CtMotionEvent[] events = new CtMotionEvent[pointerCount];
            long curTs = TsHelper.getCurTs();
            // Keeps the last eight digits of the timestamp so it fits an int: 12345678901 gives
            // 45678901.
            int tsShort = (int) (curTs % 100000000);
            // hw is height then width, such as "2400_1080" for a 2400 by 1080 screen.
            String hw = String.format("%d_%d", GscDeviceEventManager.screenHeight, GscDeviceEventManager.screenWidth);
            for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
                events[pointerIndex] = new CtMotionEvent();
                events[pointerIndex].pointId = motionEvent.getPointerId(pointerIndex);
                events[pointerIndex].action = action;
                events[pointerIndex].reportAction = getReportAction(action);
                events[pointerIndex].x = (int) motionEvent.getX(pointerIndex);
                events[pointerIndex].y = (int) motionEvent.getY(pointerIndex);
                events[pointerIndex].tsShort = tsShort;
                events[pointerIndex].ts = curTs;
                events[pointerIndex].seq = MotionEventHelper.seq;
                events[pointerIndex].subSeq = MotionEventHelper.subSeq;
                events[pointerIndex].hw = hw;
                // Source, device name and tool type are read only for DOWN and UP, so MOVE records
                // leave them null.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    events[pointerIndex].inputSource = TouchEventUtil.getSource(motionEvent);
                    events[pointerIndex].deviceName = TouchEventUtil.getDeviceName(motionEvent);
                    events[pointerIndex].toolType = TouchEventUtil.getToolType(motionEvent);
                }
            }
            return events;
        } catch (Throwable unused) {
            return null;
        }
    }

    private static CtMotionEvent[] onActionDown(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, null, changeQuickRedirect, true, 3700, new Class[]{MotionEvent.class}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        // A DOWN starts a new gesture: seq steps up, subSeq restarts and the move throttle resets.
        MotionEventHelper.seq++;
        MotionEventHelper.subSeq = 0;
        MotionEventHelper.isMoving = false;
        return getEvents(motionEvent, MotionEvent.ACTION_DOWN);
    }

    private static CtMotionEvent[] onActionMove(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, null, changeQuickRedirect, true, 3702, new Class[]{MotionEvent.class}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        // The first MOVE of a gesture is always kept. Later ones return null until
        // MOVE_EVENT_TIME_STEP has passed since MotionEventHelper.getLastEventTs().
        if (MotionEventHelper.isMoving) {
            if (TsHelper.getCurTs() - MotionEventHelper.getLastEventTs() < MotionEventHelper.MOVE_EVENT_TIME_STEP) {
                return null;
            }
        } else {
            MotionEventHelper.isMoving = true;
        }
        return getEvents(motionEvent, MotionEvent.ACTION_MOVE);
    }

    private static CtMotionEvent[] onActionUp(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, null, changeQuickRedirect, true, 3701, new Class[]{MotionEvent.class}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        // A release that is not a click produces normal UP records, one per pointer.
        if (!MotionEventHelper.isClickEvent(motionEvent)) {
            return getEvents(motionEvent, MotionEvent.ACTION_UP);
        }
        // For a click the stored down record is changed in place. Because it is the same object, a
        // deque that already holds it now sees action -1 and reportAction 4.
        CtMotionEvent ctMotionEvent = MotionEventHelper.lastDownEvent;
        ctMotionEvent.action = -1;
        ctMotionEvent.reportAction = 4;
        ctMotionEvent.interval = motionEvent.getEventTime() - motionEvent.getDownTime();
        CtMotionEvent[] ctMotionEventArr = {ctMotionEvent};
        MotionEventHelper.removeLastDownEvent();
        return ctMotionEventArr;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3704, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Covers only identity, position, timing and hw; source, device name, tool type and
        // interval are left out.
        StringBuilder sb = new StringBuilder("CtMotionEvent{pointId=");
        sb.append(this.pointId);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", reportAction=");
        sb.append(this.reportAction);
        sb.append(", x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", tsShort=");
        sb.append(this.tsShort);
        sb.append(", ts=");
        sb.append(this.ts);
        sb.append(", seq=");
        sb.append(this.seq);
        sb.append(", subSeq=");
        sb.append(this.subSeq);
        sb.append(", hw='");
        return StringHelpers.appendToString(sb, this.hw, "'}");
    }

    private static int getReportAction(int action) {
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                return action != MotionEvent.ACTION_MOVE ? 0 : 2;
            }
            return 3;
        }
        return 1;
    }
}
