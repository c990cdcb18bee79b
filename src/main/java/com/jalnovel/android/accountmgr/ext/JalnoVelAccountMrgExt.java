/*
 * Forwards every account-center and customer-service call to a delegate of the same interface,
 * which the factory resolves once when the singleton is built. Each method checks the delegate for
 * null and otherwise passes its arguments through unchanged. If no implementation was found, every
 * call returns without doing anything, so no listener handed in here is ever invoked. Callers
 * reach the object only through getInstance, and the holder class delays construction, and with it
 * the reflective lookup, until that first call.
 */
package com.jalnovel.android.accountmgr.ext;

import android.app.Activity;

import com.jalnovel.android.accountmgr.ext.base.IJalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.bridge.JalnoVelAccountMgrExtFactory;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.HashMap;
import java.util.Map;

public class JalnoVelAccountMrgExt implements IJalnoVelAccountMrgExt {

  /**
   * Set once in the constructor and never reassigned; it is null when the factory could not supply
   * an implementation.
   */
  private IJalnoVelAccountMrgExt mJalnoVelAccountMrgExt;

  /**
   * Private, so the holder's instance is the only one; the factory lookup it triggers therefore
   * runs once per process, on first use.
   */
  private JalnoVelAccountMrgExt() {
    mJalnoVelAccountMrgExt = JalnoVelAccountMgrExtFactory.getInstance().getRealGameSdk();
  }

  @Override
  public void showCustomerService(Activity activity, boolean isUseImageUpload,
      Map<String, String> map, boolean unreadMsg,
      JalnoVelListener onSDKListener) {
    // When the delegate is null this returns at once and onSDKListener is never called, so a
    // caller waiting on it gets no result; the same holds for every other method below.
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt
          .showCustomerService(activity, isUseImageUpload, map, unreadMsg, onSDKListener);
    }
  }

  @Override
  public void getPremiumCustomer(JalnoVelListener onSDKListener) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt.getPremiumCustomer(onSDKListener);
    }
  }

  @Override
  public void connectPremiumCustomer(Activity activity, HashMap<String, String> map,
      JalnoVelListener onSDKListener) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt.connectPremiumCustomer(activity, map, onSDKListener);
    }
  }

  @Override
  public void closeAccount(String app_id, JalnoVelListener onSDKListener) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt.closeAccount(app_id, onSDKListener);
    }
  }


  @Override
  public void openAccountCenter(String appId, String uid, String token) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt.openAccountCenter(appId, uid, token);
    }
  }


  @Override
  public void openAccountCenter(String appId, String uid, String token,
      Map<String, String> customData) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt.openAccountCenter(appId, uid, token, customData);
    }
  }

  @Override
  public void fetchCSUnreadMessageCount(
      IMessageCountArrivedListener iMessageCountArrivedListener) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt.fetchCSUnreadMessageCount(iMessageCountArrivedListener);
    }
  }


  /**
   * Unlike the one-argument overload, the caller supplies the context, app, account and key
   * itself; both end in the delegate's matching overload.
   */
  @Override
  public void fetchCSUnreadMessageCount(
      Activity context, String app_id, String account_id, String app_key,
      IMessageCountArrivedListener iMessageCountArrivedListener) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt
          .fetchCSUnreadMessageCount(context, app_id, account_id, app_key,
              iMessageCountArrivedListener);
    }
  }


  @Override
  public void showCustomerService(Activity activity, String app_id, String account_id,
      String app_key) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt.showCustomerService(activity, app_id, account_id, app_key);
    }
  }

  @Override
  public void updateCSUserInfo(Activity activity, String appId, String appUserId,
      String appKey) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt.updateCSUserInfo(activity, appId, appUserId, appKey);
    }
  }

  @Override
  public void updateUnReadMessagePolling(Activity activity, String appId, String accountId,
      String key, IMessageCountArrivedListener callback) {
    if (mJalnoVelAccountMrgExt != null) {
      mJalnoVelAccountMrgExt
          .updateUnReadMessagePolling(activity, appId, accountId, key, callback);
    }
  }

  /**
   * Holder idiom: the JVM initializes this class on first access, which getInstance triggers, and
   * class initialization is thread-safe, so the constructor runs exactly once.
   */
  public static final class InstanceHolder {
    static final JalnoVelAccountMrgExt instance = new JalnoVelAccountMrgExt();

    private InstanceHolder() {
    }
  }

  public static JalnoVelAccountMrgExt getInstance() {
    return JalnoVelAccountMrgExt.InstanceHolder.instance;
  }
}
