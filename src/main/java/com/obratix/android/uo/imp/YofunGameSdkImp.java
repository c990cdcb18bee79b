/*
 * Adapts the abstract game SDK to the yofun Api. init registers one HubAction whose callbacks turn
 * Api results into listener calls and tracking events; login, pay, logout and exit start Api calls
 * whose outcomes arrive later through that action. State shared between calls and callbacks lives
 * in fields: mIsLogin is set by the login and logout callbacks, doYofunPay stores
 * mPayCallbackListener and orderModel for onPay, and exit stores exitListener for onQuit. init
 * must therefore run before the other methods, since only the registered action turns Api results
 * into callbacks.
 */
package com.obratix.android.uo.imp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.AbsGameSdk;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.ObraTixProxyHelper;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.OrderCallbackListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.callback.UserListener;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.OrderModel;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.GameEventType;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class YofunGameSdkImp extends AbsGameSdk {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by exit and read in onQuit; it stays null until exit has been called.
     */
    ExiterListener exitListener;
    /**
     * True only after an onLogin with code 0. It is false after an onLogin failure or onLogout,
     * and login and logout both branch on it.
     */
    private boolean mIsLogin = false;
    /**
     * Listener of the most recent payment, overwritten by each doYofunPay call, so overlapping
     * payments report to the last caller.
     */
    private CallbackListener mPayCallbackListener;
    /**
     * Server-built order from the most recent successful doBuildOrder; onPay reads its trade
     * numbers when building the success bundle.
     */
    private OrderModel orderModel;

    /**
     * The callback object registered with the Api in init and unregistered when a quit is
     * confirmed.
     */
    private HubAction mAction;

    @Override
    public void init(final Activity context, final CallbackListener listener) {
        // Returns early, skipping all setup, when PatchProxy reports this call as supported; the
        // same guard opens every method below except isLogin and onSplash.
        if (PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 3268, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called only for its side effect; the returned instance is not kept.
        BSGameInfo.getInstance();
        UOTrackUtil.trackChannelEvent("initStart", null);
        // The HubAction is built and registered after this call, and its onInit is the only path
        // by which listener learns the init result.
        Api.getInstance().init(context);

        mAction = new HubAction() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSplash() {

            }

            @Override
            public void onInit(int code, String message) {
                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 3281, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.e("onInit-----" + message);
                // Code 0 means success and passes an empty Bundle. Any other code fails with the
                // same code and message, and the initFail event also records a stack trace taken
                // inside this callback.
                if (code == 0) {
                    listener.onSuccess(new Bundle());
                    UOTrackUtil.trackChannelEvent("initSuccess", null);
                } else {
                    listener.onFailed(new ObraTixError(code, message));
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("code", "" + code);
                    eventMap.put("msg", message);
                    eventMap.put("stackTrace", Log.getStackTraceString(new Throwable()));
                    UOTrackUtil.trackChannelEvent("initFail", eventMap);
                }
            }

            @Override
            public void onLogin(int code, String message, UserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{code, message, userInfo}, this, changeQuickRedirect, false, 3278, new Class[]{Integer.TYPE, String.class, UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With appId 1597 or 5034 the callback does nothing until userListener is set; for
                // any other appId it always runs. For example, appId 1597 with userListener null
                // drops the result and leaves mIsLogin unchanged.
                if ((!BSGameInfo.getInstance().appId.equals("1597") && !BSGameInfo.getInstance().appId.equals("5034")) || userListener != null) {

                    LogUtils.e("onLogin-----" + message + "------" + code);
                    // mIsLogin is updated before the server exchange below, so isLogin already
                    // returns true while the user lookup is still pending.
                    mIsLogin = code == 0 ? true : false;
                    if (mIsLogin) {
                        String openId = userInfo.getUid();
                        String token = userInfo.getToken();
                        String userName = userInfo.getNickName();

                        // Wraps userListener so the server lookup result reaches it. Error code
                        // 500109 is the exception: it calls logout on the Api instead of reporting
                        // a failure.
                        UserListener loginListener = new UserListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onLoginSuccess(User user) {
                                if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 3284, new Class[]{User.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                userListener.onLoginSuccess(user);
                            }

                            @Override
                            public void onLoginFailed(ObraTixError error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3285, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (error.getErrorCode() == 500109) {
                                    // logout only reaches the Api when mIsLogin is true, which
                                    // holds here because onLogin set it before the lookup started.
                                    logout(context);
                                } else {
                                    userListener.onLoginFailed(error);
                                }
                            }

                            @Override
                            public void onLogout() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3286, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                userListener.onLogout();
                            }
                        };
                        // loginSuccess is tracked when the channel login succeeds, before
                        // doGetBSOpenId has returned a User.
                        UOTrackUtil.trackChannelEvent("loginSuccess", null);

                        // Exchanges the channel uid, token and nickname for a User; the outcome
                        // arrives in loginListener.
                        ObraTixProxyHelper.doGetBSOpenId(context, loginListener, openId, token, userName);
                    } else {
                        // Code 9002 gets a fixed cancellation message. Other codes keep the Api
                        // message, or, when that message is empty, a fixed prefix followed by the
                        // code, so code 12 with an empty message ends in 12.
                        if (code == 9002) {
                            userListener.onLoginFailed(new ObraTixError(code, "取消登陆"));
                        } else {
                            userListener.onLoginFailed(new ObraTixError(code, message.equals("") ? "登陆失败错误码" + code : message));
                        }
                    }
                }
            }

            @Override
            public void onLogout(int code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 3280, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears login before notifying, so a login call made from inside onLogout starts
                // a new Api login instead of showing the already-logged-in toast.
                mIsLogin = false;
                LogUtils.e("onLogout-----" + code);
                LogUtils.e("onLogout-----" + mIsLogin);

                userListener.onLogout();
            }

            @Override
            public void onPay(int code, String message, PayInfo payInfo) {
                if (PatchProxy.proxy(new Object[]{code, message, payInfo}, this, changeQuickRedirect, false, 3279, new Class[]{Integer.TYPE, String.class, PayInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.e("onPay-----" + message + code);
                // A nonzero code fails the stored pay listener and tracks payFail with message and
                // code. Code 0 answers with the game's trade number, the server's trade number and
                // result true, taken from orderModel, the order saved when the last order was
                // built.
                if (code != 0) {
                    mPayCallbackListener.onFailed(new ObraTixError(code, message));
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("msg", message);
                    eventMap.put("code", "" + code);
                    UOTrackUtil.trackChannelEvent("payFail", eventMap);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("out_trade_no", orderModel.cp_out_trade_no);
                    bundle.putString("bs_out_trade_no", orderModel.bs_trade_no);
                    bundle.putBoolean("result", true);
                    payInfo.getReserved();
                    mPayCallbackListener.onSuccess(bundle);
                    UOTrackUtil.trackChannelEvent("paySuccess", null);
                }
            }

            @Override
            public void onIsShowingSdkUi(boolean b) {
                if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3283, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only logs whether the Api UI is showing; no state changes.
                if (b) {
                    LogUtils.e("onIsShowingSdkUi", "sdk UI 正在展示");
                } else {
                    LogUtils.e("onIsShowingSdkUi", "sdk UI 已经隐藏");
                }
            }

            @Override
            public void onQuit(boolean b) {
                if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3282, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a confirmed quit detaches mAction from the Api before telling the listener
                // saved by exit; a false value does nothing.
                if (b) {
                    // 在这里退出游戏
                    Api.getInstance().unregister(mAction);
                    exitListener.onExit();
                }
            }
        };
        // From here the Api reports init, login, logout, pay and quit results through mAction.
        Api.getInstance().register(mAction);

        Api.getInstance().setDebugMode(false);
    }

    @Override
    public void login(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3269, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows a toast instead of logging in when already logged in, except for appId 7289. For
        // example, mIsLogin true with appId 7289 still calls Api login.
        if (mIsLogin && !BSGameInfo.getInstance().appId.equals("7289")) {
            Toast.makeText(activity, "已经登录", Toast.LENGTH_SHORT).show();
        } else {
            UOTrackUtil.trackChannelEvent("loginStart", null);
            Api.getInstance().login(activity);
        }
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, CallbackListener listener) throws IllegalStateException {
        if (PatchProxy.proxy(new Object[]{activity, orderInfo, listener}, this, changeQuickRedirect, false, 3270, new Class[]{Activity.class, OrderInfo.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        int moneyAmount = orderInfo.moneyAmount;
        int productCount = orderInfo.productCount;
        String tradeNo = orderInfo.tradeNo;
        String subject = orderInfo.subject;
        String extraInfo = orderInfo.extInfo;

        String productName = orderInfo.productName;

        // mUser and curPlayer are inherited state and must be non-null here; the order signature
        // and notify URL are copied from the OrderInfo after construction.
        OrderModel orderModel = new OrderModel(mUser.userID, mUser.channelUName, curPlayer.roleInfo.name,
                curPlayer.serverInfo.id, moneyAmount, productCount, tradeNo, subject, extraInfo);

        orderModel.productName = productName;
        orderModel.channel_sign = orderInfo.order_sign;
        orderModel.notify_url = orderInfo.notify_url;

        doYofunPay(activity, listener, orderModel);
    }

    @Override
    public void pay(Activity activity, int moneyAmount, String productName, int number, String outTradeNo, String subject,
                    String extraInfo, CallbackListener listener) throws IllegalStateException {
        if (PatchProxy.proxy(new Object[]{activity, moneyAmount, productName, number, outTradeNo, subject, extraInfo, listener}, this, changeQuickRedirect, false, 3271, new Class[]{Activity.class, int.class, String.class, int.class, String.class, String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same path as the OrderInfo overload, but no order signature or notify URL is set.
        OrderModel orderModel = new OrderModel(mUser.userID, mUser.channelUName, curPlayer.roleInfo.name,
                curPlayer.serverInfo.id, moneyAmount, number, outTradeNo, subject, extraInfo);
        orderModel.productName = productName;
        doYofunPay(activity, listener, orderModel);
    }

    @Override
    public void singleGamePay(Activity activity, String goodsId, CallbackListener listener) {

        if (PatchProxy.proxy(new Object[]{activity, goodsId, listener}, this, changeQuickRedirect, false, 3272, new Class[]{Activity.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkExtData();
        // The role id string is passed in addition to the name. The goods id doubles as the
        // subject, and total_fee is fixed at 999 whatever the goods.
        OrderModel orderModel = new OrderModel(mUser.userID, mUser.channelUName, curPlayer.roleInfo.id_str,
                curPlayer.roleInfo.name, curPlayer.serverInfo.id, goodsId);
        orderModel.channel_cp_id = BSGameInfo.getInstance().channelCpId;
        orderModel.subject = goodsId;
        orderModel.total_fee = 999;
        doYofunPay(activity, listener, orderModel);
    }

    private void doYofunPay(Activity context, CallbackListener listener, OrderModel orderModel) {
        if (PatchProxy.proxy(new Object[]{context, listener, orderModel}, this, changeQuickRedirect, false, 3274, new Class[]{Activity.class, CallbackListener.class, OrderModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saved before the order request, so onPay reports to this listener even though the Api
        // pay call starts later from the order callback.
        mPayCallbackListener = listener;
        // There are two steps: the server builds the order, and only on success is the Api pay
        // launched. A build failure goes straight to listener and never reaches onPay.
        ObraTixProxyHelper.doBuildOrder(context, orderModel, new OrderCallbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(OrderModel orderModelRes) {
                if (PatchProxy.proxy(new Object[]{orderModelRes}, this, changeQuickRedirect, false, 3289, new Class[]{OrderModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stored for onPay, which needs the trade numbers once the Api reports the
                // payment.
                YofunGameSdkImp.this.orderModel = orderModelRes;
                PayInfo payInfo = new PayInfo();
                // The server trade number becomes the game order id, and productName fills both
                // goods id and goods name. The count is 1 and all three prices are total_fee, so a
                // total of 600 gives goods, order and actual price 600.
                payInfo.setGameOrderId(orderModelRes.bs_trade_no);
                payInfo.setGoodsId(orderModelRes.productName);
                payInfo.setGoodsName(orderModelRes.productName);
                payInfo.setGoodsCount(1);
                payInfo.setGoodsPrice(orderModelRes.total_fee);
                payInfo.setOrderPrice(orderModelRes.total_fee);
                payInfo.setActualPrice(orderModelRes.total_fee);
                payInfo.setCurrency("CNY");
                payInfo.setNotifyUrl(orderModelRes.notify_url);
                // Reserved carries the server trade number as a JSON object with the single key
                // bs_trade_no; if building it throws, pay proceeds with reserved unset.
                try {
                    JSONObject json = new JSONObject();
                    json.put("bs_trade_no", orderModelRes.bs_trade_no);
                    payInfo.setReserved(json.toString());
                } catch (Exception e) {

                }

                LogUtils.e("onInit-----" + payInfo.toString());
                UOTrackUtil.trackChannelEvent("payStart", null);
                Api.getInstance().pay(context, payInfo);
            }

            @Override
            public void onFailed(ObraTixError errorInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 3290, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onFailed(errorInfo);
            }
        });
    }

    @Override
    public void queryHistoryOrders(Activity activity, final int pageIndex, final int pageSize, final String productId, final OrderListCallbackListener callbackListener) {

        if (PatchProxy.proxy(new Object[]{activity, pageIndex, pageSize, productId, callbackListener}, this, changeQuickRedirect, false, 3273, new Class[]{Activity.class, int.class, int.class, String.class, OrderListCallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results pass through unchanged. mUser decides whose orders are listed, and pageSize and
        // productId are forwarded as given.
        ObraTixProxyHelper.queryHistoryOrder(activity, mUser, pageIndex, productId, pageSize,
                new OrderListCallbackListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(List<HistoryOrderModel> orderInfoList, boolean hasNext, String content) {
                        if (PatchProxy.proxy(new Object[]{orderInfoList, new Byte(hasNext ? (byte) 1 : (byte) 0), content}, this, changeQuickRedirect, false, 3287, new Class[]{List.class, boolean.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callbackListener.onSuccess(orderInfoList, hasNext, content);
                    }

                    @Override
                    public void onFailed(ObraTixError errorInfo) {
                        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 3288, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callbackListener.onFailed(errorInfo);
                    }
                });

    }

    @Override
    public boolean isLogin(Activity context) {
        // Reports only the flag cached from the last login or logout callback; it queries nothing
        // and has no PatchProxy guard.
        return mIsLogin;
    }

    @Override
    public void setUserExtData(Activity context, UserExtData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 3275, new Class[]{Activity.class, UserExtData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs first. Then the data type picks the event: CreateRole maps to role
        // created, LevelUp to role upgrade, and any other type, including null, to login success.
        super.setUserExtData(context, data);
        GameEventType gameEventType =
                //游戏内部事件
                UserExtData.Type.CreateRole.equals(data.dataType) ? GameEventType.ROLE_CREATE_SUCCESS
                        : UserExtData.Type.LevelUp.equals(data.dataType) ? GameEventType.ROLE_UPGRADE
                        : GameEventType.LOGIN_SUCCESS;

        // Nothing is uploaded unless both role and server info are present; a missing roleType or
        // partyName becomes an empty string.
        if (data.roleInfo != null && data.serverInfo != null) {
            GameEventInfo gameEventInfo = new GameEventInfo.GameEventInfoBuilder()
                    .eventType(gameEventType)
                    .roleId(data.roleInfo.id_str)
                    .roleName(data.roleInfo.name)
                    .serverId(data.serverInfo.id)
                    .serverName(data.serverInfo.name)
                    .roleLevel(data.roleInfo.level)
                    .roleType(data.roleInfo.roleType == null ? "" : data.roleInfo.roleType)
                    .partyName(data.roleInfo.partyName == null ? "" : data.roleInfo.partyName)
                    .powerNum(data.roleInfo.powerNum)
                    .gameVipLevel(data.roleInfo.gameVipLevel)
                    .gameMoney(data.roleInfo.gameMoney)
                    .build();
            LogUtils.e("yofun uploadGameEventInfo: " + gameEventInfo.toString());
            Api.getInstance().uploadGameEventInfo(context, gameEventInfo);
        }
    }

    @Override
    public void logout(Activity context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3276, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i("logout");
        // When the flag is false the Api is not called, so no onLogout follows and userListener
        // hears nothing.
        if (mIsLogin) {
            Api.getInstance().logout(context);
        }
    }

    @Override
    public void exit(final Activity activity, ExiterListener listener) {

        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 3277, new Class[]{Activity.class, ExiterListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saved for onQuit. The Api decides through that callback whether the quit goes ahead, so
        // the listener hears nothing unless onQuit arrives with true.
        exitListener = listener;
        Api.getInstance().quit(activity);

    }
}
