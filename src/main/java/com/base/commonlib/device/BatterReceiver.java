/*
 * Caches the latest battery status from ACTION_BATTERY_CHANGED broadcasts in static fields that
 * other code reads directly. Each matching broadcast overwrites the level, temperature, voltage,
 * technology, scale, plug state and a numeric health code, and other actions are ignored.
 */
package com.base.commonlib.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class BatterReceiver extends BroadcastReceiver {
    /**
     * These defaults hold until the first battery broadcast arrives.
     */
    public static int batteryLevel;
    public static String batteryHealth = "unknown";
    public static String batteryTemp = "0";
    public static String voltage = "0";
    public static String technology = "0";
    public static String scale = "0";
    public static int plugged;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 762, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // Any exception is swallowed, so fields set earlier in this pass keep their new values
            // and the rest keep older ones.
            try {
                // Reset first so that a health value outside the five mapped cases, such as cold,
                // leaves "unknown" instead of the previous reading.
                batteryHealth = "unknown";
                // level is relative to scale; for example, level 45 with scale 100 means 45
                // percent.
                batteryLevel = intent.getIntExtra("level", 0);
                // Stored as text without conversion; the temperature arrives in tenths of a degree
                // Celsius and the voltage in millivolts.
                batteryTemp = "" + intent.getIntExtra("temperature", 0);
                voltage = "" + intent.getIntExtra("voltage", 0);
                // A missing technology extra is concatenated into the text "null".
                technology = "" + intent.getStringExtra("technology");
                scale = "" + intent.getIntExtra("scale", 0);
                plugged = intent.getIntExtra("plugged", 0);
                int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
                // Maps the platform health constants to the codes "1" to "5", in the order
                // unknown, good, overheat, dead and over-voltage.
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        batteryHealth = "1";
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        batteryHealth = "2";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        batteryHealth = "3";
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        batteryHealth = "4";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        batteryHealth = "5";
                        break;
                }
            } catch (Exception e) {
            }
        }
    }
}
