/*
 * Builds a device identifier string and caches it in a lazily created singleton. Once the privacy
 * policy is agreed, calculateAtLocal tries the IMEI, the Wi-Fi MAC value and the Android ID, in
 * that order. It takes the first that is non-empty and passes its validity check, and returns a
 * two-letter source prefix, three salt characters and the MD5 hex of that value. Otherwise it uses
 * a random dash-free UUID. getBuvidV2 returns the cached value, or computes it through
 * HandlerThreads.runOnBlocking and upper-cases it.
 */
package com.base.commonlib.buvid;

import android.arch.lifecycle.StringHelpers;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.UUID;

public final class BuvidV2Helper {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final int SALT_P1 = 2;
	private static final int SALT_P2 = 12;
	private static final int SALT_P3 = 22;
	/**
	 * Cached identifier, empty until first computed; read and written only while holding the
	 * BuvidV2Helper class lock.
	 */
	private String mBuvid2 = "";

	/**
	 * Holder idiom: INSTANCE is built the first time getInstance touches Holder, and class
	 * initialization makes that creation happen once.
	 */
	public static class Holder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private static final BuvidV2Helper INSTANCE = new BuvidV2Helper();

		private Holder() {
		}
	}


	private BuvidV2Helper() {
	}

	// Picks the characters at positions 2, 12 and 22 of the digest
	private static String salt(String digest) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{digest}, null, changeQuickRedirect, true, 591, new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		try {
			// Example: for digest "0123456789abcdef0123456789abcdef", indexes 2, 12 and 22 give
			// "2c6". A string shorter than 23 characters throws and yields "000".
			return "" + digest.charAt(2) + digest.charAt(12) + digest.charAt(22);
		} catch (IndexOutOfBoundsException unused) {
			return "000";
		}
	}

	public static String calculateAtLocal(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 590, new Class[]{Context.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		try {
			// Device values are read only after privacy consent; without it, control falls through
			// to the random UUID below.
			if (DeviceUtil.getInstance(context).getAgreePrivacyPolicy()) {
				String imei = PhoneIdHelper.getImei(context);
				if (!TextUtils.isEmpty(imei) && RomSpecificIds.isValidImei(imei)) {
					String md5 = DigestUtils.md5(imei);
					// Example: an IMEI whose MD5 is "0123456789abcdef0123456789abcdef" gives
					// "XZ2c60123456789abcdef0123456789abcdef", 37 characters. The prefixes are XZ
					// for IMEI, XY for Wi-Fi MAC, XX for Android ID and XW for random.
					return "XZ" + salt(md5) + md5;
				}
				String wifiMacAddrBuvid = HwIdHelper.getWifiMacAddrBuvid(context);
				if (!TextUtils.isEmpty(wifiMacAddrBuvid) && HwIdHelper.isValidWifiMac(wifiMacAddrBuvid)) {
					String md5 = DigestUtils.md5(wifiMacAddrBuvid);
					return "XY" + salt(md5) + md5;
				}
				String androidId = PhoneIdHelper.getAndroidId(context);
				if (!TextUtils.isEmpty(androidId) && HwIdHelper.isValidAndroidId(androidId)) {
					String md5 = DigestUtils.md5(androidId);
					return "XX" + salt(md5) + md5;
				}
			}
		} catch (Throwable unused) {
		}
		// The UUID fallback differs on every call, so a stable value depends on mBuvid2 and on
		// EnvironmentManager saving it through SPUtils.
		String uuid = UUID.randomUUID().toString().replace("-", "");
		return StringHelpers.appendToString(new StringBuilder("XW"), salt(uuid), uuid);
	}

	public String getBuvidV2(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 589, new Class[]{Context.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		String buvid2 = "";
		// Reads the cache under the class lock so that a value written by the computing Runnable
		// is visible here.
		synchronized (BuvidV2Helper.class) {
			if (!TextUtils.isEmpty(this.mBuvid2)) {
				buvid2 = this.mBuvid2;
			}
		}
		// On an empty cache the value is computed through HandlerThreads.runOnBlocking. The
		// re-read below returns whatever the Runnable has stored by then, which is still empty if
		// it has not run.
		if (TextUtils.isEmpty(buvid2)) {
			HandlerThreads.runOnBlocking(2, new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 592, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					// Upper-casing changes the hex letters too, e.g. "XZ2c6…" becomes "XZ2C6…".
					String calculated = BuvidV2Helper.calculateAtLocal(context).toUpperCase();
					synchronized (BuvidV2Helper.class) {
						BuvidV2Helper.this.mBuvid2 = calculated;
					}
				}
			});
			synchronized (BuvidV2Helper.class) {
				buvid2 = this.mBuvid2;
			}
			return buvid2;
		}
		return buvid2;
	}

	public static final BuvidV2Helper getInstance() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 588, new Class[0], BuvidV2Helper.class);
		return proxy.isSupported ? (BuvidV2Helper) proxy.result : Holder.INSTANCE;
	}
}
