// Stand-in for the push service's client (no push service here): it keeps the SDK's registration,
// and a notification click, given with clickNotification, reaches the registered callback as the
// service would hand it on.
package com.obratix.android.uo.push;

import android.os.Bundle;

public class PushService {
    private static PushCallBack sCallBack;

    public static void register(PushCallBack callBack) {
        sCallBack = callBack;
    }

    /** The player taps a notification carrying these extras. */
    public static void clickNotification(Bundle extras) {
        if (sCallBack != null) {
            sCallBack.onNotificationMessageClicked(extras);
        }
    }
}
