/*
 * Lazily creates one EnvironmentManager that holds the buvid. A context must first be stored with
 * init. initBuvid then takes the current buvid stored by SPUtils, falls back to the old stored
 * one, and generates and saves a new value through BuvidV2Helper only when both are empty.
 * getBuvid calls initBuvid on demand while the field is empty.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class EnvironmentManager implements PersistEnv.Persist {
	private static EnvironmentManager INSTANCE;
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Static, so a single context serves the singleton; set by init and required by initBuvid.
	 */
	private static Context mContext;
	private String buvid;

	private EnvironmentManager() {
	}

	private String generateSDKBuvid() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 609, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		String buvidV2 = BuvidV2Helper.getInstance().getBuvidV2(mContext);
		// Only a non-empty result is saved, so a failed computation leaves storage untouched.
		if (!TextUtils.isEmpty(buvidV2)) {
			SPUtils.putBuvid(mContext, buvidV2);
		}
		return buvidV2;
	}

	public static EnvironmentManager getInstance() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 606, new Class[0], EnvironmentManager.class);
		if (proxy.isSupported) {
			return (EnvironmentManager) proxy.result;
		}
		// Creation is guarded by the class lock, so concurrent first calls build a single
		// instance.
		synchronized (EnvironmentManager.class) {
			if (INSTANCE == null) {
				INSTANCE = new EnvironmentManager();
			}
		}
		return INSTANCE;
	}

	public String getBuvid() throws Throwable {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 607, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// If generation returned an empty string, buvid stays empty and every later call repeats
		// initBuvid.
		if (TextUtils.isEmpty(this.buvid)) {
			initBuvid();
		}
		return this.buvid;
	}

	@Override
	public void initBuvid() throws Throwable {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 608, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mContext == null) {
			throw new Throwable("you must call EnvironmentManager.init(context) first ");
		}
		String stored = SPUtils.getBuvid(mContext).curBuvid;
		if (TextUtils.isEmpty(stored)) {
			stored = SPUtils.getBuvid(mContext).oldBuvid;
		}
		// A stored current value wins over the old one, and either wins over generating a new one.
		if (!TextUtils.isEmpty(stored)) {
			buvid = stored;
		} else {
			this.buvid = generateSDKBuvid();
		}
	}

	public static void init(Context context) {
		// There is no null check; storing null makes the next initBuvid throw.
		mContext = context;
	}
}
