/*
 * Runs the one-time activation report off the calling thread. A new thread first checks the
 * "collectApi_activate" marker file and stops if activation was already reported. Otherwise it
 * requests the OAID, stores it in BSGameInfo when it is non-empty, sends the activation log and
 * then the BSCollectApi activation upload.
 */
package com.obratix.android.uo.api;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.utils.FileUtils;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 采集API任务
 */
public class BSCollectApiTask {
    /**
     * Passed to each PatchProxy.proxy call in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3048, new Class[]{Context.class}, void.class).isSupported)
            return;
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3049, new Class[0], void.class).isSupported)
                    return;
                //如果激活日志回传成功，就不用再次回传
                if (!TextUtils.isEmpty(FileUtils.readFileData(context,
                        "collectApi_activate"))) {
                    return;
                }
                // Everything after this runs in the OAID callback, so the OAID is set in
                // BSGameInfo before either report is built.
                DeviceUtil.getInstance(context).getOaid(new DeviceUtil.OAidCallBack() {
                    @Override
                    public void onResult(String oaid, long timeCost) {
                        if (PatchProxy.proxy(new Object[]{oaid, new Long(timeCost)}, this, changeQuickRedirect, false, 3050, new Class[]{String.class, long.class}, void.class).isSupported)
                            return;
                        LogUtils.e("====>" + oaid);
                        if (!TextUtils.isEmpty(oaid)) {
                            BSGameInfo.getInstance().setOaid(oaid);
                        }
                        //日志回传
                        try {
                            // A failure here is only printed; the activation upload below still
                            // runs.
                            ObraTixProxyApi.doLogActivate(context);
                        } catch (ObraTixProxyApiException e) {
                            e.printStackTrace();
                        }

                        //游戏激活数据上传
                        BSCollectApi api = new BSCollectApi(context, "", "");
                        api.activate();
                    }
                });
            }
        }.start();
    }
}
