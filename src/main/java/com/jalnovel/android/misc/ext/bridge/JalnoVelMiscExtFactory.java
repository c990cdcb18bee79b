package com.jalnovel.android.misc.ext.bridge;

import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;

import java.lang.reflect.Method;

public class JalnoVelMiscExtFactory {

  private IJalnoVelMiscExt mGameProxy;

  /**
   * Finds the implementation by reflection. A no-arg static method on a class, both named by byte
   * arrays, returns the implementation's class name. A successful result is cached. Any failure
   * returns null, and the lookup is tried again on the next call.
   */
  public IJalnoVelMiscExt getRealGameSdk() {
    if (mGameProxy != null) {
      return mGameProxy;
    }
    try {
      Class<?> clazz = Class.forName(byteToString(JalnoVelMiscExtResource.STRING_NAME_1));
      Method getter = clazz.getMethod(byteToString(JalnoVelMiscExtResource.STRING_NAME_2));
      String className = (String) getter.invoke(null);
      if (className != null) {
        Object sdk = Class.forName(className).newInstance();
        if (sdk instanceof IJalnoVelMiscExt) {
          mGameProxy = (IJalnoVelMiscExt) sdk;
          return mGameProxy;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static class SingletonClassInstance {

    private static final JalnoVelMiscExtFactory INSTANCE = new JalnoVelMiscExtFactory();

    private SingletonClassInstance() {
    }
  }

  public static JalnoVelMiscExtFactory getInstance() {
    return SingletonClassInstance.INSTANCE;
  }

  public String byteToString(byte[] bytes) {
    // Decodes with the platform default charset, which is UTF-8 on Android.
    return new String(bytes);
  }
}
