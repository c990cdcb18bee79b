/*
 * Checks that LocationBridge reports the city of the device's last known GPS fix. placeDevice
 * fakes the permission, the fix and the geocoder answer through Robolectric shadows. The test then
 * asks for location info and idles the main looper until the callback fires. placeDevice is public
 * and static, so other tests can use the same device setup.
 */
package com.base.commonlib.bridge;

import static com.base.commonlib.utils.MainLooperAwait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.base.locationlib.GSLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationBridgeTest {

    @Test
    public void getLocationInfoAnswersTheCityOfTheLastKnownLocation() throws Exception {
        placeDevice(RuntimeEnvironment.getApplication(), 31.2304, 121.4737, "Shanghai", "Shanghai City");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The anonymous callback cannot assign locals, so it writes into this array. A non-null
        // answer[1] is the sign that the callback ran.
        final Object[] answer = new Object[2];
        LocationBridge.getLocationInfo(activity, new LocationManagerCallback() {
            @Override
            public void onLocationCallback(String code, LocationInfo info) {
                answer[0] = code;
                answer[1] = info;
            }
        });
        // Runs main-looper work until info arrives, failing the assertion once 5 seconds pass.
        await(() -> answer[1] != null, 5000);

        LocationInfo info = (LocationInfo) answer[1];
        assertEquals(GSLocationManager.CODE_OK, answer[0]);
        assertEquals("China", info.getCountry());
        assertEquals("Shanghai", info.getProvince());
        assertEquals("Shanghai City", info.getCity());
        // The geocode is latitude and longitude, each with six decimals, joined by a comma:
        // 31.2304 becomes 31.230400.
        assertEquals("31.230400,121.473700", info.getCity_geocode());
        // The fine-location permission granted in placeDevice shows up here as the string 1.
        assertEquals("1", info.getPermission_granted());
    }

    /**
     * Grants the location permission, gives GPS a last known fix at the coordinates, inits the
     * bridge, and has the geocoder answer that point with the province and city in China.
     */
    public static void placeDevice(Application app, double latitude, double longitude, String province, String city) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider before giving it a fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        LocationBridge.init(app, "cp", "server", "user", "role");
        // The country name set here is the China that getCountry is expected to return; admin area
        // and locality become province and city.
        Address address = new Address(Locale.CHINA);
        address.setCountryName("China");
        address.setAdminArea(province);
        address.setLocality(city);
        // The stub goes on the Geocoder instance held in the GSLocationManager singleton's private
        // mGeocoder field, which is read by reflection after init.
        Geocoder geocoder = ReflectionHelpers.getField(GSLocationManager.getInstance(), "mGeocoder");
        // From here on the shadow Geocoder answers getFromLocation with this single address.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
    }
}
