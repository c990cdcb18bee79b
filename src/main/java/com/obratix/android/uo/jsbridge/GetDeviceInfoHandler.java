/*
 * Answers a JavaScript bridge request from the web container with a JSON description of the
 * running device. The incoming data is only logged, and the result goes back through the callback
 * function.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

public class GetDeviceInfoHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        LogUtils.i("3317:GetDeviceInfoHandler.data=" + data);
        // 获取运行环境
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("os_name", "Android");
            // SDK_INT is converted to a string, so os_version arrives in JavaScript as text.
            jsonObject.put("os_version", android.os.Build.VERSION.SDK_INT + "");
            jsonObject.put("appid", BSGameInfo.getInstance().appId);
            // Network type is read in real time, while buvid below uses the cached value.
            jsonObject.put("network_type", DeviceUtil.getInstance(context).getNetworkType(ValueType.REAL_TIME));
            // Brand and model are joined with an underscore, in the form "brand_model".
            jsonObject.put("brand", android.os.Build.BRAND + "_" + android.os.Build.MODEL);
            jsonObject.put("buvid", DeviceUtil.getInstance(context).getBuvidV2(ValueType.CACHE));

            //返回数据
            function.onCallBack(jsonObject.toString());
        } catch (Exception e) {
            // On any exception the callback is never invoked, so the page receives no reply.
            e.printStackTrace();
        }
    }
}
