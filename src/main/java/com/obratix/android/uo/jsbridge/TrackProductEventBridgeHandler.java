/*
 * Forwards a product analytics event from a web page to Track.reportProductEvent and replies with
 * a status JSON. Unlike ReportEventBridgeHandler, every field is optional. Only empty input,
 * malformed JSON or an unparsable extra produce the failure reply.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class TrackProductEventBridgeHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        LogUtils.i("3317:TrackProductEventBridgeHandler_data=" + data);
        if (TextUtils.isEmpty(data)) {
            function.onCallBack("{\"status\":\"-1\",\"msg\":\"report event failed\"}");
            return;
        }
        try {
            // data格式
            //{
            //"page_name":"XXXXXpag_name",
            //"event_id": "12012312123",
            //"extra":'{“event_name”:"balabala","param":"0"}'
            //}
            JSONObject jsonObject = new JSONObject(data);
            // Missing page_name or event_id default to "" instead of failing the request.
            String pageName = jsonObject.optString("page_name", "");
            String eventId = jsonObject.optString("event_id", "");
            String extraParams = jsonObject.optString("extra");
            // 如果没有参数：传 null
            Map<String, String> params = null;
            if (!TextUtils.isEmpty(extraParams)) {
                // extra may be an object or a JSON string, since optString yields its text either
                // way, and Gson turns it into a map.
                params = (Map<String, String>) new Gson().fromJson(extraParams, Map.class);
            }
            Track.getInstance().reportProductEvent(pageName,eventId, params);
            //返回数据
            function.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");
        } catch (Exception e) {
            // Invalid JSON in data or extra ends here, and the page receives status -1.
            e.printStackTrace();
            function.onCallBack("{\"status\":\"-1\",\"msg\":\"report event failed\"}");
        }
    }
}
