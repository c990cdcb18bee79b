/*
 * Builds one shared list of query parameters describing the game, app, device, network and user,
 * then reports SDK events by sending that list as an HTTP GET to Constants.COLLECT_URL. The
 * constructor gathers the base pairs once: game identifiers from BSGameInfo, the app version, a
 * cached device id, the network type, carrier, model and OS release from getNetStatus, and the
 * stored buvid pair when one exists. Each public upload method appends its own pairs and an action
 * name to the same params list, then calls doPostParams or starts its own task, which builds the
 * URL through generateUrl on an AsyncTask worker thread. Each named method other than the
 * constructor first calls PatchProxy.proxy and returns early, or returns the proxy's result, when
 * the proxy reports the call as supported.
 */
package com.obratix.android.uo.api;

import android.arch.lifecycle.StringHelpers;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.HwIdHelper;
import com.base.commonlib.buvid.PersistEnv;
import com.base.commonlib.buvid.SPUtils;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.Constants;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.api.net.HttpGet;
import com.obratix.android.uo.utils.DeviceInfo;
import com.obratix.android.uo.utils.FileUtils;
import com.obratix.android.uo.utils.LogUtils;
import com.obratix.android.uo.utils.UONetUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 快游戏APP数据收集接口
 */
public class BSCollectApi {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Query parameter names that the upload methods put into params; the names become the keys in
     * the request URL.
     */
    public static final String RES = "res",
            MESSAGE = "message",
            CODE = "code",
            TOTAL_FEE = "total_fee",
            OUT_TRADE_NO = "out_trade_no",
            CUR_BUVID = "cur_buvid",
            OLD_BUVID = "old_buvid",
            USERNAME = "username",
            ROLE = "role",
            SUBJECT = "subject",
            GAME_MONEY = "game_money",
            SERVER_NAME = "server_name",
            GAME_ROLE_ID = "game_role_id",
            GAME_ROLE_NAME = "game_role_name",
            ACCOUNT = "account",
            ROLE_ID = "role_id",
            ROLE_NAME = "role_name";
    /**
     * Base address for every upload; generateUrl appends "/?" and the encoded pairs to it.
     */
    private static final String COLLECT_URL = Constants.COLLECT_URL;
    private static final String SDK_VER = "sdk_ver",
            VER = "ver",
            APP_ID = "app_id",
            CHANNEL_ID = "channel_id",
            SERVER_ID = "server_id",
            UDID = "udid",
            TYPE = "type",
            MERCHANT_ID = "merchant_id",
            PLATFORM = "platform",
            UID = "uid",
            NET = "net",
            MODEL = "model",
            LJCHANNEL_LABEL = "lengjing_channel_label",
            PF_VER = "pf_ver",
            ACTIONNAME = "actionname",
            OPERATORS = "operators";
    /**
     * Carrier codes written to the operators parameter; getNetStatus picks one from the device's
     * provider name.
     */
    private static final String CHINA_MOBILE = "1";// 移动
    private static final String CHINA_UNICOM = "2";// 联通
    private static final String CHINA_TELCOM = "3";// 电信
    /**
     * Stays "5" when the provider name is missing, unreadable or matches none of the three
     * carriers.
     */
    public String operator = "5";
    /**
     * Network codes written to the net parameter; getNetStatus overwrites the default only for an
     * active Wi-Fi or mobile connection.
     */
    private static final String WIFI = "4";
    private static final String EDGE = "2";
    private static final String GPRS = "1";
    private static final String _3G = "3";
    private static final String OTHER_NET = "5";
    public String net = OTHER_NET;

    /**
     * Filled by getNetStatus from the device info JSON; left as "" if its key cannot be read.
     */
    public String model = "";
    public String pf_ver = "";

    /**
     * Static cache shared by all instances; once HwIdHelper returns a non-null id, it is reused
     * for the life of the process.
     */
    private static String udid;
    public Context context;
    /**
     * Insertion order is the order of the pairs in the URL; the upload methods only append to it
     * and never remove pairs.
     */
    private List<BasicNameValuePair> params;
    private DeviceInfo deviceInfo;

    /**
     * Collects the base pairs in a fixed order: identifiers first, then the device and network
     * pairs, then the optional buvid pair.
     */
    public BSCollectApi(Context context, String server_id, String uid) {
        String cpId = BSGameInfo.getInstance().cpId;
        String appId = BSGameInfo.getInstance().appId;
        String channelId = BSGameInfo.getInstance().channelId;
        String ver = getAppVersion(context);
        String udid = getUdid(context);
        // Must be assigned before getNetStatus, which reads this.context for the connectivity
        // service and DeviceInfo.
        this.context = context;
        params = new LinkedList<>();
        // Has to run before the NET, OPERATORS, MODEL and PF_VER pairs below, because those pairs
        // read the fields it sets.
        getNetStatus();

        StringHelpers.addPair(SERVER_ID, server_id, params);
        StringHelpers.addPair(MERCHANT_ID, cpId, params);
        StringHelpers.addPair(APP_ID, appId, params);
        StringHelpers.addPair(UID, uid, params);
        StringHelpers.addPair(UDID, udid, params);
        StringHelpers.addPair(TYPE, "2", params);
        StringHelpers.addPair(VER, ver, params);
        StringHelpers.addPair(CHANNEL_ID, channelId, params);
        StringHelpers.addPair(PLATFORM, "3", params);

        params.add(new BasicNameValuePair(NET, net));
        params.add(new BasicNameValuePair(OPERATORS, operator));
        params.add(new BasicNameValuePair(MODEL, model));
        params.add(new BasicNameValuePair(PF_VER, pf_ver));
        params.add(new BasicNameValuePair(SDK_VER, "3.6.6"));

        // Both buvid pairs are added only when SPUtils returns a stored value; otherwise neither
        // key appears in the request.
        PersistEnv pe = SPUtils.getBuvid(context);
        if (pe != null) {
            params.add(new BasicNameValuePair(OLD_BUVID, pe.oldBuvid));
            params.add(new BasicNameValuePair(CUR_BUVID, pe.curBuvid));
        }
    }

    /**
     * Sends params on an AsyncTask and returns at once, so callers get no result and no error.
     */
    private void doPostParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3039, new Class[0], void.class).isSupported)
            return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... vs) {
                // The URL is built on the worker thread, so it reflects params as they are when
                // the task runs.
                String url = generateUrl();

                HttpGet httpGet = new HttpGet(url);
                UONetUtil.addCommonHeaders(httpGet);

                try {
                    // The response body is only logged; I/O and HTTP failures are caught and
                    // dropped with no retry.
                    String json = HttpManager.executeForString(context, httpGet);
                    LogUtils.d(json);
                } catch (IOException | HttpException e) {
                }
                return null;
            }
        }.execute();
    }

    //===================================================================================================
    //----------------------------------------------tool method------------------------------------------
    //===================================================================================================
    private String generateUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3040, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Example: pairs app_id=12, uid="" and model="A B" give COLLECT_URL +
        // "/?app_id=12&model=A+B", because the empty uid is skipped and URLEncoder turns the space
        // into "+".
        String urlPost = COLLECT_URL + "/?";
        try {
            for (BasicNameValuePair basicNameValuePair : params) {
                String key = basicNameValuePair.getName();
                String value = basicNameValuePair.getValue();
                // Null and empty values are left out entirely, so such a key never appears in the
                // URL.
                if (value == null || value.length() == 0)
                    continue;
                urlPost += key + "=" + URLEncoder.encode(value, "utf-8") + "&";
            }
            // Removes the trailing "&" after the last pair; with no usable pairs the URL ends in
            // "/?" and is returned as is.
            if (urlPost.endsWith("&") && urlPost.length() >= 2) {
                urlPost = urlPost.substring(0, urlPost.length() - 1);
            }
        } catch (UnsupportedEncodingException e) {
        }
        // If UTF-8 encoding throws, the catch above keeps the URL built up to that point.
        return urlPost;
    }

    /**
     * Returns the versionName of this app's own package, or "" when the package lookup fails.
     */
    private static String getAppVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3041, new Class[]{Context.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * 获取网络信息
     */
    private void getNetStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3042, new Class[0], void.class).isSupported)
            return;
        // Sets four fields, not a return value: operator from the provider name, model and pf_ver
        // from DeviceInfo, and net from the active connection.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        deviceInfo = new DeviceInfo(context);
        JSONObject info = deviceInfo.getDeviceInfo();
        // Stays "UNKNOWN" when the JSON lookup throws, which leaves operator at its default.
        String providersName = "UNKNOWN";
        try {
            providersName = info.getString("ProvidersName ");
        } catch (Exception e) {
        }
        // Only these three exact strings change operator; any other name keeps "5".
        if (!providersName.equals("UNKNOWN")) {
            if (providersName.equals("CHINA_MOBILE")) {// 移动
                operator = CHINA_MOBILE;
            } else if (providersName.equals("CHINA_UNICOM")) {// 联通
                operator = CHINA_UNICOM;
            } else if (providersName.equals("CHINA_TELCOM")) {// 电信
                operator = CHINA_TELCOM;
            }
        }

        try {
            model = info.getString("model");
        } catch (Exception e) {
        }
        try {
            pf_ver = info.getString("release");
        } catch (Exception e) {
        }

        // With no active network, or one not connected or connecting, net keeps its previous
        // value, "5" for a new instance.
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            switch (activeNetInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    net = WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile subtypes map to "2" for EDGE, "1" for GPRS, "3" for the listed 3G
                    // types and "5" for everything else, CDMA included.
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            net = EDGE;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            net = GPRS;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            net = _3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            net = OTHER_NET;
                            break;
                        default:
                            net = OTHER_NET;
                    }
                    break;
                // Connection types other than Wi-Fi and mobile leave net unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * Asks HwIdHelper only while the cache is null, so a null result is retried on the next call.
     */
    private static String getUdid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3027, new Class[]{Context.class}, String.class);
        if (result.isSupported)
            return (String) result.result;

        if (udid == null) {

            udid = HwIdHelper.getHwId(context);
        }
        return udid;
    }

    //===================================================================================================
    //----------------------------------------------数据上传------------------------------------------
    //===================================================================================================

    /**
     * login接口数据上传
     *
     * @param res     sdk执行结果
     * @param account 用户id
     * @param code    错误码
     */
    public void login(int res, String account, int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), account, new Integer(code)}, this, changeQuickRedirect, false, 3029, new Class[]{int.class, String.class, int.class}, void.class).isSupported)
            return;
        // res and code are always sent, even 0, because the concatenation never gives an empty
        // string; account may still be dropped by generateUrl when empty.
        params.add(new BasicNameValuePair(RES, "" + res));
        StringHelpers.addPair(ACCOUNT, account, params);
        params.add(new BasicNameValuePair(CODE, "" + code));
        StringHelpers.addPair(ACTIONNAME, "login", params);
        doPostParams();
    }

    /**
     * 带错误信息的login接口数据上传
     *
     * @param res     sdk执行结果
     * @param account 用户id
     * @param code    错误码
     * @param message 错误信息
     */
    public void login(int res, String account, int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), account, new Integer(code), message}, this, changeQuickRedirect, false, 3028, new Class[]{int.class, String.class, int.class, String.class}, void.class).isSupported)
            return;
        // Adds MESSAGE and then runs the three-argument login, so the message pair comes before
        // the res, account and code pairs in the URL.
        StringHelpers.addPair(MESSAGE, message, params);
        login(res, account, code);
    }

    /**
     * channelId数据上传
     *
     * @param res     sdk执行结果
     * @param account 用户id
     * @param code    错误码
     */
    public void channelId(int res, String account, int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), account, new Integer(code)}, this, changeQuickRedirect, false, 3032, new Class[]{int.class, String.class, int.class}, void.class).isSupported)
            return;
        // Same pairs as login, differing only in the action name "channelId".
        params.add(new BasicNameValuePair(RES, "" + res));
        StringHelpers.addPair(ACCOUNT, account, params);
        params.add(new BasicNameValuePair(CODE, "" + code));
        StringHelpers.addPair(ACTIONNAME, "channelId", params);
        doPostParams();
    }

    /**
     * 角色创建上传
     *
     * @param uid       用户id
     * @param server_id 服务器ID
     * @param role_id   角色ID
     * @param role_name 角色名称
     */
    public void createRole(String uid, String server_id, String role_id, String role_name) {
        if (PatchProxy.proxy(new Object[]{uid, server_id, role_id, role_name}, this, changeQuickRedirect, false, 3038, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported)
            return;
        // Appends role details after the constructor's pairs; the uid and server_id given here are
        // added again rather than replacing the earlier ones.
        StringHelpers.addPair(ACTIONNAME, "create_role", params);
        StringHelpers.addPair(UID, uid, params);
        StringHelpers.addPair(SERVER_ID, server_id, params);
        StringHelpers.addPair(ROLE_ID, role_id, params);
        StringHelpers.addPair(ROLE_NAME, role_name, params);
        doPostParams();
    }

    /**
     * 单机支付结果上传
     *
     * @param res          sdk执行结果
     * @param username     用户名
     * @param role         用户角色
     * @param out_trade_no 订单号
     * @param subject      商品名
     * @param code         错误码
     */
    public void singlepay(int res, String username, String role,
                          String out_trade_no, String subject, Object code) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), username, role, out_trade_no, subject, code}, this, changeQuickRedirect, false, 3034, new Class[]{int.class, String.class, String.class, String.class, String.class, Object.class}, void.class).isSupported)
            return;
        // A ObraTixError supplies both CODE and MESSAGE. Any other object is sent through string
        // concatenation, so 7 gives "7" and null gives "null".
        if (code instanceof ObraTixError) {
            ObraTixError err = (ObraTixError) code;
            params.add(new BasicNameValuePair(CODE, "" + err
                    .getErrorCode()));
            params.add(new BasicNameValuePair(MESSAGE, err
                    .getErrorMessage()));
        } else {
            params.add(new BasicNameValuePair(CODE, "" + code));
        }
        // res is added after the code pairs, so the URL order is code, optional message, then res.
        params.add(new BasicNameValuePair(RES, "" + res));
        StringHelpers.addPair(OUT_TRADE_NO, out_trade_no, params);
        StringHelpers.addPair(USERNAME, username, params);
        StringHelpers.addPair(ROLE, role, params);
        StringHelpers.addPair(SUBJECT, subject, params);
        StringHelpers.addPair(ACTIONNAME, "singlePay", params);
        doPostParams();
    }

    /**
     * 充值结果上传
     *
     * @param res           sdk执行结果
     * @param total_fee     充值金额
     * @param username      用户名
     * @param role          用户角色
     * @param game_money    游戏币
     * @param out_trade_no  订单号
     * @param subject       商品名
     * @param code          错误码/错误信息
     */
    public void pay(int res, String total_fee, String username, String role,
                    String game_money, String out_trade_no, String subject,
                    Object code) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), total_fee, username, role, game_money, out_trade_no, subject, code}, this, changeQuickRedirect, false, 3033, new Class[]{int.class, String.class, String.class, String.class, String.class, String.class, String.class, Object.class}, void.class).isSupported)
            return;
        // A ObraTixError supplies both CODE and MESSAGE. Any other object is sent through string
        // concatenation, so 7 gives "7" and null gives "null".
        if (code instanceof ObraTixError) {
            ObraTixError err = (ObraTixError) code;
            params.add(new BasicNameValuePair(CODE, "" + err
                    .getErrorCode()));
            params.add(new BasicNameValuePair(MESSAGE, err
                    .getErrorMessage()));
        } else {
            params.add(new BasicNameValuePair(CODE, "" + code));
        }
        params.add(new BasicNameValuePair(RES, "" + res));
        // total_fee and game_money go through StringHelpers.concat and params.add, unlike the
        // other fields, which use addPair.
        params.add(new BasicNameValuePair(TOTAL_FEE, StringHelpers.concat(total_fee, "")));
        StringHelpers.addPair(OUT_TRADE_NO, out_trade_no, params);
        StringHelpers.addPair(USERNAME, username, params);
        StringHelpers.addPair(ROLE, role, params);
        StringHelpers.addPair(SUBJECT, subject, params);
        params.add(new BasicNameValuePair(GAME_MONEY, StringHelpers.concat(game_money, "")));
        StringHelpers.addPair(ACTIONNAME, "pay", params);
        doPostParams();
    }

    /**
     * 查询订单结果上传
     *
     * @param res   sdk执行结果
     * @param role  用户角色
     * @param TOKEN token
     * @param code  错误码/错误信息
     */
    public void queryHistory(int res, String role, String TOKEN, Object code) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), role, TOKEN, code}, this, changeQuickRedirect, false, 3035, new Class[]{int.class, String.class, String.class, Object.class}, void.class).isSupported)
            return;
        // A ObraTixError supplies both CODE and MESSAGE. Any other object is sent through string
        // concatenation, so 7 gives "7" and null gives "null".
        if (code instanceof ObraTixError) {
            ObraTixError err = (ObraTixError) code;
            params.add(new BasicNameValuePair(CODE, "" + err
                    .getErrorCode()));
            params.add(new BasicNameValuePair(MESSAGE, err
                    .getErrorMessage()));
        } else {
            params.add(new BasicNameValuePair(CODE, "" + code));
        }
        params.add(new BasicNameValuePair(RES, "" + res));
        // The key is the literal "TOKEN", in upper case, unlike the lower-case constant keys.
        StringHelpers.addPair("TOKEN", TOKEN, params);
        StringHelpers.addPair(ROLE, role, params);
        StringHelpers.addPair(ACTIONNAME, "queryHistory", params);

        doPostParams();
    }

    /**
     * 游戏分区服上传
     *
     * @param account        账号名
     * @param servername     区服名称
     * @param game_role_id   角色ID
     * @param game_role_name 角色名称
     */
    public void notify(String account, String servername, String game_role_id,
                       String game_role_name) {
        if (PatchProxy.proxy(new Object[]{account, servername, game_role_id, game_role_name}, this, changeQuickRedirect, false, 3036, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported)
            return;
        // Reports the chosen server and role under the action name "game_zone".
        StringHelpers.addPair(ACTIONNAME, "game_zone", params);
        StringHelpers.addPair(ACCOUNT, account, params);
        StringHelpers.addPair(SERVER_NAME, servername, params);
        StringHelpers.addPair(GAME_ROLE_ID, game_role_id, params);
        StringHelpers.addPair(GAME_ROLE_NAME, game_role_name, params);
        doPostParams();
    }

    /**
     * 游戏激活上传
     */
    public void activate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3031, new Class[0], void.class).isSupported)
            return;
        // A non-empty "collectApi_activate" file marks activation as already reported, so the
        // method returns without sending anything.
        if (!TextUtils.isEmpty(FileUtils.readFileData(context, "collectApi_activate")))
            return;
        // The action pair is added directly; this method sends on its own AsyncTask instead of
        // calling doPostParams.
        params.add(new BasicNameValuePair(ACTIONNAME, "activate"));
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... vs) {
                String url = generateUrl();

                HttpGet httpGet = new HttpGet(url);
                UONetUtil.addCommonHeaders(httpGet);

                try {
                    String json = HttpManager.executeForString(context, httpGet);
                    LogUtils.d(json);
                    // The marker is written only when the request completes without an exception,
                    // so a failed upload is sent again on a later call.
                    FileUtils.writeFileData(context, "collectApi_activate", "activate");
                } catch (IOException | HttpException e) {
                }
                return null;
            }
        }.execute();
    }

    /**
     * 授权验证结果上传
     *
     * @param res sdk执行结果
     * @param err 错误码/错误信息
     */
    public void license(int res, ObraTixError err) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), err}, this, changeQuickRedirect, false, 3030, new Class[]{int.class, ObraTixError.class}, void.class).isSupported)
            return;
        // err must be non-null, since its message and code are read directly.
        params.add(new BasicNameValuePair(RES, "" + res));
        params.add(new BasicNameValuePair(MESSAGE, err.getErrorMessage()));
        params.add(new BasicNameValuePair(CODE, String.valueOf(err
                .getErrorCode())));
        StringHelpers.addPair(ACTIONNAME, "license", params);
        doPostParams();
    }
}
