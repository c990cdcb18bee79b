/*
 * Answers a JavaScript bridge request with the game's identifiers from the BSGameInfo singleton,
 * returned as a JSON object through the callback. The request data is only logged.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.Constants;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

public class GetGameInfoHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        LogUtils.i("3317:GetGameInfoHandler.data=" + data);
        try {
            JSONObject jsonObject = new JSONObject();
            BSGameInfo bsGameInfo = BSGameInfo.getInstance();
            // sdk_type comes from Constants here, whereas BusinessInfoInternal.getGameInfo writes
            // a literal "4".
            jsonObject.put("sdk_type", Constants.CHANNEL_SDK_TYPE);
            jsonObject.put("sdk_ver", "3.6.6");
            jsonObject.put("channelid", bsGameInfo.channelId);// app输入的 ChannelId
            // The key is cp_id, while BusinessInfoInternal.getGameInfo uses cpid for the same
            // value.
            jsonObject.put("cp_id", bsGameInfo.cpId); //分配的 cp 编号
            jsonObject.put("appid", bsGameInfo.appId);
            jsonObject.put("serverid", bsGameInfo.serverId);
            jsonObject.put("channel_cpid", bsGameInfo.channelCpId);
            jsonObject.put("channel_appid", bsGameInfo.channelAppId);
            jsonObject.put("channel_serverid", bsGameInfo.channelServerId);
            //返回数据
            function.onCallBack(jsonObject.toString());
        } catch (Exception e) {
            // If building the JSON fails, the page gets no callback at all.
            e.printStackTrace();
        }
    }
}
