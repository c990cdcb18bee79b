/*
 * Receives broadcasts and only logs them. Every intent is logged, and connectivity-change intents
 * also log their extras bundle. No state is changed and no probe is started from here.
 */
package com.calvalio.networkprobe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class NetstatReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3775, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = intent.getAction();
        Log.d("NetstatCheck", "[NetstatReceiver][action]" + intent.toString());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
            Log.d("NetstatCheck", "[NetstatReceiver][action]" + intent.getExtras().toString());
        }
    }
}
