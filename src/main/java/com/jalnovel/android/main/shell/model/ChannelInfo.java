/*
 * Holds channel identifiers for the app: global channel id and name, game, brand and area ids, and
 * the SDK version. init picks the source from the ONE_IS_PARENT_PACKAGE manifest meta-data flag.
 * When it equals the string "1", values come from the Base64-encoded JSON asset named by
 * LegacyGameInfo.GAME_INFO_FILE, and any failure there falls back to manifest meta-data; otherwise
 * meta-data is read directly. Every field stays null until init runs, and the getters return what
 * it last stored.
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

public class ChannelInfo {
    private static final String META_KEY_GLOBAL_CHANNEL_ID = "ONE_GLOBAL_CHANNEL_ID";
    private static final String META_KEY_GLOBAL_GAME_ID = "ONE_GLOBAL_GAME_ID";

    private static final String META_KEY_GLOBAL_BRAND_ID = "ONE_GLOBAL_BRAND_ID";

    private static final String META_KEY_GLOBAL_AREA_ID = "ONE_GLOBAL_AREA_ID";

    private static final String META_KEY_GLOBAL_CHANNEL_NAME = "ONE_GLOBAL_CHANNEL_NAME";

    /**
     * Keys inside the asset's "android" JSON object.
     */
    private static final String BRAND_ID = "brandId";
    /**
     * Meta-data key for the SDK version; both load paths read it from the manifest.
     */
    private static final String ONE_SDK_VERSION ="ONE_SDK_VERSION";

    private static final String AREA_ID = "areaId";

    private static final String GLOBAL_CHANNEL_NAME = "globalChannelName";


    private static final String GLOBAL_CHANNEL_ID = "globalChannelId";

    private static final String GLOBAL_GAME_ID = "global_game_id";


    private String globalChannelId;

    private String globalGameId;

    private String brandId;
    private String areaId;

    private String globalChannelName;

    private String sdkVersionName;

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public ChannelInfo(){

    }

    private void readParameterFromMeta(Context in){
        try {
            ApplicationInfo applicationInfo = in.getPackageManager().getApplicationInfo(in.getPackageName(), PackageManager.GET_META_DATA);
            // The channel id is assigned only when the key exists, so a missing key keeps any
            // earlier value. The other keys go through String.valueOf, which turns a missing key
            // into the four-letter text "null" instead of a null field.
            Object globalChannelId = applicationInfo.metaData.get(META_KEY_GLOBAL_CHANNEL_ID);
            if (globalChannelId != null) {
                this.globalChannelId = String.valueOf(globalChannelId);
            }
            this.globalGameId = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_GAME_ID));
            this.brandId = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_BRAND_ID));
            this.areaId = String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_AREA_ID));
            this.globalChannelName =  String.valueOf(applicationInfo.metaData.get(META_KEY_GLOBAL_CHANNEL_NAME));
            this.sdkVersionName =  String.valueOf(applicationInfo.metaData.get(ONE_SDK_VERSION));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }



    public void init(Context in) {
        boolean isParentPackage = false;
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = in.getPackageManager().getApplicationInfo(in.getPackageName(), PackageManager.GET_META_DATA);
            // Only a String equal to "1" marks a parent package; an absent key, another value type
            // or any failure in this lookup means child package.
            Object isParent = applicationInfo.metaData.get(LegacyGameInfo.ONE_IS_PARENT_PACKAGE);
            isParentPackage = "1".equals(isParent);
        } catch (Throwable t) {
            //什么都做不了，认为是子包
        }

        if (isParentPackage) {
            try {
                // The asset holds Base64 text. Base64InputStream decodes it as it is read, and the
                // decoded bytes are parsed as UTF-8 JSON.
                InputStream gameInfoAssetStream = in.getAssets().open(LegacyGameInfo.GAME_INFO_FILE);
                BufferedReader reader = new BufferedReader(new InputStreamReader(new Base64InputStream(gameInfoAssetStream, Base64.DEFAULT),
                        StandardCharsets.UTF_8));
                String line;
                StringBuilder strBuf = new StringBuilder();
                // Lines are joined without their line breaks before parsing.
                while ((line = reader.readLine()) != null) {
                    strBuf.append(line);
                }
                reader.close();
                JSONObject json = new JSONObject(strBuf.toString());
                JSONObject androidObj = json.getJSONObject("android");
                // getString throws when a key is absent, which jumps to the catch. Fields set
                // before that key keep their asset values unless meta-data then overwrites them.
                this.globalChannelId = androidObj.getString(GLOBAL_CHANNEL_ID);
                this.globalGameId = androidObj.getString(GLOBAL_GAME_ID);
                this.brandId = androidObj.getString(BRAND_ID);
                this.areaId = androidObj.getString(AREA_ID);
                this.globalChannelName = androidObj.getString(GLOBAL_CHANNEL_NAME);
                // The SDK version comes from meta-data even on the asset path. applicationInfo is
                // non-null here because isParentPackage can only be true after it was fetched.
                this.sdkVersionName =  String.valueOf(applicationInfo.metaData.get(ONE_SDK_VERSION));

            } catch (Exception ex) {
                try {
                    readParameterFromMeta(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            try {
                readParameterFromMeta(in);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取areaId
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * 获取brandId
     */
    public String getBrandId() {
        return brandId;
    }

    /**
     * 获取globalChannelId
     */
    public String getGlobalChannelId() {
        return globalChannelId;
    }
    /**
     * 获取globalChannelName
     */
    public String getGlobalChannelName() {
        return globalChannelName;
    }

    /**
     * 获取globalGameId
     */
    public String getGlobalGameId() {
        return globalGameId;
    }
}
