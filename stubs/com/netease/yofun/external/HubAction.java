/*
 * Stand-in for the Yofun channel SDK's result callback (see Api): the channel answers init, login,
 * logout, pay and quit through the one registered HubAction.
 */
package com.netease.yofun.external;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public interface HubAction {
    void onSplash();

    void onInit(int code, String message);

    void onLogin(int code, String message, UserInfo userInfo);

    void onLogout(int code);

    void onPay(int code, String message, PayInfo payInfo);

    void onIsShowingSdkUi(boolean showing);

    void onQuit(boolean quit);
}
