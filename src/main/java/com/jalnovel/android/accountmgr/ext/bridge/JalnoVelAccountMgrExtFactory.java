/*
 * Finds the account-manager extension implementation by reflection. A class name and a method name
 * stored as byte arrays are turned into strings, and that static method is called to get the
 * implementation's class name. That class is then instantiated and cached in mGameProxy. When
 * lookup fails, null is returned and nothing is cached, so the next call tries again.
 */
package com.jalnovel.android.accountmgr.ext.bridge;

import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;

import java.lang.reflect.Method;

public class JalnoVelAccountMgrExtFactory {

  private IJalnoVelAccountMrgExt mGameProxy;

  public IJalnoVelAccountMrgExt getRealGameSdk() {
    if (mGameProxy != null) {
      return mGameProxy;
    }
    try {
      String className;
      className = byteToString(JalnoVelAccountMrgExtResource.STRING_NAME_1);
      String method = byteToString(JalnoVelAccountMrgExtResource.STRING_NAME_2);
      Class<?> clazz = Class.forName(className);
      Method getter = clazz.getMethod(method);
      // Invoking with a null receiver works only because the method is static; a null class name
      // skips loading and falls through to null.
      className = (String) getter.invoke(null);
      if (className != null) {
        clazz = Class.forName(className);
        Object sdk = clazz.newInstance();
        // An object that does not implement the interface is discarded, and the method returns
        // null.
        if (sdk instanceof IJalnoVelAccountMrgExt) {
          mGameProxy = (IJalnoVelAccountMrgExt) clazz.newInstance();
          return mGameProxy;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static class SingletonClassInstance {

    private static final JalnoVelAccountMgrExtFactory INSTANCE = new JalnoVelAccountMgrExtFactory();

    private SingletonClassInstance() {
    }
  }

  public static JalnoVelAccountMgrExtFactory getInstance() {
    return JalnoVelAccountMgrExtFactory.SingletonClassInstance.INSTANCE;
  }

  /**
   * Decodes with the platform's default charset.
   */
  public String byteToString(byte[] bytes) {
    return new String(bytes);
  }
}
