/*
 * Starts the buvid machinery once a Context is available: it stores the context in
 * EnvironmentManager, then loads or generates the buvid. Every Throwable is discarded, so a
 * failure leaves the buvid empty for EnvironmentManager.getBuvid to retry.
 */
package com.base.commonlib.buvid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class BiliIds {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void initialize(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 587, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// init must run before initBuvid, which throws when no context has been stored.
			EnvironmentManager.init(context);
			EnvironmentManager.getInstance().initBuvid();
		} catch (Throwable unused) {
		}
	}
}
