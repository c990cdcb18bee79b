package com.calvalio.base.sm;

import android.view.InputDevice;
import android.view.MotionEvent;

/** Describes where a touch came from; the values are the platform's codes as text. */
public class TouchEventUtil {

    public static String getSource(MotionEvent motionEvent) {
        return String.valueOf(motionEvent.getSource());
    }

    public static String getDeviceName(MotionEvent motionEvent) {
        InputDevice device = motionEvent.getDevice();
        return device != null ? device.getName() : "";
    }

    public static String getToolType(MotionEvent motionEvent) {
        return String.valueOf(motionEvent.getToolType(0));
    }
}
