/*
 * Holds a pay order as plain public fields in three blank-line-separated groups, with no
 * validation or derived values. The two constructors fill only some of the first group; every
 * other field keeps its default of null, 0 or false until a caller assigns it directly. The third
 * group holds the server's answer, such as bs_trade_no and sign.
 */
package com.obratix.android.uo.model;

/** A pay order: what the game asks for, then what the server's order build answers. */
public class OrderModel {
    public String uid;
    public String userName;
    public String roleId;
    public String role;
    public String zoneId;
    /**
     * Plain int with no unit or range check; the first constructor copies it as given.
     */
    public int total_fee;
    public int game_money;
    public String productName;
    public String subject;
    public String cp_out_trade_no;
    public String extension_info;
    public String channel_sign;
    public String notify_url;

    /**
     * Neither constructor sets any field from here to the end of the class.
     */
    public String uo_product_id;
    public String channel_cp_id;
    public String ali_creator;
    public String product_id;
    public String channel_token;
    public String samsung_appid;
    public String netease_pay_sdk_version;
    public String platformId;
    public String subPatformId;
    public String direct_mode;
    public String jinli_user_id;
    public String kuaishou_channelid;
    public String cp_server_id;
    public String cp_server_name;
    public String currency_type;
    public String extension;
    public String role_level;
    public String openid;
    public String openkey;
    public String pf;
    public String pfkey;
    public String channel_uid;
    public String tencent_type;
    public String payToken;
    public String risk_control_info;

    public String bs_trade_no;
    public String return_url;
    public String extral_info;
    public String channel_product_id;
    public String channel_money;
    public String create_timeStamp;
    public String vivo_accesskey;
    public String vivo_trans_no;
    public String jinli_submit_time;
    public String jinli_order_info;
    public String meizu_createTime;
    public String meizu_sign;
    public String anzhi_orderJsonData;
    public String uc_sign;
    public String fan_sign;
    public String kuaikan_trans_data;
    public String kuaikan_sign;
    public String samsung_order_params;
    public String netease_pay_url;
    public String meitu_pay_info;
    public String ysdk_type;
    public boolean tencent_success;
    public String douyin_pay_sdk_param;
    public String sign;
    public String user_ip;

    /** An order of count items for total_fee, for the game's own trade number. */
    public OrderModel(String uid, String userName, String role, String zoneId, int total_fee, int count,
                      String cp_out_trade_no, String subject, String extension_info) {
        this.uid = uid;
        this.userName = userName;
        this.role = role;
        this.zoneId = zoneId;
        this.total_fee = total_fee;
        // The count argument is stored as game_money; roleId and productName stay null in this
        // form.
        this.game_money = count;
        this.cp_out_trade_no = cp_out_trade_no;
        this.subject = subject;
        this.extension_info = extension_info;
    }

    /** An order of one goods item; the caller sets the price. */
    public OrderModel(String uid, String userName, String roleId, String role, String zoneId, String goodsId) {
        this.uid = uid;
        this.userName = userName;
        this.roleId = roleId;
        this.role = role;
        this.zoneId = zoneId;
        // goodsId is stored as productName; total_fee and game_money stay 0 until the caller sets
        // them.
        this.productName = goodsId;
    }
}
