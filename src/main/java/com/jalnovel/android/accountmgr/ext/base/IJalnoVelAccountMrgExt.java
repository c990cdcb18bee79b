/*
 * Declares the account-manager extension's operations. Results come back through a
 * JalnoVelListener or, for unread counts, an IMessageCountArrivedListener. Several features come
 * as pairs of overloads: one form takes the app id, account id and key explicitly, and the other
 * takes fewer arguments.
 */
package com.jalnovel.android.accountmgr.ext.base;

import android.app.Activity;

import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Account-manager extension: customer service, unread messages, account center and account closing.
 */
public interface IJalnoVelAccountMrgExt {
    void showCustomerService(Activity activity, boolean isUseImageUpload, Map<String, String> map, boolean unreadMsg, JalnoVelListener listener);

    void getPremiumCustomer(JalnoVelListener listener);

    void connectPremiumCustomer(Activity activity, HashMap<String, String> map, JalnoVelListener listener);

    void closeAccount(String appId, JalnoVelListener listener);

    void openAccountCenter(String appId, String uid, String token);

    /**
     * Same as the three-argument form, plus a customData map.
     */
    void openAccountCenter(String appId, String uid, String token, Map<String, String> customData);

    void fetchCSUnreadMessageCount(IMessageCountArrivedListener listener);

    /**
     * Unlike the listener-only overload, this one takes the activity, app id, account id and key
     * explicitly.
     */
    void fetchCSUnreadMessageCount(Activity context, String appId, String accountId, String appKey, IMessageCountArrivedListener listener);

    void showCustomerService(Activity activity, String appId, String accountId, String appKey);

    void updateCSUserInfo(Activity activity, String appId, String appUserId, String appKey);

    /**
     * Each count is delivered as an int through the given callback.
     */
    void updateUnReadMessagePolling(Activity activity, String appId, String accountId, String key, IMessageCountArrivedListener callback);
}
