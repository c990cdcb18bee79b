/*
 * Checks how DeviceUtil's ids depend on the stored privacy-policy consent. Before consent, udid,
 * Android id and device info are empty and the v2 id is a random XW-prefixed one. After consent
 * they come from the device, while the cached v2 id keeps its pre-consent value.
 */
package com.base.commonlib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.base.commonlib.buvid.BuvidV2Helper;
import com.base.commonlib.buvid.EnvironmentManager;
import com.base.commonlib.buvid.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void idsAreEmptyOrRandomBeforeConsentAndComeFromTheDeviceAfter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A known ANDROID_ID lets the device info be checked against it after consent.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e1b7d4a33");
        DeviceUtil device = DeviceUtil.getInstance(app);
        // The ids are kept for the process; a test before this one may have made them after consent.
        ReflectionHelpers.setField(BuvidV2Helper.getInstance(), "mBuvid2", "");
        ReflectionHelpers.setField(EnvironmentManager.getInstance(), "buvid", null);

        assertEquals("", device.getUdid());
        assertEquals("", device.getAndroId(ValueType.REAL_TIME));
        assertEquals("", device.getDeviceInfo());
        String buvid2 = device.getBuvidV2(ValueType.CACHE);
        // The id doubles as the failure message. A random id is XW followed by 35 more characters.
        assertTrue(buvid2, buvid2.startsWith("XW") && buvid2.length() == 37);
        assertEquals(buvid2, device.getBuvidV2(ValueType.CACHE));
        // CACHE returns the same id on each call, while REAL_TIME gives a different random one
        // before consent.
        assertNotEquals(buvid2, device.getBuvidV2(ValueType.REAL_TIME));
        // Nothing stored yet, so v1 is the process's v2 id.
        assertEquals(buvid2, device.getBuvidV1(ValueType.CACHE));
        assertEquals(buvid2, device.getBuvidV1(ValueType.CACHE));

        // Stores consent. The same DeviceUtil instance picks it up on the next calls.
        SPUtils.put(app, DeviceUtil.PREFS_KEY_AGREE_PRIVACY_POLICY, true);
        String udid = device.getUdid();
        assertFalse(udid.isEmpty());
        assertEquals(udid, device.getUdid());
        String deviceBuvid2 = device.getBuvidV2(ValueType.REAL_TIME);
        assertFalse(deviceBuvid2, deviceBuvid2.startsWith("XW"));
        assertEquals(deviceBuvid2, device.getBuvidV2(ValueType.REAL_TIME));
        // Only REAL_TIME switches to the device-derived id; CACHE keeps the id made before
        // consent.
        assertEquals(buvid2, device.getBuvidV2(ValueType.CACHE));

        // Blocking the mac code keeps the mac key out of getDeviceInfo. The list is reset in
        // finally for other tests.
        AttriBlackHelper.setBlackList(Collections.singletonList(AttriMapTable.CODE_MAC));
        try {
            JSONObject info = new JSONObject(device.getDeviceInfo());
            assertEquals("5f2a9c0e1b7d4a33", info.getString("android_id"));
            // cur_buvid carries the cached pre-consent v2 id.
            assertEquals(buvid2, info.getString("cur_buvid"));
            assertEquals(app.getPackageName(), info.getString("pkg_name"));
            assertFalse(info.has("mac"));
        } finally {
            AttriBlackHelper.setBlackList(Collections.<Integer>emptyList());
        }
    }
}
