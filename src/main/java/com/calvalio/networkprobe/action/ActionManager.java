/*
 * Factory used by GscNetworkProbeHelper. It returns the patched result when supported, otherwise a
 * new RealAction built with the same context, type and listener. The type is not validated here;
 * the helper checks its range before calling.
 */
package com.calvalio.networkprobe.action;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.listener.OnProbeListener;

public class ActionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IAction createAction(Context context, int type, OnProbeListener onProbeListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(type), onProbeListener}, null, changeQuickRedirect, true, 3777, new Class[]{Context.class, Integer.TYPE, OnProbeListener.class}, IAction.class);
        return proxy.isSupported ? (IAction) proxy.result : RealAction.newAction(context, type, onProbeListener);
    }
}
