/*
 * Swaps Adapter's private static GAME_PROXY for the name of a no-op cloud-storage implementation
 * and checks that JalnoVelCloudStorageExtFactory instantiates that class. It then turns each
 * resource's pair of byte arrays into a class name and a method name with the factory's
 * byteToString. It requires each resolved method to be declared on Adapter, to return String, and
 * to differ from the other three.
 */
package com.jalnovel.android.cloudstorage.ext.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.sdk.builder.Adapter;
import com.jalnovel.android.accountmgr.ext.bridge.JalnoVelAccountMrgExtResource;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.jalnovel.android.main.shell.bridge.GameShellSDKResource;
import com.jalnovel.android.misc.ext.bridge.JalnoVelMiscExtResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ExtFactoryTest {

    /**
     * Implements every method of the cloud-storage interface as a no-op, so the factory has a
     * concrete class it can load and create by name.
     */
    public static class FakeCloudStorage implements IJalnoVelCloudStorageExt {
        @Override public void deleteArchive(Activity activity, String id, JalnoVelListener listener) {}
        @Override public void downloadArchive(Activity activity, String id, String path, JalnoVelListener listener) {}
        @Override public void fetchArchiveInfo(Activity activity, JalnoVelListener listener) {}
        @Override public void openArchiveManager(Activity activity, String name, String path, long timestamp, JalnoVelListener listener) {}
        @Override public void uploadArchive(Activity activity, String name, String path, long timestamp, String ext, JalnoVelListener listener) {}
    }

    @Test
    public void factoriesReachAdapterThroughTheResourceBytes() throws Exception {
        Field target = Adapter.class.getDeclaredField("GAME_PROXY");
        target.setAccessible(true);
        // The current value is kept so the finally block can restore it for later tests in the
        // same JVM.
        Object saved = target.get(null);
        target.set(null, FakeCloudStorage.class.getName());
        try {
            // The instanceof check shows the factory built its object from whatever class name
            // GAME_PROXY holds at call time.
            assertTrue(new JalnoVelCloudStorageExtFactory().getRealGameSdk() instanceof FakeCloudStorage);
        } finally {
            target.set(null, saved);
        }

        // The other resources name their own static String method of the same class.
        JalnoVelCloudStorageExtFactory factory = new JalnoVelCloudStorageExtFactory();
        Set<Method> methods = new HashSet<>();
        for (byte[][] names : new byte[][][] {
                {GameShellSDKResource.STRING_NAME_1, GameShellSDKResource.STRING_NAME_2},
                {JalnoVelAccountMrgExtResource.STRING_NAME_1, JalnoVelAccountMrgExtResource.STRING_NAME_2},
                {JalnoVelMiscExtResource.STRING_NAME_1, JalnoVelMiscExtResource.STRING_NAME_2},
                {JalnoVelCloudStorageExtResource.STRING_NAME_1, JalnoVelCloudStorageExtResource.STRING_NAME_2}}) {
            // getMethod with no parameter types finds only a public no-argument method, so each
            // pair must name exactly such a method.
            Method method = Class.forName(factory.byteToString(names[0])).getMethod(factory.byteToString(names[1]));
            assertEquals(Adapter.class, method.getDeclaringClass());
            assertEquals(String.class, method.getReturnType());
            methods.add(method);
        }
        // The set removes duplicates, so a size of 4 means no two resources resolve to the same
        // method.
        assertEquals(4, methods.size());
    }
}
