/*
 * Builds the JSON strings that the in-app web container asks for when a page needs device, game or
 * user context. The text is assembled by hand with StringBuilder or string concatenation rather
 * than a JSON library object. Game values come from the BSGameInfo singleton, device values come
 * from DeviceUtil, and user values come from the objects the caller passes in.
 */
package com.obratix.android.uo.jsbridge;

import android.content.Context;
import android.content.res.Resources;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.CommonUtils;
import com.obratix.android.uo.utils.DensityUtil;
import com.obratix.android.uo.utils.LogUtils;

import org.json.JSONObject;

/**
 * Stateless helper with only static methods, called from OpenWebContainerBridgeHandler's
 * BusinessInfo.
 */
public class BusinessInfoInternal {
    /**
     * The status bar height is emitted as a quoted string, not as a JSON number.
     */
    public static String getDeviceInfo(Context context) {
        return "{\"os_name\":\"Android\"," +
                "\"buvid\": \"" + DeviceUtil.getInstance(context).getBuvidV2(ValueType.CACHE) + "\"," +
                "\"statusBarHeight\": \"" + getStatusBarHeight() + "\"" + "}";
    }

    /**
     * sdk_type, sdk_ver and app_ver are fixed literals, and every other field is read fresh from
     * BSGameInfo on each call.
     */
    public static String getGameInfo(Context context) {
        StringBuilder gameInfo = new StringBuilder();
        gameInfo.append("{\"sdk_type\":\"4\",");
        gameInfo.append("\"sdk_ver\":\"3.6.6\",");
        gameInfo.append("\"channelid\": \"").append(BSGameInfo.getInstance().channelId).append("\",");
        gameInfo.append("\"cpid\": \"").append(BSGameInfo.getInstance().cpId).append("\",");
        gameInfo.append("\"appid\": \"").append(BSGameInfo.getInstance().appId).append("\",");
        gameInfo.append("\"app_name\": \"").append(BSGameInfo.getInstance().appName).append("\",");
        gameInfo.append("\"package_name\": \"").append(DeviceUtil.getInstance(context).getAppPackageName(ValueType.CACHE)).append("\",");
        gameInfo.append("\"serverid\": \"").append(BSGameInfo.getInstance().serverId).append("\",");
        gameInfo.append("\"app_ver\": \"1.0.0\",");
        gameInfo.append("\"channel_cpid\":\"").append(BSGameInfo.getInstance().channelCpId).append("\",");
        gameInfo.append("\"channel_appid\":\"").append(BSGameInfo.getInstance().channelAppId).append("\",");
        gameInfo.append("\"channel_serverid\":\"").append(BSGameInfo.getInstance().channelServerId).append("\"}");
        String json = gameInfo.toString();
        LogUtils.e("gameInfo = " + json);
        return json;
    }


    /**
     * Three-step fallback: the system dimen, else 48dp converted to pixels, else a fixed 108.
     */
    private static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Resources myResources = Resources.getSystem();
            // getIdentifier returns 0 when the name is not found, and getDimensionPixelSize(0)
            // then throws, which drops into the fallback.
            int resourceId = myResources.getIdentifier("status_bar_height",
                    "dimen", "android");
            statusBarHeight = myResources
                    .getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            try {
                statusBarHeight = DensityUtil.dip2px(CommonUtils
                        .getApplication(), 48);
            } catch (Exception ignored) {
                statusBarHeight = 108;
            }
        }
        return statusBarHeight;
    }

    /**
     * Either argument may be null, in which case its fields stay as empty strings.
     */
    public static String getUserInfo(UserParam user, UserExtData userExtData) {
        String userId = "";
        String userToken = "";
        String areaId = "";
        String cp_name = "";
        String roleName = "";
        String roleLevel = "";
        if (user != null) {
            userId = user.userID;
            userToken = user.user_token;
        }
        if (userExtData != null) {
            roleName = userExtData.roleInfo != null ? userExtData.roleInfo.name : "";
            cp_name = userExtData.serverInfo != null ? userExtData.serverInfo.cp_name : "";
            // The server's cp_id is emitted under the cp_id key, and its cp_name under cp_name.
            areaId = userExtData.serverInfo != null ? userExtData.serverInfo.cp_id : "";

        }
        StringBuilder userInfo = new StringBuilder();
        // JSONObject.quote escapes each value and wraps it in quotes, so user-supplied names
        // cannot break the JSON.
        userInfo.append("{\"token\":").append(JSONObject.quote(userToken)).append(",");
        userInfo.append("\"role_name\": ").append(JSONObject.quote(roleName)).append(",");
        userInfo.append("\"role_level\": ").append(JSONObject.quote(roleLevel)).append(",");
        userInfo.append("\"cp_id\": ").append(JSONObject.quote(areaId)).append(",");
        userInfo.append("\"cp_name\": ").append(JSONObject.quote(cp_name)).append(",");
        userInfo.append("\"uid\": ").append(JSONObject.quote(userId)).append("}");

        return userInfo.toString();
    }
}
