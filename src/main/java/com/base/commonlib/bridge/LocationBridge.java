/*
 * Wraps GSLocationManager for callers. init forwards identity values to it.
 * checkLocationPermission reports fine-location permission as "1" or "0". getLocationInfo posts a
 * lookup to the main thread and repackages the library's five callback strings into a
 * LocationInfo, whose permission field is filled when the result arrives. Each method first passes
 * its arguments to PatchProxy.proxy with changeQuickRedirect; when the result reports isSupported,
 * that result (or an early return) takes the place of the method body.
 */
package com.base.commonlib.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.locationlib.GSLocationManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LocationBridge {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static Object locationManagerInstance;

	public static void init(Context ctx, String cpId, String serverId, String userId, String roleId) {
		if (PatchProxy.proxy(new Object[]{ctx, cpId, serverId, userId, roleId}, null, changeQuickRedirect, true, 581, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Any Throwable from the library, linkage errors included, is printed and swallowed, so
		// the caller gets no signal that init failed.
		try {
			GSLocationManager gsLocationManager = GSLocationManager.getInstance();
			gsLocationManager.init(ctx, cpId, serverId, userId, roleId);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	public static boolean checkSelfPermission(Activity activity, String permission) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, permission}, null, changeQuickRedirect, true, 582, new Class[]{Activity.class, String.class}, Boolean.TYPE);
		// Returns true only when ActivityCompat reports PERMISSION_GRANTED; any other answer gives
		// false.
		return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static String checkLocationPermission(Activity activity) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 583, new Class[]{Activity.class}, String.class);
		// The string form fits LocationInfo's String permission field; for example, a denied
		// ACCESS_FINE_LOCATION yields "0". Coarse location alone is not counted here.
		return proxy.isSupported ? (String) proxy.result : checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") ? "1" : "0";
	}

	@Deprecated
	public static void getLocationInfo(Activity activity, final LocationManagerCallback callback) {
		// With no callback there is nowhere to deliver a result, so the lookup is skipped
		// entirely.
		if (callback == null) {
			return;
		}
		try {
			// The library call runs on the main looper whatever thread the caller is on, so it
			// happens after this method has returned.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 584, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					GSLocationManager instance = GSLocationManager.getInstance();
					instance.getLocationInfo(activity, new com.base.locationlib.LocationManagerCallback() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onLocationCallback(String code, String country, String province, String city, String cityGeocode) {
							if (PatchProxy.proxy(new Object[]{code, country, province, city, cityGeocode}, this, changeQuickRedirect, false, 585, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
								return;
							}
							LocationInfo locationInfo = new LocationInfo();
							locationInfo.setCountry(country);
							locationInfo.setProvince(province);
							locationInfo.setCity(city);
							locationInfo.setCity_geocode(cityGeocode);
							// Permission is read when the result arrives, not when the request was
							// made, so it reflects any change the user made in between.
							locationInfo.setPermission_granted(checkLocationPermission(activity));
							// The library's code string is passed through unchanged alongside the
							// assembled info.
							callback.onLocationCallback(code, locationInfo);
						}
					});
				}
			});
		} catch (Throwable th) {
			// Only failures while posting are caught here; an exception thrown later inside run
			// happens on the main thread, outside this try.
			th.printStackTrace();
		}
	}
}
