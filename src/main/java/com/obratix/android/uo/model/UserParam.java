/*
 * Extends User with the fields the server bind exchanges: the token the server issues, the
 * account-closing times, per-channel login values and a nested KaopuInfo record.
 * ModelUtils.fillUser reads user_token from it as the shell user's access token, so a plain User
 * yields no token.
 */
package com.obratix.android.uo.model;

/** The user as the server bind sees it: the channel login plus what the server answers. */
public class UserParam extends User {
    /**
     * CloudStorageUtil treats a null or empty token as logged out, so each archive call fails
     * until it is set.
     */
    public String user_token;
    public String tips;
    public String temp_session_token;
    /** Account closing period, from the server, in its time unit. */
    public long apply_time;
    public long close_time;
    public long server_time;

    public String auth_info_type;
    public String auth_info;
    public String ip;
    public String machine_id;
    public String pps_sign;
    public String pps_timestamp;
    public String kugou_timestamp;
    public String nubia_game_id;
    public String platformId;
    public String subPatformId;
    public String ouwan_timestamp;
    public String huawei_timestamp;
    public String oppo_ssoid;
    public String quickSDK_channel_id;
    public String kuaikan_deviceLogin;
    public String samsungSignValue;
    public String lyg_agentgame;
    public String lyg_url;
    public String jrtt_user_type;
    public String toutiao_open_id;
    public String level;
    public String hf_channel;
    public String hf_sid;
    public String hf_sdk_version;
    public String wegame_open_id;
    public KaopuInfo kaopu_info;

    /**
     * Plain record held in kaopu_info; it stays null until a caller assigns one.
     */
    public static class KaopuInfo {
        public String openid;
        public String tag;
        public String tagid;
        public String appid;
        public String channelKey;
        public String r;
        public String devicetype;
        public String imei;
        public String sign;
        public String url;
    }
}
