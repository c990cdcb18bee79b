/*
 * Builds a one-line JSON snapshot of the battery from the static BatterReceiver fields, stamped
 * with the current TsHelper time. When PatchProxy reports isSupported, its result is returned
 * instead of running the body.
 */
package com.calvalio.base.sm;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.BatterReceiver;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

public class BatteryHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getBatteryInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3691, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("tm", TsHelper.getCurTs());
            // batteryLevel is scaled by 0.01 and printed with two decimals, so a level of 85 gives
            // "0.85".
            json.put("val", String.format("%.2f", BatterReceiver.batteryLevel * 0.01d));
            json.put("is_in_charging", BatterReceiver.plugged > 0 ? 1 : 0);
            return json.toString();
        } catch (Exception unused) {
            return null;
        }
    }
}
