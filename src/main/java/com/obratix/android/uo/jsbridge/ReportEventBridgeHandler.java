/*
 * Forwards a custom analytics event from a web page to the Track singleton and replies to the page
 * with a status JSON. Only page_name and event_id are required. The extra field, when present, is
 * parsed by Gson into a parameter map, and any exception produces the failure reply.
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

public class ReportEventBridgeHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        LogUtils.i("3317:ReportEventBridgeHandler_data=" + data);
        // Empty input is answered with the failure status rather than being ignored.
        if (TextUtils.isEmpty(data)) {
            function.onCallBack("{\"status\":\"-1\",\"msg\":\"report event failed\"}");
            return;
        }
        try {
            // data格式
            //{
            //"page_name" :"pageName",
            //"event_id"   : 事件编号,
            //"model_name":""模块名称,
            //"log_level" : 日志等级,
            //"extra"  :{“event_name”:"balabala","param":"0"}
            //}
            JSONObject jsonObject = new JSONObject(data);
            // getString makes page_name and event_id mandatory: if either is missing it throws,
            // and the failure reply is sent.
            String pageName = jsonObject.getString("page_name");
            String eventId = jsonObject.getString("event_id");
            String modelName = jsonObject.optString("model_name","");
            String logLevel = jsonObject.optString("log_level");
            // optString returns "" when extra is absent, and returns the JSON text when extra is a
            // nested object, so both forms reach Gson.
            String extraParams = jsonObject.optString("extra");
            // 如果没有参数：传 null
            Map<String, String> params = null;
            if (!TextUtils.isEmpty(extraParams)) {
                params = (Map<String, String>) new Gson().fromJson(extraParams, Map.class);
            }
            // The first argument is always true, so every event from the page is reported with the
            // realTime flag set.
            Track.getInstance().reportCustomEvent(true, pageName, eventId, modelName, logLevel, params);
            //返回数据
            function.onCallBack("{\"status\":\"0\",\"msg\":\"report event success\"}");

        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack("{\"status\":\"-1\",\"msg\":\"report event failed\"}");
        }
    }
}
