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
	private final GameSdkProxyCommonImp proxy;
	private final OrderInfo orderModel;
	private final CallbackListener listener;
	private final Activity activity;

	@Override
	public void run() {
		// When the patch proxy reports the call as supported, this task does nothing here.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2967, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Wraps the caller's listener so each result is tracked and sent to BSCollectApi as well
		// as being forwarded.
		CallbackListener realListener = new CallbackListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onFailed(ObraTixError withException) {
				if (PatchProxy.proxy(new Object[]{withException}, this, changeQuickRedirect, false, 2969, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
					return;
				}
				LogUtils.e("pay.onFailed(ObraTixError) code = " + withException.getErrorCode());
				HashMap<String, String> data = new HashMap();
				OrderInfo info = PayOrderTask.this.orderModel;
				if (info != null) {
					data.put("out_trade_no", info.tradeNo);
					LogUtils.d("3.3.8::上报PAY_RESULT埋点:" + PayOrderTask.this.orderModel.tradeNo);
				}
				data.put("result", "0");
				data.put("message", withException.getErrorMessage());
				UOTrackUtil.reportProductEvent("pay", "pay.pay_result.api", data);
				// Only errors 500015 and 510002, and only while proxy.isForeground is true, show a
				// dialog instead of reaching the caller directly. Clearing the flag makes any
				// further failure skip the dialog until this one is confirmed.
				if (withException.getErrorCode() == 500015 && PayOrderTask.this.proxy.isForeground
						|| withException.getErrorCode() == 510002 && PayOrderTask.this.proxy.isForeground) {
					PayOrderTask.this.proxy.isForeground = false;
					new CustomDialog(PayOrderTask.this.activity).setContent(withException.getErrorMessage()).setConfirmButton("我知道了", new CustomDialog.OnConfirmClickListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						public void doConfirm() {
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2970, new Class[0], Void.TYPE).isSupported) {
								return;
							}
							// After confirmation the caller sees payCancelled rather than the
							// original error. The flag is reset so the next such error shows a
							// dialog again.
							PayOrderTask.this.listener.onFailed(ObraTixErrorCode.payCancelled());
							PayOrderTask.this.proxy.isForeground = true;
						}
					}).show();
				} else {
					PayOrderTask.this.listener.onFailed(withException);
				}
				// This reporting runs in both branches, so it happens before the user dismisses
				// any dialog.
				HashMap<String, String> data2 = new HashMap<>();
				data2.put("tradeNo", PayOrderTask.this.orderModel.tradeNo);
				data2.put("code", String.valueOf(withException.getErrorCode()));
				data2.put("msg", withException.getErrorMessage());
				UOTrackUtil.trackPayEvent("payFail", data2);
				// Status 1 marks a failure. Numeric fields are passed as text, e.g. a moneyAmount
				// of 600 becomes "600".
				new BSCollectApi(PayOrderTask.this.activity, PayOrderTask.this.proxy.gameSdk.curPlayer.serverInfo.id, PayOrderTask.this.proxy.gameSdk.mUser.userID).pay(1, "" + PayOrderTask.this.orderModel.moneyAmount, PayOrderTask.this.proxy.gameSdk.mUser.userID, PayOrderTask.this.proxy.gameSdk.curPlayer.roleInfo.name, "" + PayOrderTask.this.orderModel.productCount, PayOrderTask.this.orderModel.tradeNo, PayOrderTask.this.orderModel.subject, withException);
			}

			public void onSuccess(Bundle data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2968, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
					return;
				}
				LogUtils.e("pay.onSuccess(Bundle)");
				HashMap<String, String> data2 = new HashMap<>();
				OrderInfo info = PayOrderTask.this.orderModel;
				if (info != null) {
					data2.put("tradeNo", info.tradeNo);
				}
				UOTrackUtil.trackPayEvent("paySuccess", data2);
				HashMap<String, String> data3 = new HashMap();
				if (info != null) {
					data3.put("out_trade_no", PayOrderTask.this.orderModel.tradeNo);
				}
				data3.put("result", "1");
				data3.put("message", "支付成功");
				UOTrackUtil.reportProductEvent("pay", "pay.pay_result.api", data3);
				PayOrderTask.this.listener.onSuccess(data);
				// Status 0 marks success. It is reported after the caller's listener has run.
				new BSCollectApi(PayOrderTask.this.activity, PayOrderTask.this.proxy.gameSdk.curPlayer.serverInfo.id, PayOrderTask.this.proxy.gameSdk.mUser.userID).pay(0, "" + PayOrderTask.this.orderModel.moneyAmount, PayOrderTask.this.proxy.gameSdk.mUser.userID, PayOrderTask.this.proxy.gameSdk.curPlayer.roleInfo.name, "" + PayOrderTask.this.orderModel.productCount, PayOrderTask.this.orderModel.tradeNo, PayOrderTask.this.orderModel.subject, 0);
			}
		};
		// payStart is tracked before gameSdk.pay is issued. pay.start.api is reported only after
		// that call returns.
		HashMap<String, String> data = new HashMap<>();
		data.put("tradeNo", this.orderModel.tradeNo);
		UOTrackUtil.trackPayEvent("payStart", data);
		this.proxy.gameSdk.pay(this.activity, this.orderModel, realListener);
		HashMap<String, String> data2 = new HashMap();
		OrderInfo info = this.orderModel;
		if (info != null) {
			data2.put("out_trade_no", info.tradeNo);
		}
		UOTrackUtil.reportProductEvent("pay", "pay.start.api", data2);
	}

	PayOrderTask(GameSdkProxyCommonImp proxy2, OrderInfo orderModel2, CallbackListener listener2, Activity activity2) {
		this.proxy = proxy2;
		this.orderModel = orderModel2;
		this.listener = listener2;
		this.activity = activity2;
	}
}
