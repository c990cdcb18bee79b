/*
 * Loads legacy game parameters (game id, merchant id, server id and name, channel id) the same way
 * ChannelInfo loads channel data. When the ONE_IS_PARENT_PACKAGE meta-data equals the string "1",
 * init reads the Base64 JSON asset GAME_INFO_FILE. On any failure, or for a child package, it
 * reads manifest meta-data instead. The no-argument constructor leaves every field null until
 * init; the four-argument one sets values directly and leaves serverName null. Setters can
 * override any field afterwards.
 */
package com.jalnovel.android.main.shell.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Base64InputStream;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 游戏渠道信息类，由assets和AndroidManifest中读取的信息初始化。
 */
public class LegacyGameInfo {

    /**
     * Shared with ChannelInfo, which reads the same flag and asset through these constants.
     */
    public static final String ONE_IS_PARENT_PACKAGE = "ONE_IS_PARENT_PACKAGE";

    public static final String GAME_INFO_FILE = "ONE_SDK.txt";

    /**
     * Manifest meta-data keys for the fallback path.
     */
    public static final String META_APP_ID = "ONE_APPID";
    public static final String META_SERVER_ID = "ONE_SERVERID";
    public static final String META_SERVER_NAME = "ONE_SERVERNAME";
    public static final String META_MERCHANT_ID = "ONE_MERCHANTID";
    public static final String META_CHANNEL_ID = "ONE_CHANNELID";

    private String gameId;
    private String merchantId;
    private String serverId;
    private String serverName;
    private String channelId;


    private void readParameterFromMeta(Context in) {
        try {
            ApplicationInfo applicationInfo = in.getPackageManager().getApplicationInfo(in.getPackageName(), PackageManager.GET_META_DATA);
            // Each missing key becomes the text "null" through String.valueOf. A null metaData
            // bundle throws before any field is set and is caught below.
            gameId = String.valueOf(applicationInfo.metaData.get(META_APP_ID));
            merchantId = String.valueOf(applicationInfo.metaData.get(META_MERCHANT_ID));
            serverId = String.valueOf(applicationInfo.metaData.get(META_SERVER_ID));
            serverName =  String.valueOf(applicationInfo.metaData.get(META_SERVER_NAME));
            channelId = String.valueOf(applicationInfo.metaData.get(META_CHANNEL_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public LegacyGameInfo() {

    }

    public void init(Context in) {
        boolean isParentPackage = false;

        try {
            ApplicationInfo applicationInfo = in.getPackageManager().getApplicationInfo(in.getPackageName(), PackageManager.GET_META_DATA);
            Object isParent = applicationInfo.metaData.get(ONE_IS_PARENT_PACKAGE);
            // Only a String "1" counts; an absent key, another value type or a failed lookup means
            // child package.
            isParentPackage = "1".equals(isParent);
        } catch (Throwable t) {
            //什么都做不了，认为是子包
        }

        if (isParentPackage) {
            try {
                InputStream gameInfoAssetStream = in.getAssets().open(GAME_INFO_FILE);
                // Base64InputStream decodes the asset while reading, and the joined lines are
                // parsed as UTF-8 JSON.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new Base64InputStream(gameInfoAssetStream, Base64.DEFAULT),
                        StandardCharsets.UTF_8));
                String line;
                StringBuilder strBuf = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    strBuf.append(line);
                }
                reader.close();
                JSONObject json = new JSONObject(strBuf.toString());
                JSONObject androidObj = json.getJSONObject("android");
                // Keys in the asset's "android" object differ from field names: "appId" fills
                // gameId.
                gameId = androidObj.getString("appId");
                merchantId = androidObj.getString("merchantId");
                serverId = androidObj.getString("serverId");
                serverName = androidObj.getString("serverName");
                channelId = androidObj.getString("channelId");
            } catch (Exception ex) {
                // Any IO, decode, JSON or missing-key error, such as one thrown by getString,
                // switches to meta-data, which overwrites all five fields when metaData is
                // present. readParameterFromMeta catches its own exceptions.
                readParameterFromMeta(in);
            }
        } else {
            readParameterFromMeta(in);
        }
    }

    /**
     * 创建游戏信息类实例。
     *
     * @param gameId     游戏ID
     * @param merchantId 商户ID
     * @param serverId   服务器ID
     * @param channelId  渠道ID
     */
    public LegacyGameInfo(String gameId, String merchantId, String serverId, String channelId) {
        // serverName is not a parameter, so it stays null until setServerName.
        this.gameId = gameId;
        this.merchantId = merchantId;
        this.serverId = serverId;
        this.channelId = channelId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
