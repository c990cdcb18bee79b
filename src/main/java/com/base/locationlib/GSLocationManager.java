package com.base.locationlib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;
import java.util.Locale;

/**
 * Answers where the device is: the newest last known location of the enabled providers, turned
 * into country, province and city by the platform Geocoder. No new fix is requested.
 */
public class GSLocationManager {
    public static final String CODE_OK = "0";
    public static final String CODE_NO_PERMISSION = "1";
    public static final String CODE_NO_LOCATION = "2";
    public static final String CODE_NO_ADDRESS = "3";

    private static final GSLocationManager INSTANCE = new GSLocationManager();
    private Context mContext;
    private Geocoder mGeocoder;

    private GSLocationManager() {
    }

    public static GSLocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context for lookups made without an activity, and one geocoder. The
     * player ids are for the location service's reports, which this lookup does not send.
     */
    public synchronized void init(Context context, String cpId, String serverId, String userId, String roleId) {
        mContext = context.getApplicationContext();
        mGeocoder = new Geocoder(mContext, Locale.getDefault());
    }

    private synchronized Geocoder geocoder(Context context) {
        if (mGeocoder == null) {
            mGeocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
        }
        return mGeocoder;
    }

    /**
     * The lookup (the geocoder may block) runs on a worker thread; the callback runs on the main
     * thread.
     */
    public void getLocationInfo(Activity activity, final LocationManagerCallback callback) {
        final Context context = activity != null ? activity : mContext;
        final Geocoder geocoder = context == null ? null : geocoder(context);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String[] answer = locate(context, geocoder);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocationCallback(answer[0], answer[1], answer[2], answer[3], answer[4]);
                    }
                });
            }
        }, "GSLocationManager").start();
    }

    /** Returns code, country, province, city and "latitude,longitude". */
    private static String[] locate(Context context, Geocoder geocoder) {
        String[] answer = {CODE_NO_PERMISSION, "", "", "", ""};
        if (context == null || !(granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {
            return answer;
        }
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            if (newest == null) {
                answer[0] = CODE_NO_LOCATION;
                return answer;
            }
            answer[0] = CODE_NO_ADDRESS;
            if (!Geocoder.isPresent()) {
                return answer;
            }
            List<Address> addresses = geocoder.getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return answer;
            }
            Address address = addresses.get(0);
            String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
            return new String[]{CODE_OK, orEmpty(address.getCountryName()), orEmpty(address.getAdminArea()), orEmpty(city),
                    String.format(Locale.US, "%.6f,%.6f", newest.getLatitude(), newest.getLongitude())};
        } catch (Exception e) {
            // A SecurityException leaves CODE_NO_PERMISSION, a geocoder failure CODE_NO_ADDRESS.
            return answer;
        }
    }

    private static boolean granted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
