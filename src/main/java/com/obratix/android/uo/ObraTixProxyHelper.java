package com.obratix.android.uo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.obratix.android.uo.api.HttpException;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.api.ObraTixProxyApiException;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.OrderCallbackListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.model.HistoryModel;
import com.obratix.android.uo.model.OrderModel;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs ObraTixProxyApi calls on a background thread and answers their listeners on the main
 * thread. A failed call reaches the listener with the server's code, or
 * ObraTixProxyApiException.NO_CODE when the reply carried none.
 */
public class ObraTixProxyHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Exchanges the channel login for the SDK's own user (server bind). */
    public static void doGetBSOpenId(final Activity activity, final UserListener listener, String channelUid,
                                     String channelToken, String channelUserName) {
        final UserParam user = new UserParam();
        user.channelUID = channelUid;
        user.channelToken = channelToken;
        user.channelUName = channelUserName;
        new Thread(() -> {
            try {
                ObraTixProxyApi.doGetBSOpenId(activity, user);
                MAIN.post(() -> listener.onLoginSuccess(user));
            } catch (ObraTixProxyApiException e) {
                LogUtils.e("doGetBSOpenId failed: " + e.getCode() + " " + e.getMessage());
                MAIN.post(() -> listener.onLoginFailed(new ObraTixError(e.getCode(), e.getMessage())));
            }
        }).start();
    }

    /** Builds the order on the server; the listener gets the order with the server's trade number. */
    public static void doBuildOrder(final Activity activity, final OrderModel order, final OrderCallbackListener listener) {
        new Thread(() -> {
            try {
                ObraTixProxyApi.doBuildOrder(activity, order);
                MAIN.post(() -> listener.onSuccess(order));
            } catch (ObraTixProxyApiException e) {
                MAIN.post(() -> listener.onFailed(new ObraTixError(e.getCode(), e.getMessage())));
            }
        }).start();
    }

    /**
     * One page of the user's purchases, pageSize orders a page, the first page at index 0; a
     * non-empty productId keeps only the orders of that product. The page token sent is the index
     * of the page's first order.
     */
    public static void queryHistoryOrder(final Activity activity, final User user, int pageIndex, String productId,
                                         int pageSize, final OrderListCallbackListener listener) {
        final HistoryModel model = new HistoryModel();
        model.nextPageToken = String.valueOf(pageIndex * pageSize);
        model.productId = productId;
        model.maxPesults = pageSize;
        new Thread(() -> {
            try {
                ObraTixProxyApi.queryHistoryOrder(activity, user, model);
                JSONObject page = new JSONObject(model.purchaseHistories);
                JSONArray list = page.optJSONArray("list");
                final List<HistoryOrderModel> orders = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    HistoryOrderModel order = new HistoryOrderModel();
                    order.setOrderNo(item.optString("order_no"));
                    order.setProductId(item.optString("product_id"));
                    order.setQuantity(item.optInt("quantity"));
                    order.setPurchaseDate(item.optString("purchase_date"));
                    orders.add(order);
                }
                final boolean hasMore = page.optBoolean("has_more");
                final String nextPageToken = page.optString("next_page_token");
                MAIN.post(() -> listener.onSuccess(orders, hasMore, nextPageToken));
            } catch (ObraTixProxyApiException e) {
                MAIN.post(() -> listener.onFailed(new ObraTixError(e.getCode(), e.getMessage())));
            } catch (HttpException | IOException | JSONException e) {
                MAIN.post(() -> listener.onFailed(new ObraTixError(ObraTixProxyApiException.NO_CODE, e.getMessage())));
            }
        }).start();
    }

    /**
     * Closes the user's account on the server: the closing tips, then the application. The
     * listener's "data" is JSON: enabled (whether the closing was taken), tips, and for a taken
     * one voucher_no and close_time.
     */
    public static void closeAccount(final Activity activity, final UserParam user, final CallbackListener listener) {
        new Thread(() -> {
            try {
                String tips = ObraTixProxyApi.initUnregisterAccount(activity, user.user_token);
                Bundle applied = ObraTixProxyApi.applyUnregisterAccount(activity, user.user_token);
                JSONObject data = new JSONObject().put("enabled", applied != null);
                if (applied != null) {
                    data.put("voucher_no", applied.getString("voucher_no")).put("close_time", applied.getLong("closeTime"));
                    tips = applied.getString("tips");
                }
                final Bundle bundle = new Bundle();
                bundle.putString("data", data.put("tips", tips).toString());
                MAIN.post(() -> listener.onSuccess(bundle));
            } catch (ObraTixProxyApiException e) {
                MAIN.post(() -> listener.onFailed(new ObraTixError(e.getCode(), e.getMessage())));
            } catch (JSONException e) {
                MAIN.post(() -> listener.onFailed(new ObraTixError(ObraTixProxyApiException.NO_CODE, e.getMessage())));
            }
        }).start();
    }

    /** The user's messages; the listener's "data" is the server's JSON (list, newest first). */
    public static void fetchUserMessages(final Activity activity, final UserParam user, final CallbackListener listener) {
        new Thread(() -> {
            try {
                final Bundle bundle = new Bundle();
                bundle.putString("data", ObraTixProxyApi.fetchUserMessages(activity, user.user_token));
                MAIN.post(() -> listener.onSuccess(bundle));
            } catch (ObraTixProxyApiException e) {
                MAIN.post(() -> listener.onFailed(new ObraTixError(e.getCode(), e.getMessage())));
            }
        }).start();
    }
}
