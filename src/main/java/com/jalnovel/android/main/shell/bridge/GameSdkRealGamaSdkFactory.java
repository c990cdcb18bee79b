/*
 * Finds the concrete IJalnoVel at run time. A lookup class named by one byte constant has a static
 * no-argument method, named by a second constant, that returns the implementation class name. That
 * class is then built with its no-argument constructor and cached on the singleton.
 */
package com.jalnovel.android.main.shell.bridge;

import com.jalnovel.android.main.shell.base.IJalnoVel;

import java.lang.reflect.Method;

/**
 * Finds the real IJalnoVel implementation at run time through reflection and keeps the first
 * non-null result.
 */
public class GameSdkRealGamaSdkFactory {
    public static class SingletonClassInstance {
        /**
         * Created when this holder class is first initialized, which the first getInstance call
         * triggers.
         */
        private static final GameSdkRealGamaSdkFactory INSTANCE = new GameSdkRealGamaSdkFactory();

        private SingletonClassInstance() {
        }
    }

    //单例
    public static GameSdkRealGamaSdkFactory getInstance() {

        return SingletonClassInstance.INSTANCE;
    }

    private IJalnoVel mGameProxy;

    public IJalnoVel getRealGameSdk() {
        // Only a non-null result is cached; a null name or any reflection failure leaves the field
        // null, so each later call tries again.
        if (mGameProxy != null) {
            return mGameProxy;
        }
        IJalnoVel result = null;
        try {
            Class realGameClass = Class.forName(byteToString(GameShellSDKResource.STRING_NAME_1)); //反射
            Method method = realGameClass.getMethod(byteToString(GameShellSDKResource.STRING_NAME_2)); //反射
            // A null target works because the looked-up method is static.
            String className = (String) method.invoke(null);
            if (className != null) {
                result = (IJalnoVel) Class.forName(className).newInstance();
            }
            this.mGameProxy = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGameProxy;
    }

    public  String byteToString(byte [] values){
        // Decodes with the platform default charset.
        return new String(values);
    }

}
