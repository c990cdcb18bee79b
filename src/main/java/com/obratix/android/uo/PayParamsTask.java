/*
 * Runs the same payment flow as PayOrderTask but from loose parameters instead of an OrderInfo.
 * run wraps the caller's listener, tracks payStart, then calls gameSdk.pay with amount, product
 * name, count, trade number, subject and extra info. The wrapper tracks payFail or paySuccess,
 * sends a BSCollectApi pay record and forwards the result. Unlike PayOrderTask it sends no product
 * events. If proxy.isForeground is true and either of two error codes arrives, a dialog opens and
 * the caller gets a cancellation only after confirming.
 */
package com.obratix.android.uo;

import android.app.Activity;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.api.BSCollectApi;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.UOTrackUtil;
import com.obratix.android.uo.view.CustomDialog;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

/**
 * 执行支付并上报结果的任务
 */
class PayParamsTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private final GameSdkProxyCommonImp proxy;
	/**
	 * Keys every tracking record and the collection report for this payment.
	 */
	private final String tradeNo;
	private final CallbackListener listener;
	private final Activity activity;
	private final int moneyAmount;
	private final int productCount;
	private final String subject;
	/**
	 * Passed only to gameSdk.pay; neither tracking nor collection uses it.
	 */
	private final String productName;
	private final String extInfo;

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3020, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		CallbackListener realListener = new CallbackListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onFailed(ObraTixError withException) {
				if (PatchProxy.proxy(new Object[]{withException}, this, changeQuickRedirect, false, 3022, new Class[]{ObraTixError.class}, Void.TYPE).isSupported) {
					return;
				}
				LogUtils.e("pay.onFailed(ObraTixError) code = " + withException.getErrorCode());
				// These nested checks match PayOrderTask's combined condition: a dialog only when
				// foreground and the code matches, and withException forwarded unchanged in every
				// other case.
				if (PayParamsTask.this.proxy.isForeground) {
					if (withException.getErrorCode() == 500015 || withException.getErrorCode() == 510002) {
						// Kept false until doConfirm, so further failures meanwhile skip the
						// dialog and reach the listener directly.
						PayParamsTask.this.proxy.isForeground = false;
						new CustomDialog(PayParamsTask.this.activity).setContent(withException.getErrorMessage()).setConfirmButton("我知道了", new CustomDialog.OnConfirmClickListener() {
							public static ChangeQuickRedirect changeQuickRedirect;

							public void doConfirm() {
								if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3023, new Class[0], Void.TYPE).isSupported) {
									return;
								}
								PayParamsTask.this.listener.onFailed(ObraTixErrorCode.payCancelled());
								PayParamsTask.this.proxy.isForeground = true;
							}
						}).show();
					} else {
						PayParamsTask.this.listener.onFailed(withException);
					}
				} else {
					PayParamsTask.this.listener.onFailed(withException);
				}
				// Sent whichever branch ran, before any dialog is confirmed.
				HashMap<String, String> data = new HashMap<>();
				data.put("tradeNo", PayParamsTask.this.tradeNo);
				data.put("code", String.valueOf(withException.getErrorCode()));
				data.put("msg", withException.getErrorMessage());
				UOTrackUtil.trackPayEvent("payFail", data);
				// 1 marks the failure path; onSuccess passes 0 and a literal 0 in place of the
				// error.
				new BSCollectApi(PayParamsTask.this.activity, PayParamsTask.this.proxy.gameSdk.curPlayer.serverInfo.id, PayParamsTask.this.proxy.gameSdk.mUser.userID).pay(1, "" + PayParamsTask.this.moneyAmount, PayParamsTask.this.proxy.gameSdk.mUser.userID, PayParamsTask.this.proxy.gameSdk.curPlayer.roleInfo.name, "" + PayParamsTask.this.productCount, PayParamsTask.this.tradeNo, PayParamsTask.this.subject, withException);
			}

			public void onSuccess(Bundle data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3021, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
					return;
				}
				LogUtils.e("pay.onSuccess(Bundle)");
				HashMap<String, String> trackParams = new HashMap<>();
				trackParams.put("tradeNo", PayParamsTask.this.tradeNo);
				UOTrackUtil.trackPayEvent("paySuccess", trackParams);
				// The caller is told before the collection report goes out.
				PayParamsTask.this.listener.onSuccess(data);
				new BSCollectApi(PayParamsTask.this.activity, PayParamsTask.this.proxy.gameSdk.curPlayer.serverInfo.id, PayParamsTask.this.proxy.gameSdk.mUser.userID).pay(0, "" + PayParamsTask.this.moneyAmount, PayParamsTask.this.proxy.gameSdk.mUser.userID, PayParamsTask.this.proxy.gameSdk.curPlayer.roleInfo.name, "" + PayParamsTask.this.productCount, PayParamsTask.this.tradeNo, PayParamsTask.this.subject, 0);
			}
		};
		HashMap<String, String> data = new HashMap<>();
		data.put("tradeNo", this.tradeNo);
		UOTrackUtil.trackPayEvent("payStart", data);
		// payStart is tracked before this call, so it precedes any result event the wrapper sends.
		this.proxy.gameSdk.pay(this.activity, this.moneyAmount, this.productName, this.productCount, this.tradeNo, this.subject, this.extInfo, realListener);
	}

	/**
	 * Stores the values as given; run reads them later, on whichever thread executes the task.
	 */
	PayParamsTask(GameSdkProxyCommonImp proxy, String tradeNo, CallbackListener listener, Activity activity, int moneyAmount, int productCount, String subject, String productName, String extInfo) {
		this.proxy = proxy;
		this.tradeNo = tradeNo;
		this.listener = listener;
		this.activity = activity;
		this.moneyAmount = moneyAmount;
		this.productCount = productCount;
		this.subject = subject;
		this.productName = productName;
		this.extInfo = extInfo;
	}
}
