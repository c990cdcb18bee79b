/*
 * Runs one payment for an OrderInfo through the proxy's game SDK and hands the outcome to the
 * caller's listener, with tracking along the way. run wraps the caller's listener in a local one,
 * tracks the start, then passes that wrapper to gameSdk.pay. The wrapper reports the result to
 * UOTrackUtil and BSCollectApi and forwards success or failure to the caller. On either of two
 * error codes while proxy.isForeground is true, it first shows a dialog, and the shared flag stays
 * false until the user confirms.
 */
package com.obratix.android.uo;

import android.app.Activity;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.api.BSCollectApi;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.obratix.android.uo.view.CustomDialog;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

/**
 * 执行支付并上报结果的任务
 */
class PayOrderTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Supplies gameSdk, whose current player and user feed the BSCollectApi report, and the
	 * isForeground flag that PayParamsTask also reads and writes.
	 */
	private final GameSdkProxyCommonImp proxy;
	private final OrderInfo orderInfo;
	private final CallbackListener listener;
	private final Activity activity;

	@Override
	public void run() {
		// When PatchProxy.proxy reports the call as supported, run returns at once and nothing is
		// tracked or paid.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2967, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The caller's listener is reached only through this wrapper, so every result is tracked
		// and collected before or alongside the caller being told.
		CallbackListener realListener = new CallbackListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onFailed(ObraTixError withException) {
				if (PatchProxy.proxy(new Object[]{withException}, this, changeQuickRedirect, false, 2969, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
					return;
				}
				LogUtils.e("pay.onFailed(ObraTixError) code = " + withException.getErrorCode());
				HashMap<String, String> data = new HashMap();
				OrderInfo info = PayOrderTask.this.orderInfo;
				// A null order only drops the trade number key; result and message are still
				// reported.
				if (info != null) {
					data.put("out_trade_no", info.tradeNo);
					LogUtils.d("3.3.8::上报PAY_RESULT埋点:" + PayOrderTask.this.orderInfo.tradeNo);
				}
				data.put("result", "0");
				data.put("message", withException.getErrorMessage());
				UOTrackUtil.reportProductEvent("pay", "pay.pay_result.api", data);
				// Example: code 500015 with isForeground true shows the dialog, and the caller
				// later gets payCancelled instead of the original error. The same code while a
				// dialog is already up (flag false) goes straight to the listener unchanged.
				if (withException.getErrorCode() == 500015 && PayOrderTask.this.proxy.isForeground
						|| withException.getErrorCode() == 510002 && PayOrderTask.this.proxy.isForeground) {
					// Cleared before the dialog opens so a second matching failure cannot stack
					// another one; it is restored only in doConfirm.
					PayOrderTask.this.proxy.isForeground = false;
					new CustomDialog(PayOrderTask.this.activity).setContent(withException.getErrorMessage()).setConfirmButton("我知道了", new CustomDialog.OnConfirmClickListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						public void doConfirm() {
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2970, new Class[0], Void.TYPE).isSupported) {
								return;
							}
							// The caller hears of the failure only after the button is pressed,
							// and then as a cancellation rather than withException.
							PayOrderTask.this.listener.onFailed(ObraTixErrorCode.payCancelled());
							PayOrderTask.this.proxy.isForeground = true;
						}
					}).show();
				} else {
					PayOrderTask.this.listener.onFailed(withException);
				}
				// Runs after both branches, so tracking and collection happen at once even while
				// the dialog is still waiting.
				HashMap<String, String> trackParams = new HashMap<>();
				trackParams.put("tradeNo", PayOrderTask.this.orderInfo.tradeNo);
				trackParams.put("code", String.valueOf(withException.getErrorCode()));
				trackParams.put("msg", withException.getErrorMessage());
				UOTrackUtil.trackPayEvent("payFail", trackParams);
				// The first argument is 1 on this failure path and 0 on success; numbers become
				// strings by concatenation with an empty string, and the error object goes last.
				new BSCollectApi(PayOrderTask.this.activity, PayOrderTask.this.proxy.gameSdk.curPlayer.serverInfo.id, PayOrderTask.this.proxy.gameSdk.mUser.userID).pay(1, "" + PayOrderTask.this.orderInfo.moneyAmount, PayOrderTask.this.proxy.gameSdk.mUser.userID, PayOrderTask.this.proxy.gameSdk.curPlayer.roleInfo.name, "" + PayOrderTask.this.orderInfo.productCount, PayOrderTask.this.orderInfo.tradeNo, PayOrderTask.this.orderInfo.subject, withException);
			}

			public void onSuccess(Bundle data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2968, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
					return;
				}
				LogUtils.e("pay.onSuccess(Bundle)");
				HashMap<String, String> trackParams = new HashMap<>();
				OrderInfo info = PayOrderTask.this.orderInfo;
				if (info != null) {
					trackParams.put("tradeNo", info.tradeNo);
				}
				UOTrackUtil.trackPayEvent("paySuccess", trackParams);
				HashMap<String, String> productParams = new HashMap();
				if (info != null) {
					productParams.put("out_trade_no", PayOrderTask.this.orderInfo.tradeNo);
				}
				productParams.put("result", "1");
				productParams.put("message", "支付成功");
				UOTrackUtil.reportProductEvent("pay", "pay.pay_result.api", productParams);
				// The caller is notified before the BSCollectApi report is sent.
				PayOrderTask.this.listener.onSuccess(data);
				new BSCollectApi(PayOrderTask.this.activity, PayOrderTask.this.proxy.gameSdk.curPlayer.serverInfo.id, PayOrderTask.this.proxy.gameSdk.mUser.userID).pay(0, "" + PayOrderTask.this.orderInfo.moneyAmount, PayOrderTask.this.proxy.gameSdk.mUser.userID, PayOrderTask.this.proxy.gameSdk.curPlayer.roleInfo.name, "" + PayOrderTask.this.orderInfo.productCount, PayOrderTask.this.orderInfo.tradeNo, PayOrderTask.this.orderInfo.subject, 0);
			}
		};
		HashMap<String, String> data = new HashMap<>();
		data.put("tradeNo", this.orderInfo.tradeNo);
		UOTrackUtil.trackPayEvent("payStart", data);
		// The payStart event is tracked before pay, but the pay.start.api product event is sent
		// only after gameSdk.pay returns.
		this.proxy.gameSdk.pay(this.activity, this.orderInfo, realListener);
		HashMap<String, String> productParams = new HashMap();
		OrderInfo info = this.orderInfo;
		if (info != null) {
			productParams.put("out_trade_no", info.tradeNo);
		}
		UOTrackUtil.reportProductEvent("pay", "pay.start.api", productParams);
	}

	/**
	 * Stores the references as given; run reads them later, on whichever thread executes the task.
	 */
	PayOrderTask(GameSdkProxyCommonImp proxy, OrderInfo orderInfo, CallbackListener listener, Activity activity) {
		this.proxy = proxy;
		this.orderInfo = orderInfo;
		this.listener = listener;
		this.activity = activity;
	}
}
