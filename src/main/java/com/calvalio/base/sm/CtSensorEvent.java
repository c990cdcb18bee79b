/*
 * Converts the first three values of a SensorEvent into strings with three decimals after dividing
 * by G, and stamps the record with TsHelper's current time. Any failure, such as fewer than three
 * values, gives null.
 */
package com.calvalio.base.sm;

import android.hardware.SensorEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CtSensorEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dividing by this negative constant flips the sign: 9.81 becomes "-1.000" and 4.905 becomes
     * "-0.500".
     */
    static final float G = -9.81f;
    public long tm;
    public String x;
    public String y;
    public String z;

    public static CtSensorEvent from(SensorEvent sensorEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sensorEvent}, null, changeQuickRedirect, true, 3705, new Class[]{SensorEvent.class}, CtSensorEvent.class);
        if (proxy.isSupported) {
            return (CtSensorEvent) proxy.result;
        }
        try {
            CtSensorEvent ctSensorEvent = new CtSensorEvent();
            ctSensorEvent.x = String.format("%.3f", sensorEvent.values[0] / G);
            ctSensorEvent.y = String.format("%.3f", sensorEvent.values[1] / G);
            ctSensorEvent.z = String.format("%.3f", sensorEvent.values[2] / G);
            ctSensorEvent.tm = TsHelper.getCurTs();
            return ctSensorEvent;
        } catch (Throwable unused) {
            return null;
        }
    }
}
