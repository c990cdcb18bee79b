/*
 * Finds the cloud-storage implementation at runtime. A static no-argument method, on a class named
 * by byte arrays from JalnoVelCloudStorageExtResource, returns the implementation's class name.
 * That class is then loaded and instantiated by reflection. A successful result is cached in
 * mGameProxy. A failure returns null and is tried again on the next call.
 */
package com.jalnovel.android.cloudstorage.ext.bridge;

import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;

public class JalnoVelCloudStorageExtFactory {
    /**
     * Cached implementation; it stays null until a lookup succeeds.
     */
    private IJalnoVelCloudStorageExt mGameProxy;

    public JalnoVelCloudStorageExtFactory() {
    }

    public IJalnoVelCloudStorageExt getRealGameSdk() {
        if (null != mGameProxy) {
            return mGameProxy;
        }
        try {
            // The implementation class name is provided by a static method resolved by reflection
            String className = (String) Class.forName(byteToString(JalnoVelCloudStorageExtResource.STRING_NAME_1)).getMethod(byteToString(JalnoVelCloudStorageExtResource.STRING_NAME_2)).invoke(null);
            // A null class name, a class that does not implement the interface, or any reflective
            // exception all end in the null return below.
            if (className != null) {
                Class<?> clazz = Class.forName(className);
                Object sdk = clazz.newInstance();
                if (sdk instanceof IJalnoVelCloudStorageExt) {
                    mGameProxy = (IJalnoVelCloudStorageExt) clazz.newInstance();
                    return mGameProxy;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JalnoVelCloudStorageExtFactory getInstance() {
        return JalnoVelCloudStorageExtFactory.SingletonClassInstance.INSTANCE;
    }

    /**
     * Decodes the bytes with the platform default charset.
     */
    public String byteToString(byte[] bytes) {
        return new String(bytes);
    }

    public static class SingletonClassInstance {
        private static final JalnoVelCloudStorageExtFactory INSTANCE = new JalnoVelCloudStorageExtFactory();

        private SingletonClassInstance() {
        }
    }
}
