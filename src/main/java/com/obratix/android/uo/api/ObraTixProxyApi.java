/*
 * Builds, signs and sends the SDK's form-encoded requests to the game service, then turns each
 * JSON reply into model fields, return values or ObraTixProxyApiException. Each public call wraps
 * an anonymous BSGameAuthOperation whose doRequest appends an endpoint path to the base URL it is
 * given; most run through Execute with a host list and a tag, while doReport and getUoSdkHotConfig
 * call doRequest directly on one fixed host. Request bodies start from a default parameter list,
 * gain call-specific pairs and pass through createEntity last. Two pieces of static state link the
 * calls: mUser, set only when parseOpenId accepts a bind.session reply and read by the order
 * calls, and BSUploadDeviceInfoTask.BD_INFO_CALL_TIME, which decides whether bd_info rides along
 * on activation and login.
 */
package com.obratix.android.uo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.commonRisk.CommonRisk;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.logger.Logger;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.trackingdata.Track;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.BSWebContainer;
import com.obratix.android.uo.Constants;
import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.api.net.HttpGet;
import com.obratix.android.uo.api.net.HttpPost;
import com.obratix.android.uo.api.net.UrlEncodedFormEntity;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.model.HistoryModel;
import com.obratix.android.uo.model.OrderModel;
import com.obratix.android.uo.model.ProtocolModel;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;
import com.obratix.android.uo.utils.CloudStorageUtil;
import com.obratix.android.uo.utils.LogUtils;
import com.base.commonlib.buvid.SPUtils;
import com.obratix.android.uo.utils.SignUtils;
import com.obratix.android.uo.utils.UONetUtil;
import com.obratix.android.uo.utils.UOTrackUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * api 接口访问通用类
 */
public class ObraTixProxyApi {

    /**
     * The user from the last accepted bind.session reply. Because this field is private, only
     * parseOpenId in this class assigns it, and only at the very end of its success path, so a
     * rejected or intercepted bind leaves the previous value. doBuildOrder and doQueryOrder
     * dereference mUser.age directly, so a successful doGetBSOpenId has to come before either of
     * them.
     */
    private static User mUser;

    /**
     * Sends a bare GET to Constants.GAME_INFO_URL plus "/" and actionName, with only the common
     * headers and no signed parameters. doRequest is called directly rather than through Execute,
     * so there is no host list: any HttpException or IOException from this one host reaches the
     * caller, and the reply body is read and discarded.
     */
    public static void doReport(final Context context, final String actionName, CallbackListener listener) throws ObraTixProxyApiException, HttpException, IOException {
        new BSGameAuthOperation() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/" + actionName;
                HttpGet req = new HttpGet(url);
                UONetUtil.addCommonHeaders(req);
                HttpManager.executeForString(context, req);
                return null;
            }
        }.doRequest(Constants.GAME_INFO_URL);
    }

    /**
     * Fetches the hot config from the one host of the manifest's setting (Constants.HOT_CONFIG_HOST)
     * through a direct doRequest call. It updates Constants.obtainOwnedPurchases and then applies a
     * track config, taken from the server, the cache or a built-in default, in that order.
     */
    public static void getUoSdkHotConfig(final Context context) throws ObraTixProxyApiException, HttpException, IOException {

        // Runs doRequest directly on Constants.HOT_CONFIG_HOST, so unlike the Execute-based calls
        // any network failure or parse failure propagates to the caller, and in that case no track
        // config is applied during this call at all.
        new BSGameAuthOperation<String>() {

            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/gamesdk/uoSdkHotConfig.json";
                LogUtils.e("getUoSdkHotConfig:" + url);
                HttpGet get = new HttpGet(url);
                UONetUtil.addCommonHeaders(get);
                String responseJson = HttpManager.executeForString(context, get);
                String trackConfig = null;
                try {
                    // checkIsJSONObject throws ObraTixProxyApiException for an empty body or a
                    // reply that is not a JSON object; the first catch logs and rethrows it
                    // unchanged, while any other exception is logged and wrapped by the second
                    // catch. Either way the caching and setTrackConfig steps below are skipped.
                    JSONObject hotConfigJson = checkIsJSONObject(responseJson);
                    trackConfig = hotConfigJson.optString("trackConfig");
                    String dealPurchases = hotConfigJson.optString("obtainOwnedPurchases");
                    // Only the exact string "1" turns the flag on: a missing key gives "" from
                    // optString, and values such as "true", "0" or "2" all give false. The flag is
                    // overwritten on every reply that parses, so a later reply without the key
                    // switches it off again.
                    Constants.obtainOwnedPurchases = "1".equals(dealPurchases)? true : false;
                    LogUtils.e("parse obtainOwnedPurchases : " + Constants.obtainOwnedPurchases);
                } catch (ObraTixProxyApiException pa) {
                    LogUtils.printExceptionStackTrace(pa);
                    throw pa;
                }catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                    throw  new ObraTixProxyApiException(e);
                }

                // A non-empty trackConfig from the server is cached under the "trackConfig" key
                // and used as is. When the reply lacks it, the last cached value is used, and the
                // built-in JSON below only when nothing was ever cached. Example: a first launch
                // whose reply has no trackConfig applies the built-in JSON; a later reply carrying
                // one is stored and also serves any later launch whose reply omits it.
                if(!TextUtils.isEmpty(trackConfig)){
                    SPUtils.put(context, "trackConfig", trackConfig);
                }else{
                    trackConfig = (String)SPUtils.get(context, "trackConfig", "{\n" +
                            "\t\"baseCmptConfigNew\": {\n" +
                            "\t\t\"trackData\": {\n" +
                            "\t\t\t\"logState\": \"1\",\n" +
                            "\t\t\t\"androidPercent\": 100,\n" +
                            "\t\t\t\"iosPersent\": 100,\n" +
                            "\t\t\t\"strategy\": [{\n" +
                            "\t\t\t\t\"type\": \"0,24,0,0,0,0,0\",\n" +
                            "\t\t\t\t\"value\": \"0,3,0,4.4.1,0,0,0\"\n" +
                            "\t\t\t}]\n" +
                            "\t\t},\n" +
                            "\t\t\"fingerprint\": \"0\",\n" +
                            "\t\t\"heartbeats\": \"1\"\n" +
                            "\t}\n" +
                            "}");
                }
                // Runs for server, cached and built-in configs alike, so every hot-config reply
                // that parses resets the Track switches and log levels.
                ObraTixProxyApi.setTrackConfig(trackConfig);
                return null;
            }
        }.doRequest(Constants.HOT_CONFIG_HOST);
    }


    /**
     * 获取渠道+Uo的配置
     */
    public static void getUoSdkConfig(final Context context) throws ObraTixProxyApiException, HttpException, IOException {
        // Fetches the channel configuration. The reply's config_http value goes to
        // Constants.setHttpList, and Constants.httpList is then logged entry by entry; every
        // Execute-based call in this class passes Constants.httpList as its host list.
        new BSGameAuthOperation<String>(){

            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/config";
                LogUtils.e("getUoSdkConfig:" + url);
                HttpPost req = new HttpPost(url);
                // Uses the one-argument defaultQueryParams, so this request never carries bd_info
                // regardless of BD_INFO_CALL_TIME.
                List<BasicNameValuePair> params = defaultQueryParams(context);
                UONetUtil.addCommonHeaders(req);
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                try {
                    JSONObject rspJson = checkIsJSONObject(resp);
                    String configHttp = rspJson.optString("config_http");
                    // config_http is handed over unconditionally, so a reply without that key
                    // still calls setHttpList, with the empty string optString returns for a
                    // missing key.
                    Constants.setHttpList(configHttp);
                    Iterator<String> iterator = Constants.httpList.iterator();
                    while (iterator.hasNext()){
                        Log.i("TAG", "doRequest: "+iterator.next());
                    }
                    String antiAddictContent = rspJson.optString("antiAddictContent");
                    LogUtils.i("antiAddictContent = " + antiAddictContent);
                    // Both constants are replaced only by non-empty values, so a reply lacking
                    // antiAddictContent or config_ysdk keeps whatever the constants already hold.
                    if (!TextUtils.isEmpty(antiAddictContent)) {
                        Constants.TENCENT_ANTIADDICT_CONTENT_BEFORE18 = antiAddictContent;
                    }
                    String configYsdk = rspJson.optString("config_ysdk");
                    LogUtils.i("config_ysdk = " + configYsdk);
                    if (!TextUtils.isEmpty(configYsdk)) {
                        Constants.TENCENT_CONFIG_YSDK = configYsdk;
                    }

                } catch (ObraTixProxyApiException pa) {
                    LogUtils.printExceptionStackTrace(pa);
                    throw pa;
                }catch (JSONException e) {
                    LogUtils.printExceptionStackTrace(e);
                    throw  new ObraTixProxyApiException(e);
                }
                // The returned "" is discarded, since getUoSdkConfig itself is void; results leave
                // this call only through the Constants fields set above.
                return "";
            }
        }.Execute(0, Constants.httpList, "config");
    }

    /**
     * Reports activation. Parse failures of the reply are logged and swallowed inside doRequest,
     * so the caller only sees exceptions raised while sending the request or by Execute.
     */
    public static void doLogActivate(final Context context) throws ObraTixProxyApiException {
        new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/activate";
                LogUtils.e("doLogActivate:" + url);
                List<BasicNameValuePair> params;
                // BD_INFO_CALL_TIME counts accepted activations. At 0 the full getDeviceInfo
                // string is attached as bd_info; once an activation reply carries code 0 the
                // counter becomes 1, and later activations, channel activations and logins use the
                // plain defaults. Example: the first call with counter 0 sends bd_info and, on
                // code 0, raises it to 1; the next call skips getDeviceInfo entirely.
                if (BSUploadDeviceInfoTask.BD_INFO_CALL_TIME < 1) {
                    DeviceUtil deviceIns = DeviceUtil.getInstance(context);
                    final String bd_info = deviceIns.getDeviceInfo();
                    params = defaultQueryParams(context, bd_info);
                } else {
                    params = defaultQueryParams(context);
                }
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                // Logs only the request URI; the form body, signed later in createEntity, is not
                // logged here.
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                try {
                    JSONObject rspJson = checkIsJSONObject(resp);
                    // optInt("code") defaults to 0, so a JSON object without a code field also
                    // counts as accepted: it increments the counter and reports the
                    // init.activate.api event. Any other code simply returns null without raising
                    // anything.
                    if (rspJson.optInt("code") == 0) {
                        LogUtils.i("-oo3");
                        BSUploadDeviceInfoTask.BD_INFO_CALL_TIME++;
                        UOTrackUtil.reportProductEventWithArray("init", "init.activate.api", new String[] {"result", "1"});
                    }
                } catch (ObraTixProxyApiException pa) {
                    LogUtils.printExceptionStackTrace(pa);
                }catch (JSONException e) {
                    LogUtils.printExceptionStackTrace(e);
                }
                return null;
            }
        }.Execute(0, Constants.httpList, "doLogActivate");
    }

    /**
     * Chooses parameters with the same BD_INFO_CALL_TIME rule as doLogActivate and adds action and
     * track_params, but the reply is never parsed, so this call never increments the counter; it
     * keeps sending bd_info until a doLogActivate reply is accepted. It passes the "doLogActivate"
     * tag to Execute as well.
     */
    public static void doUoActivate(final Context context, final String track_params) throws ObraTixProxyApiException {
        new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/channel/activate";
                LogUtils.e("doLogActivatedoUoActivate:" + url);
                List<BasicNameValuePair> parms;
                if (BSUploadDeviceInfoTask.BD_INFO_CALL_TIME < 1) {
                    DeviceUtil deviceIns = DeviceUtil.getInstance(context);
                    final String bd_info = deviceIns.getDeviceInfo();
                    parms = defaultQueryParams(context, bd_info);
                } else {
                    parms = defaultQueryParams(context);
                }
                // action is the fixed value "activate_uo", and track_params is passed through as
                // supplied by the caller, after the default pairs.
                parms.add(new BasicNameValuePair("action", "activate_uo"));
                parms.add(new BasicNameValuePair("track_params", track_params));

                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(parms));
                String resp = HttpManager.executeForString(context, req);
                return null;
            }
        }.Execute(0, Constants.httpList, "doLogActivate");
    }

    /**
     * Creates a server order from the caller's OrderModel; parseOrderRsp then writes the server's
     * order number, URLs, amounts and channel signing data back into the same object, so callers
     * read the result from order rather than from a return value.
     */
    public static void doBuildOrder(final Context context, final OrderModel order) throws ObraTixProxyApiException {
        new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/add.pay.order";
                // Three kinds of pairs follow: unguarded ones such as order_sign, notify_cp_url,
                // user_id, channel_cp_id and ali_creator are added whatever their value; those
                // behind a null check are sent even when empty; those behind TextUtils.isEmpty are
                // dropped for both null and "".
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("order_sign", order.channel_sign));
                params.add(new BasicNameValuePair("notify_cp_url", order.notify_url));
                params.add(new BasicNameValuePair("user_id", order.uid));
                params.add(new BasicNameValuePair("server_id", order.zoneId));
                // total_fee and game_money are sent through String.valueOf, so the server receives
                // their decimal text, for example 600 as "600".
                params.add(new BasicNameValuePair("amount", String.valueOf(order.total_fee)));
                params.add(new BasicNameValuePair("product_name", order.productName));
                params.add(new BasicNameValuePair("subject", order.subject));
                params.add(new BasicNameValuePair("game_money", String.valueOf(order.game_money)));
                params.add(new BasicNameValuePair("out_trade_no", order.cp_out_trade_no));
                params.add(new BasicNameValuePair("remark", order.extension_info));
                // Needs mUser from a successful doGetBSOpenId, since age is read from it directly
                // here.
                params.add(new BasicNameValuePair("age", String.valueOf(mUser.age)));
                if (!TextUtils.isEmpty(order.uo_product_id)){
                    params.add(new BasicNameValuePair("uo_product_id", order.uo_product_id));
                }
                params.add(new BasicNameValuePair("channel_cp_id", order.channel_cp_id));
                params.add(new BasicNameValuePair("ali_creator", order.ali_creator));
                if(order.product_id != null)
                    params.add(new BasicNameValuePair("product_id", order.product_id));
                if(order.channel_token != null)
                    params.add(new BasicNameValuePair("channel_token", order.channel_token));
                if(order.samsung_appid != null)
                    params.add(new BasicNameValuePair("samsung_appid", order.samsung_appid));
                if(order.netease_pay_sdk_version != null)
                    params.add(new BasicNameValuePair("netease_pay_sdk_version", order.netease_pay_sdk_version));
                // A non-null platformId brings subPatformId along under the same guard, whatever
                // subPatformId itself holds.
                if(order.platformId!= null) {
                    params.add(new BasicNameValuePair("platformId", order.platformId));
                    params.add(new BasicNameValuePair("subPatformId", order.subPatformId));
                }
                if(order.direct_mode != null)
                    params.add(new BasicNameValuePair("direct_mode", order.direct_mode));
                if (!TextUtils.isEmpty(order.jinli_user_id))
                    params.add(new BasicNameValuePair("jinli_user_id", order.jinli_user_id));
                // 快手的渠道id
                if(!TextUtils.isEmpty(order.kuaishou_channelid))
                    params.add(new BasicNameValuePair("ks_channel_id", order.kuaishou_channelid));

                // channel_user_id comes from the bound mUser, not from the order, so it reflects
                // whichever user parseOpenId accepted last.
                if (null != mUser) {
                    params.add(new BasicNameValuePair("channel_user_id", mUser.channelUID));
                }

                if (!TextUtils.isEmpty(order.roleId))
                    params.add(new BasicNameValuePair("role_id", order.roleId));

                if (!TextUtils.isEmpty(order.role))
                    params.add(new BasicNameValuePair("role_name", order.role));

                if (!TextUtils.isEmpty(order.cp_server_id))
                    params.add(new BasicNameValuePair("cp_server_id", order.cp_server_id));

                if (!TextUtils.isEmpty(order.cp_server_name))
                    params.add(new BasicNameValuePair("cp_server_name", order.cp_server_name));

                if (!TextUtils.isEmpty(order.currency_type))
                    params.add(new BasicNameValuePair("currency_type", order.currency_type));

                if (!TextUtils.isEmpty(order.extension))
                    params.add(new BasicNameValuePair("extension", order.extension));

                if (!TextUtils.isEmpty(order.role_level))
                    params.add(new BasicNameValuePair("role_level", order.role_level));

                if (!TextUtils.isEmpty(order.openid))
                    params.add(new BasicNameValuePair("openid", order.openid));

                if (!TextUtils.isEmpty(order.openkey))
                    params.add(new BasicNameValuePair("openkey", order.openkey));

                if (!TextUtils.isEmpty(order.pf))
                    params.add(new BasicNameValuePair("pf", order.pf));

                if (!TextUtils.isEmpty(order.pfkey))
                    params.add(new BasicNameValuePair("pfkey", order.pfkey));

                if (!TextUtils.isEmpty(order.channel_uid))
                    params.add(new BasicNameValuePair("channel_uid", order.channel_uid));

                // A non-empty tencent_type also adds is_sandbox: "1" when BSGameInfo.channelCpId
                // equals "sandbox", otherwise "0".
                if (!TextUtils.isEmpty(order.tencent_type)) {
                    params.add(new BasicNameValuePair("is_sandbox", getSandBoxValue()));
                    params.add(new BasicNameValuePair("tencent_type", order.tencent_type));
                }

                if (!TextUtils.isEmpty(order.payToken))
                    params.add(new BasicNameValuePair("pay_token", order.payToken));

                // risk_control_info is the last optional pair; it is sent only when non-empty and
                // only by this endpoint among the order calls.
                if (!TextUtils.isEmpty(order.risk_control_info)) {
                    params.add(new BasicNameValuePair("risk_control_info", order.risk_control_info));
                }

                // createEntity runs SignUtils.addSign over the list as it stands at this point, so
                // every pair has to be added above this line.
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                // parseOrderRsp throws for an empty body, a non-object reply, a missing or
                // non-zero code, or malformed JSON; on success it only mutates order, and
                // doRequest returns null.
                parseOrderRsp(resp, order);
                return null;
            }
        }.Execute(0, Constants.httpList, "doBuildOrder");
    }

    /**
     * Queries an order and returns the raw reply body without checking its code, leaving success
     * to the caller. order_no is taken from order.bs_trade_no, which in this class only parseRsp
     * fills, from an add.pay.order or add.tencent.order reply.
     */
    public static String doQueryOrder(final Context context, final OrderModel order) throws ObraTixProxyApiException {
        return new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/query.pay.order";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("order_sign", order.channel_sign));
                params.add(new BasicNameValuePair("notify_cp_url", order.notify_url));
                params.add(new BasicNameValuePair("user_id", order.uid));
                params.add(new BasicNameValuePair("server_id", order.zoneId));
                params.add(new BasicNameValuePair("amount", String.valueOf(order.total_fee)));
                // Several keys differ from doBuildOrder: the product name goes as productName here
                // but product_name there, the kuaishou id as kuaishou_channelid here but
                // ks_channel_id there, and role_id is sent whenever non-null here but only when
                // non-empty there. Each endpoint's own keys have to be kept when editing either
                // list.
                params.add(new BasicNameValuePair("productName", order.productName));
                params.add(new BasicNameValuePair("subject", order.subject));
                params.add(new BasicNameValuePair("game_money", String.valueOf(order.game_money)));
                params.add(new BasicNameValuePair("out_trade_no", order.cp_out_trade_no));
                params.add(new BasicNameValuePair("remark", order.extension_info));
                params.add(new BasicNameValuePair("order_no", order.bs_trade_no));
                // Like doBuildOrder, reads mUser.age directly, so a successful bind has to precede
                // this call.
                params.add(new BasicNameValuePair("age", String.valueOf(mUser.age)));
                if (!TextUtils.isEmpty(order.uo_product_id)){
                    params.add(new BasicNameValuePair("uo_product_id", order.uo_product_id));
                }
                // This query sends no role name, server names, currency, extension or role level,
                // and no risk_control_info, even when the OrderModel holds them.
                if(order.roleId != null)
                    params.add(new BasicNameValuePair("role_id", order.roleId));
                params.add(new BasicNameValuePair("channel_cp_id", order.channel_cp_id));
                params.add(new BasicNameValuePair("ali_creator", order.ali_creator));
                if(order.product_id != null)
                    params.add(new BasicNameValuePair("product_id", order.product_id));
                if(order.channel_token != null)
                    params.add(new BasicNameValuePair("channel_token", order.channel_token));
                if(order.samsung_appid != null)
                    params.add(new BasicNameValuePair("samsung_appid", order.samsung_appid));
                if(order.netease_pay_sdk_version != null)
                    params.add(new BasicNameValuePair("netease_pay_sdk_version", order.netease_pay_sdk_version));
                if(order.platformId != null) {
                    params.add(new BasicNameValuePair("platformId", order.platformId));
                    params.add(new BasicNameValuePair("subPatformId", order.subPatformId));
                }
                if (order.direct_mode != null) {
                    params.add(new BasicNameValuePair("direct_mode", order.direct_mode));
                }
                if (!TextUtils.isEmpty(order.jinli_user_id)) {
                    params.add(new BasicNameValuePair("jinli_user_id", order.jinli_user_id));
                }
                if(!TextUtils.isEmpty(order.kuaishou_channelid))
                    params.add(new BasicNameValuePair("kuaishou_channelid", order.kuaishou_channelid));

                if (!TextUtils.isEmpty(order.openid))
                    params.add(new BasicNameValuePair("openid", order.openid));

                if (!TextUtils.isEmpty(order.openkey))
                    params.add(new BasicNameValuePair("openkey", order.openkey));

                if (!TextUtils.isEmpty(order.pf))
                    params.add(new BasicNameValuePair("pf", order.pf));

                if (!TextUtils.isEmpty(order.pfkey))
                    params.add(new BasicNameValuePair("pfkey", order.pfkey));

                if (!TextUtils.isEmpty(order.channel_uid))
                    params.add(new BasicNameValuePair("channel_uid", order.channel_uid));

                if (!TextUtils.isEmpty(order.tencent_type)) {
                    params.add(new BasicNameValuePair("is_sandbox", getSandBoxValue()));
                    params.add(new BasicNameValuePair("tencent_type", order.tencent_type));
                }

                if (!TextUtils.isEmpty(order.payToken))
                    params.add(new BasicNameValuePair("pay_token", order.payToken));

                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                return resp;
            }
        }.Execute(0, Constants.httpList, "doQueryOrder");
    }

    /**
     * Creates an order on add.tencent.order with the login credentials passed as separate
     * arguments rather than read from the OrderModel; parseTencentOrderRsp fills order through
     * parseRsp and then sets tencent_success.
     */
    public static void doBuildTencentOrder(final Context context, final OrderModel order, final String openid, final String openKey,
                                           final String payToken, final String pf, final String pfkey, final String tencentLoginType) throws ObraTixProxyApiException {
        new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/add.tencent.order";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("order_sign", order.channel_sign));
                params.add(new BasicNameValuePair("notify_cp_url", order.notify_url));
                params.add(new BasicNameValuePair("user_id", order.uid));
                params.add(new BasicNameValuePair("server_id", order.zoneId));
                params.add(new BasicNameValuePair("amount", String.valueOf(order.total_fee)));
                params.add(new BasicNameValuePair("subject", order.subject));
                params.add(new BasicNameValuePair("out_trade_no", order.cp_out_trade_no));
                params.add(new BasicNameValuePair("remark", order.extension_info));

                params.add(new BasicNameValuePair("openid", openid));
                params.add(new BasicNameValuePair("openkey", openKey));
                params.add(new BasicNameValuePair("pay_token", payToken));

                params.add(new BasicNameValuePair("pf", pf));
                params.add(new BasicNameValuePair("pfkey", pfkey));
                params.add(new BasicNameValuePair("tencent_type", tencentLoginType));
                // is_sandbox is added unconditionally here, whereas doBuildOrder adds it only when
                // order.tencent_type is set.
                params.add(new BasicNameValuePair("is_sandbox", getSandBoxValue()));
                if (order.product_id != null)
                    params.add(new BasicNameValuePair("product_id", order.product_id));

                // The order's own product_id is sent when non-null and uo_product_id only when
                // non-empty; parseRsp may replace product_id on return with the server's
                // channel_product_id.
                if (!TextUtils.isEmpty(order.uo_product_id))
                    params.add(new BasicNameValuePair("uo_product_id", order.uo_product_id));
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                LogUtils.d(resp);
                parseTencentOrderRsp(resp, order);
                return null;
            }
        }.Execute(0, Constants.httpList, "doBuildTencentOrder");
    }

    /**
     * Reports the selected zone and role. Server errors wrapped as ObraTixProxyApiException are
     * dropped, so callers never learn whether the report was accepted.
     */
    public static void doNotifyZone(final Context context, final UserExtData userData, final User user) {
        // doRequest only builds and sends; the try below suppresses ObraTixProxyApiException from
        // Execute, while an unchecked exception, for example from a null roleInfo or serverInfo,
        // still reaches the caller.
        BSGameAuthOperation<String> p = new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/notify.zone";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("user_id", user.userID));
                params.add(new BasicNameValuePair("role_id", userData.roleInfo.id_str));
                params.add(new BasicNameValuePair("role_name", userData.roleInfo.name));
                // The server id is serverInfo.id passed through String.valueOf, and the role name
                // goes under role_name here but under role in doCreteRole.
                params.add(new BasicNameValuePair("server_id", String.valueOf(userData.serverInfo.id)));
                params.add(new BasicNameValuePair("server_name", userData.serverInfo.name));

                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                LogUtils.d(resp);
                return null;
            }
        };
        try {
            p.Execute(0, Constants.httpList, "doNotifyZone");
        } catch (ObraTixProxyApiException e) {
        }
    }

    /**
     * Reports role creation with the same fields as doNotifyZone except that the role name is sent
     * under "role"; the reply is not read, and only ObraTixProxyApiException from Execute is
     * suppressed.
     */
    public static void doCreteRole(final Context context, final UserExtData userData, final User user) {
        BSGameAuthOperation<String> p = new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/createrole";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("user_id", user.userID));
                params.add(new BasicNameValuePair("role_id", userData.roleInfo.id_str));
                params.add(new BasicNameValuePair("role", userData.roleInfo.name));
                params.add(new BasicNameValuePair("server_id", String.valueOf(userData.serverInfo.id)));
                params.add(new BasicNameValuePair("server_name", userData.serverInfo.name));

                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                return null;
            }
        };
        try {
            p.Execute(0, Constants.httpList, "doCreteRole");
        } catch (ObraTixProxyApiException e) {

        }
    }

    /**
     * Posts the amount to tencent.pay.m and returns the reply's result field through parseConsume:
     * the server's integer, -1 when result is absent or the body is malformed JSON, and an
     * exception for an empty or non-object body.
     */
    public static int consume(final Context context, final String openid, final String openKey, final String payToken, final String pf, final String pfkey,
                              final String amount, final String tencentLoginType) throws ObraTixProxyApiException {
        BSGameAuthOperation<Integer> p = new BSGameAuthOperation<Integer>() {
            @Override
            public Integer doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/tencent.pay.m";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("openid", openid));
                params.add(new BasicNameValuePair("openkey", openKey));
                params.add(new BasicNameValuePair("pay_token", payToken));
                params.add(new BasicNameValuePair("pf", pf));
                params.add(new BasicNameValuePair("pfkey", pfkey));
                // The amount goes under the key amt as the caller's string, without any conversion
                // or range check here.
                params.add(new BasicNameValuePair("amt", amount));
                params.add(new BasicNameValuePair("tencent_type", tencentLoginType));
                params.add(new BasicNameValuePair("is_sandbox", getSandBoxValue()));
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                LogUtils.d(resp);
                return parseConsume(resp);
            }
        };
        return p.Execute(0, Constants.httpList, "consume");
    }

    /**
     * 消耗米大师充值
     */
    public static int consume(final Context context, final String bs_order, final String openid, final String openKey, final String payToken,
                              final String pf, final String pfkey, final String amount, final String tencentLoginType) throws ObraTixProxyApiException {
        // Hits the same endpoint as the other consume overload but also sends order_no and reads
        // the reply through parseBalance, so it returns the balance field (0 when absent, -1 for
        // malformed JSON) rather than result; its Execute tag is "consume2".
        return new BSGameAuthOperation<Integer>() {
            @Override
            public Integer doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/tencent.pay.m";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("openid", openid));
                params.add(new BasicNameValuePair("openkey", openKey));
                params.add(new BasicNameValuePair("pay_token", payToken));
                params.add(new BasicNameValuePair("pf", pf));
                params.add(new BasicNameValuePair("pfkey", pfkey));
                params.add(new BasicNameValuePair("amt", amount));
                params.add(new BasicNameValuePair("tencent_type", tencentLoginType));
                params.add(new BasicNameValuePair("is_sandbox", getSandBoxValue()));
                params.add(new BasicNameValuePair("order_no", bs_order));

                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                LogUtils.d(resp);
                return parseBalance(resp);
            }
        }.Execute(0, Constants.httpList, "consume2");
    }

    /**
     * Sends presenttimes to tencent.present.m with the same credential and sandbox pairs as
     * consume, and returns parseBalance's reading of the reply.
     */
    public static int present(final Context context, final String openid, final String openKey, final String payToken, final String pf, final String pfkey,
                              final String presentTimes, final String tencentLoginType) throws ObraTixProxyApiException {
        BSGameAuthOperation<Integer> p = new BSGameAuthOperation<Integer>() {
            @Override
            public Integer doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/tencent.present.m";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("openid", openid));
                params.add(new BasicNameValuePair("openkey", openKey));
                params.add(new BasicNameValuePair("pay_token", payToken));
                params.add(new BasicNameValuePair("pf", pf));
                params.add(new BasicNameValuePair("pfkey", pfkey));
                params.add(new BasicNameValuePair("presenttimes", presentTimes));
                params.add(new BasicNameValuePair("tencent_type", tencentLoginType));
                params.add(new BasicNameValuePair("is_sandbox", getSandBoxValue()));
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                LogUtils.d(resp);
                return parseBalance(resp);
            }
        };
        return p.Execute(0, Constants.httpList, "present");
    }

    /**
     * Reads the balance from tencent.balance.m. The try below covers signing, sending and parsing,
     * so any exception raised there, including ObraTixProxyApiException from parseBalance, becomes
     * -1; a -1 from this method therefore cannot be told apart from a reply parseBalance could not
     * read.
     */
    public static int requestBalance(final Context context, final String openid, final String openKey, final String payToken, final String pf, final String pfkey,
                                     final String tencentLoginType) throws ObraTixProxyApiException {
        BSGameAuthOperation<Integer> p = new BSGameAuthOperation<Integer>() {
            @Override
            public Integer doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/tencent.balance.m";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("openid", openid));
                params.add(new BasicNameValuePair("openkey", openKey));
                params.add(new BasicNameValuePair("pay_token", payToken));
                params.add(new BasicNameValuePair("pf", pf));
                params.add(new BasicNameValuePair("pfkey", pfkey));
                params.add(new BasicNameValuePair("tencent_type", tencentLoginType));
                params.add(new BasicNameValuePair("is_sandbox", getSandBoxValue()));
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                try {
                    req.setEntity(createEntity(params));
                    String resp = HttpManager.executeForString(context, req);
                    LogUtils.d(resp);
                    return parseBalance(resp);
                } catch (Exception e) {
                    return -1;
                }
            }
        };
        return p.Execute(0, Constants.httpList, "requestBalance");
    }

    /**
     * 获取用户乙隐私协议
     */
    public static ProtocolModel getUserPrivacyProtocol(final Context context) throws ObraTixProxyApiException {
        return new BSGameAuthOperation<ProtocolModel>() {
            @Override
            public ProtocolModel doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                // version is fixed at "1"; the base list comes from
                // defaultQueryParamsForPrivacyProtocol, not defaultQueryParams.
                String url = baseUrl + "/api/client/privacy.url";
                List<BasicNameValuePair> params = defaultQueryParamsForPrivacyProtocol(context);
                params.add(new BasicNameValuePair("version", "1"));
                HttpPost post = new HttpPost(url);
                UONetUtil.addCommonHeaders(post);
                post.setEntity(createEntity(params));
                String result = HttpManager.executeForString(context, post);
                // parsePrivacyProtocol returns null for malformed JSON instead of throwing, so
                // this method can return null, while an empty body or a non-object reply throws.
                return parsePrivacyProtocol(result);
            }
        }.Execute(0, Constants.httpList, "userPrivacyProtocol");
    }

    /**
     * Binds the channel login to an account. On success parseOpenId fills user and the static
     * mUser used by later order calls.
     */
    public static void doGetBSOpenId(final Activity context, final UserParam user) throws ObraTixProxyApiException {
        // The bindSession event is tracked before any request is made, so it is recorded even when
        // the bind later fails.
        UOTrackUtil.trackLoginEvent("bindSession");
        new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/bind.session";
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                // getLoginParams also pushes user to CloudStorageUtil and BSWebContainer while
                // building the list, so both receive the parameters before the server has accepted
                // the bind.
                req.setEntity(createEntity(getLoginParams(context, user)));
                String resp = HttpManager.executeForString(context, req);
                // For code 86154 parseOpenId can call doGetBSOpenId again after verification,
                // nesting a second bind inside this one; the nested call clears temp_session_token
                // on its own success before this outer line runs.
                parseOpenId(context, resp, user);
                // Cleared only when parseOpenId returns normally, so a one-time token is not sent
                // on the next bind. If parsing throws, the token stays set on user.
                user.temp_session_token = null;
                return null;
            }
        }.Execute(0, Constants.httpList, "doGetBSOpenId");
    }

    /**
     * Reads one page of past purchases. This method is void, so the page comes back only through
     * model.purchaseHistories, which parseHistoryOrder fills from the reply's data field; the
     * caller chooses the page through model.nextPageToken.
     */
    public static void queryHistoryOrder(final Context context, final User user, final HistoryModel model) throws ObraTixProxyApiException, HttpException, IOException {
        new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/purchase/resume";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                // query_period and max_results go as decimal text, and page_token is added
                // whatever nextPageToken holds, while product_id is added only when non-empty.
                params.add(new BasicNameValuePair("query_period", String.valueOf(model.queryPeriod)));
                params.add(new BasicNameValuePair("page_token", model.nextPageToken));
                params.add(new BasicNameValuePair("max_results", String.valueOf(model.maxPesults)));
                if (!TextUtils.isEmpty(model.productId))
                    params.add(new BasicNameValuePair("product_id", model.productId));
                params.add(new BasicNameValuePair("user_id", user.userID));
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                return parseHistoryOrder(resp, model);
            }
        }.Execute(0, Constants.httpList, "queryHistoryOrder");
    }

    /**
     * Requests channel login parameters and returns the two-element array from
     * parseSamsungLoginParams: index 0 is login_params and index 1 is c_time as decimal text.
     */
    public static String[] getSamsungLoginParams(final Activity context, final String samsung_appid, final String channelSdkVersion, final String packageName) throws ObraTixProxyApiException {
        return new BSGameAuthOperation<String[]>() {
            @Override
            public String[] doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/samsung.login.params";
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("samsung_appid", samsung_appid));
                params.add(new BasicNameValuePair("channel_sdk_version", channelSdkVersion));
                params.add(new BasicNameValuePair("package_name", packageName));
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                return parseSamsungLoginParams(resp);
            }
        }.Execute(0, Constants.httpList, "getSamsungLoginParams");
    }

    /**
     * Posts the order numbers, the signature and the signed content to pay/hms/callback. parseCode
     * throws on any missing or non-zero code, so whenever this method returns normally its value
     * is -1.
     */
    public static int huaweiCashier(final Context context, final String biliOrderNo, final String channelOrderNo,
                                    final String sign, final String signContent) throws ObraTixProxyApiException {
        return new BSGameAuthOperation<Integer>() {
            @Override
            public Integer doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/pay/hms/callback";
                LogUtils.i("huaweiCashier bili_order_no = " + biliOrderNo);
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("bili_order_no", biliOrderNo));
                params.add(new BasicNameValuePair("channel_order_no", channelOrderNo));
                params.add(new BasicNameValuePair("huawei_sign", sign));
                params.add(new BasicNameValuePair("sign_content", signContent));

                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                LogUtils.d(req.getURI().toString());
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                LogUtils.d(resp);
                return parseCode(resp);
            }
        }.Execute(0, Constants.httpList, "consume");
    }

    /**
     * 申请账号注销
     */
    public static Bundle applyUnregisterAccount(Activity activity, String user_token) throws ObraTixProxyApiException {
        // Returns the Bundle from parseApplyUnregisterAccount, holding voucher_no, tips and
        // closeTime on code 0, or null for any other code or malformed JSON; only an empty or
        // non-object reply throws.
        return new BSGameAuthOperation<Bundle>() {
            @Override
            public Bundle doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/account/close/apply";
                List<BasicNameValuePair> params = defaultQueryParams(activity);
                params.add(new BasicNameValuePair("user_token", user_token));
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(activity, req);
                return parseApplyUnregisterAccount(resp);
            }
        }.Execute(0, Constants.httpList, "applyUnregisterAccount");
    }

    /**
     * 撤销账号注销申请
     */
    public static boolean cancelApplyUnregisterAccount(Activity activity, String user_token) throws ObraTixProxyApiException {
        // Posts user_token to account/close/cancel and returns the parsed boolean; an empty or
        // non-object reply throws instead of returning false.
        return new BSGameAuthOperation<Boolean>() {
            @Override
            public Boolean doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/account/close/cancel";
                List<BasicNameValuePair> params = defaultQueryParams(activity);
                params.add(new BasicNameValuePair("user_token", user_token));
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(activity, req);
                return parseCancelUnregisterAccount(resp);
            }
        }.Execute(0, Constants.httpList, "cancelApplyUnregisterAccount");
    }

    /**
     * 账号注销初始化
     */
    public static String initUnregisterAccount(Activity activity, String user_token) throws ObraTixProxyApiException {
        // Posts user_token to account/close/init and returns the tips text from the reply's data
        // object, "" when there is none.
        return new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                String url = baseUrl + "/api/client/account/close/init";
                List<BasicNameValuePair> params = defaultQueryParams(activity);
                params.add(new BasicNameValuePair("user_token", user_token));
                HttpPost req = new HttpPost(url);
                UONetUtil.addCommonHeaders(req);
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(activity, req);
                String tips = parseInitUnregisterAccount(resp);
                LogUtils.i("tips");
                return tips;
            }
        }.Execute(0, Constants.httpList, "initUnregisterAccount");
    }


    /**
     * The player's messages: the reply's data (list, newest first) as JSON text.
     */
    public static String fetchUserMessages(final Context context, final String user_token) throws ObraTixProxyApiException {
        return new BSGameAuthOperation<String>() {
            @Override
            public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                List<BasicNameValuePair> params = defaultQueryParams(context);
                params.add(new BasicNameValuePair("user_token", user_token));
                // The user_token pair is added after the defaults and before createEntity, so it
                // is covered by whatever addSign does to the list.
                HttpPost req = new HttpPost(baseUrl + "/api/client/user/messages");
                UONetUtil.addCommonHeaders(req);
                req.setEntity(createEntity(params));
                String resp = HttpManager.executeForString(context, req);
                try {
                    JSONObject jsonObject = checkIsJSONObject(resp);
                    // A missing code counts as 1, so only an explicit 0 passes; otherwise the
                    // server message, "invalid response" by default, is thrown with the code.
                    // Example: {"code":0,"data":{"list":[]}} returns the text {"list":[]}, and
                    // {"code":0} returns "{}".
                    int code = jsonObject.optInt("code", 1);
                    if (code != 0) {
                        throw new ObraTixProxyApiException(code, jsonObject.optString("message", "invalid response"));
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    return data == null ? "{}" : data.toString();
                } catch (JSONException e) {
                    throw new ObraTixProxyApiException(e);
                }
            }
        }.Execute(0, Constants.httpList, "fetchUserMessages");
    }

    /**
     * Turns a reply body into a JSONObject for the config and messages calls. Example: "" throws
     * "Response is empty"; "[1]" parses to a JSONArray and throws "Json resolve error"; "null"
     * yields JSONObject.NULL, which is not a JSONObject, and throws the same; malformed text such
     * as "{" raises JSONException from the tokenizer, which is left to the caller.
     */
    public static JSONObject checkIsJSONObject(String json) throws JSONException, ObraTixProxyApiException {
        if (TextUtils.isEmpty(json)) {
            throw new ObraTixProxyApiException("Response is empty");
        }
        Object JSONResponse = new JSONTokener(json).nextValue();
        if (JSONResponse != null && JSONResponse instanceof JSONObject) {
            return (JSONObject)JSONResponse;
        } else {
            throw new ObraTixProxyApiException("Json resolve error");
        }
    }

    /**
     * Variant without device info, used by every call that does not need bd_info.
     */
    private static List<BasicNameValuePair> defaultQueryParams(Context context) {
        return defaultQueryParams(context, null);
    }

    /**
     * Builds a new mutable LinkedList on each call, so every endpoint can append its own pairs
     * without touching another request's list. BSGameInfo and DeviceUtil values are read at build
     * time, so a change between calls shows up in the next request.
     */
    private static List<BasicNameValuePair> defaultQueryParams(Context context, String bdInfo) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("oaid", BSGameInfo.getInstance().oaid));
        params.add(new BasicNameValuePair("cp_id", BSGameInfo.getInstance().cpId));
        params.add(new BasicNameValuePair("app_id", BSGameInfo.getInstance().appId));
        params.add(new BasicNameValuePair("channel_id", BSGameInfo.getInstance().channelId));
        String udid = DeviceUtil.getInstance(context).getUdid();


        // A udid that is null, empty or the literal text "null" is sent as an empty value, so the
        // udid pair is present on every request. Example: getUdid() returning "null" sends udid
        // with no value.
        params.add(new BasicNameValuePair("udid", TextUtils.isEmpty(udid) || "null".equals(udid) ? "" : udid));
        params.add(new BasicNameValuePair("channel_sdk_type", Constants.CHANNEL_SDK_TYPE));
        // The same sdk_version literal is repeated in defaultQueryParamsForPrivacyProtocol.
        params.add(new BasicNameValuePair("sdk_version", "3.6.6"));
        // bd_info is added only for a non-empty bdInfo: the one-argument overload passes null, and
        // an empty getDeviceInfo result is skipped the same way.
        if (!TextUtils.isEmpty(bdInfo)) {
            LogUtils.i("-oo5");
            LogUtils.i("3.3.7:bd===>" + bdInfo);
            params.add(new BasicNameValuePair("bd_info", bdInfo));
        } else {
            LogUtils.i("3.3.7:bd===>empty");
        }
        params.add(new BasicNameValuePair("bd_id", DeviceUtil.getInstance(context).getBdid(ValueType.CACHE)));
        params.add(new BasicNameValuePair("oldBuvid", DeviceUtil.getInstance(context).getBuvidV1(ValueType.CACHE)));
        params.add(new BasicNameValuePair("curBuvid", DeviceUtil.getInstance(context).getBuvidV2(ValueType.CACHE)));
        if(BSGameInfo.getInstance().channelSdkVersion != null)
            params.add(new BasicNameValuePair("channel_sdk_version", BSGameInfo.getInstance().channelSdkVersion));       //sdk版本号
        // The timestamp is milliseconds from System.currentTimeMillis, taken when the list is
        // built rather than when the request is sent.
        params.add(new BasicNameValuePair("timestamp", "" + System.currentTimeMillis()));
        return params;
    }

    /**
     * Reduced base list for the privacy endpoint: the same cp, app and channel fields,
     * sdk_version, optional channel_sdk_version and timestamp, but no oaid, udid, bd_info, bd_id
     * or buvid values.
     */
    private static List<BasicNameValuePair> defaultQueryParamsForPrivacyProtocol(Context context) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cp_id", BSGameInfo.getInstance().cpId));
        params.add(new BasicNameValuePair("app_id", BSGameInfo.getInstance().appId));
        params.add(new BasicNameValuePair("channel_id", BSGameInfo.getInstance().channelId));
        params.add(new BasicNameValuePair("channel_sdk_type", Constants.CHANNEL_SDK_TYPE));
        params.add(new BasicNameValuePair("sdk_version", "3.6.6"));
        if(BSGameInfo.getInstance().channelSdkVersion != null)
            params.add(new BasicNameValuePair("channel_sdk_version", BSGameInfo.getInstance().channelSdkVersion));       //sdk版本号
        params.add(new BasicNameValuePair("timestamp", "" + System.currentTimeMillis()));
        return params;
    }

    /**
     * Builds the bind.session body from UserParam. Device info is attached under the same
     * BD_INFO_CALL_TIME rule as activation, and most channel fields are guarded by a null check
     * only, so an empty string is still sent.
     */
    public static List<BasicNameValuePair> getLoginParams(Context context, UserParam user) {
        List<BasicNameValuePair> p;
        if (BSUploadDeviceInfoTask.BD_INFO_CALL_TIME < 1) {
            p = defaultQueryParams(context, DeviceUtil.getInstance(context).getDeviceInfo());
        } else {
            p = defaultQueryParams(context);
        }
        // auth_info_type, auth_info, auth_stats and age are always added, whatever the channel;
        // the remaining pairs depend on which fields the caller filled.
        p.add(new BasicNameValuePair("auth_info_type", user.auth_info_type));
        p.add(new BasicNameValuePair("auth_info", user.auth_info));
        p.add(new BasicNameValuePair("auth_stats", String.valueOf(user.auth_stats)));

        if (null != user.channelUID) {
            p.add(new BasicNameValuePair("channel_user_id", user.channelUID));
        }

        if (null != user.channelToken) {
            p.add(new BasicNameValuePair("channel_token", user.channelToken));
        }

        if (null != user.channelUName) {
            p.add(new BasicNameValuePair("channel_username", user.channelUName));
        }
        if (null != user.extra) {
            p.add(new BasicNameValuePair("extra", user.extra));
        }
        p.add(new BasicNameValuePair("age", String.valueOf(user.age)));

        if (null != user.tencentLoginType) {
            p.add(new BasicNameValuePair("tencent_type", user.tencentLoginType));
        }

        if (null != user.ip) {
            p.add(new BasicNameValuePair("ip", user.ip));
        }
        if (null != user.machine_id) {
            p.add(new BasicNameValuePair("machineid", user.machine_id));
        }
        if (null != user.pps_sign) {
            p.add(new BasicNameValuePair("pps_sign", user.pps_sign));
        }
        if (null != user.pps_timestamp) {
            p.add(new BasicNameValuePair("pps_timestamp", user.pps_timestamp));
        }

        if (null != user.kugou_timestamp) {
            p.add(new BasicNameValuePair("kugou_timestamp", user.kugou_timestamp));
        }

        if (null != user.nubia_game_id) {
            p.add(new BasicNameValuePair("nubia_game_id", user.nubia_game_id));
        }

        if (user.platformId != null) {
            p.add(new BasicNameValuePair("platformId", user.platformId));
            p.add(new BasicNameValuePair("subPatformId", user.subPatformId));
        }

        if (user.ouwan_timestamp != null) {
            p.add(new BasicNameValuePair("ouwan_timestamp", user.ouwan_timestamp));
        }

        // In this class temp_session_token is set only on parseOpenId's 86154 path and cleared by
        // doGetBSOpenId after a bind returns normally, so an ordinary login omits it and only logs
        // that fact.
        if (null != user.temp_session_token) {
            p.add(new BasicNameValuePair("temp_session_token", user.temp_session_token));
        } else {
            LogUtils.i("3317:temp_session_token为空，不添加");
        }

        // When kaopu_info exists all ten kaopu_* pairs are added together, each value taken as is.
        if(null != user.kaopu_info) {
            p.add(new BasicNameValuePair("kaopu_openid", user.kaopu_info.openid));
            p.add(new BasicNameValuePair("kaopu_tag", user.kaopu_info.tag));
            p.add(new BasicNameValuePair("kaopu_tagid", user.kaopu_info.tagid));
            p.add(new BasicNameValuePair("kaopu_appid", user.kaopu_info.appid));
            p.add(new BasicNameValuePair("kaopu_channelkey", user.kaopu_info.channelKey));
            p.add(new BasicNameValuePair("kaopu_r", user.kaopu_info.r));
            p.add(new BasicNameValuePair("kaopu_devicetype",user.kaopu_info.devicetype));
            p.add(new BasicNameValuePair("kaopu_imei",user.kaopu_info.imei));
            p.add(new BasicNameValuePair("kaopu_sign", user.kaopu_info.sign));
            p.add(new BasicNameValuePair("kaopu_auth_url", user.kaopu_info.url));
        }
        if(user.huawei_timestamp != null) {
            p.add(new BasicNameValuePair("huawei_timestamp", user.huawei_timestamp));
        }
        if(user.oppo_ssoid != null) {
            p.add(new BasicNameValuePair("oppo_ssoid", user.oppo_ssoid));
        }
        if(user.quickSDK_channel_id != null) {
            p.add(new BasicNameValuePair("quickSDK_channel_id", user.quickSDK_channel_id));
        }
        if(user.kuaikan_deviceLogin != null) {
            p.add(new BasicNameValuePair("kuaikan_deviceLogin", user.kuaikan_deviceLogin));
        }
        if(user.samsungSignValue != null) {
            p.add(new BasicNameValuePair("samsung_signValue", user.samsungSignValue));
        }
        if(user.lyg_agentgame != null) {
            p.add(new BasicNameValuePair("lyg_agentgame", user.lyg_agentgame));
        }
        if(user.lyg_url != null) {
            p.add(new BasicNameValuePair("lyg_url", user.lyg_url));
        }
        if(user.jrtt_user_type != null) {
            p.add(new BasicNameValuePair("jrtt_user_type", user.jrtt_user_type));
        }
        if (user.toutiao_open_id != null) {
            p.add(new BasicNameValuePair("toutiao_open_id", user.toutiao_open_id));
        }
        if (user.level != null) {
            p.add(new BasicNameValuePair("level", user.level));
        }
        if (user.hf_channel != null) {
            p.add(new BasicNameValuePair("hf_channel", user.hf_channel));
        }
        if (user.hf_sid != null) {
            p.add(new BasicNameValuePair("hf_sid", user.hf_sid));
        }
        // hf_sdk_version is sent under the channel_sdk_version key; pairs are appended, not
        // replaced, so the list can then hold this pair besides the one defaultQueryParams added
        // from BSGameInfo.channelSdkVersion.
        if (user.hf_sdk_version != null) {
            p.add(new BasicNameValuePair("channel_sdk_version", user.hf_sdk_version));
        }

        // For channelId "28", channel_sdk_version is appended again from BSGameInfo whatever its
        // value, so that key may occur more than once in the body.
        if("28".equals(BSGameInfo.getInstance().channelId)) {
            LogUtils.d("KP::");
            p.add(new BasicNameValuePair("channel_sdk_version", BSGameInfo.getInstance().channelSdkVersion));
        }
        if (user.wegame_open_id != null) {
            p.add(new BasicNameValuePair("wegame_open_id", user.wegame_open_id));
        }

        // 同步UserParam到云存档
        CloudStorageUtil.getInstance().syncUserParam(user);
        // 同步UserParam到Web容器
        BSWebContainer.getInstance().syncUserParam(user);
        // The two sync calls above run each time the list is built, before any request is sent, so
        // they receive the user's values whether or not the bind succeeds.
        return p;
    }

    /**
     * All signed requests go through here: SignUtils.addSign receives the finished list, and the
     * entity is then encoded from that list in UTF-8, so whatever addSign adds or changes is part
     * of the body. updateDeviceInfo builds its entity directly and skips this step.
     */
    private static UrlEncodedFormEntity createEntity(List<BasicNameValuePair> params) throws UnsupportedEncodingException {
        SignUtils.addSign(params);
        return new UrlEncodedFormEntity(params, "utf-8");
    }

    /**
     * 解析用户隐私协议
     */
    private static ProtocolModel parse(String responseJson) throws ObraTixProxyApiException {

        // Reads the same fields as parsePrivacyProtocol except uo_push_setting and code. An empty
        // body or a non-object reply throws; malformed JSON is printed and yields null. Example:
        // {"agreement_version":3} gives version 3, every switch 0 and an empty privacy URL, since
        // optInt and optString fall back to 0 and "".
        if (TextUtils.isEmpty(responseJson))
            throw new ObraTixProxyApiException("empty response");

        ProtocolModel protocolModel = null;
        try {
            Object JSONResponse = new JSONTokener(responseJson).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) JSONResponse;
                String url = jsonObject.optString("privacy_url");
                int agreementVersion = jsonObject.optInt("agreement_version");
                int privacyUrlSwitch = jsonObject.optInt("privacy_url_switch");
                int userUrlSwitch = jsonObject.optInt("user_url_switch");
                int privacyPopSwitch = jsonObject.optInt("privacy_pop_switch");
                int userPopSwitch = jsonObject.optInt("user_pop_switch");
                int reminderPopSwitch = jsonObject.optInt("reminder_pop_switch");

                protocolModel = new ProtocolModel();
                protocolModel.setPrivacyUrl(url);
                protocolModel.setProtocolVersion(agreementVersion);
                protocolModel.setPrivacySwitch(privacyUrlSwitch);
                protocolModel.setUserAgreementSwitch(userUrlSwitch);
                protocolModel.setPrivacyPopSwitch(privacyPopSwitch);
                protocolModel.setUserPopSwitch(userPopSwitch);
                protocolModel.setReminderPopSwitch(reminderPopSwitch);

            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return protocolModel;
    }

    /**
     * 解析用户隐私协议（含推送设置与返回码）
     */
    private static ProtocolModel parsePrivacyProtocol(String responseJson) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(responseJson))
            throw new ObraTixProxyApiException("empty response");

        ProtocolModel protocolModel = null;
        try {
            Object JSONResponse = new JSONTokener(responseJson).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) JSONResponse;
                String url = jsonObject.optString("privacy_url");
                int agreementVersion = jsonObject.optInt("agreement_version");
                int privacyUrlSwitch = jsonObject.optInt("privacy_url_switch");
                int userUrlSwitch = jsonObject.optInt("user_url_switch");
                int privacyPopSwitch = jsonObject.optInt("privacy_pop_switch");
                int userPopSwitch = jsonObject.optInt("user_pop_switch");
                int reminderPopSwitch = jsonObject.optInt("reminder_pop_switch");
                int uoPushSetting = jsonObject.optInt("uo_push_setting");
                // code defaults to 0 here, unlike the order and login parsers that default to 1,
                // and it is stored on the model rather than thrown, so a reply without code reads
                // as code 0 to a caller checking it.
                int code = jsonObject.optInt("code", 0);

                protocolModel = new ProtocolModel();
                protocolModel.setPrivacyUrl(url);
                protocolModel.setProtocolVersion(agreementVersion);
                protocolModel.setPrivacySwitch(privacyUrlSwitch);
                protocolModel.setUserAgreementSwitch(userUrlSwitch);
                protocolModel.setPrivacyPopSwitch(privacyPopSwitch);
                protocolModel.setUserPopSwitch(userPopSwitch);
                protocolModel.setReminderPopSwitch(reminderPopSwitch);
                protocolModel.setUoPushSetting(uoPushSetting);
                protocolModel.setCode(code);

            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
        } catch (JSONException e) {
            // On malformed JSON the exception is only printed and protocolModel is still null,
            // which getUserPrivacyProtocol passes on to its caller.
            e.printStackTrace();
        }
        return protocolModel;
    }


    /**
     * Checks only that the body is a JSON object and returns 0; malformed JSON is swallowed and
     * also returns 0, while an empty body or a non-object reply throws.
     */
    private static int parseOrderRsp(String responseJson) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(responseJson))
            throw new ObraTixProxyApiException("empty response");

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(responseJson).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
        } catch (JSONException e) {
        }
        return 0;
    }

    /**
     * Fills order from an add.pay.order reply. parseRsp runs first and throws on a missing or
     * non-zero code before any field is touched; the channel strings that follow are then
     * overwritten on every accepted reply, with "" for keys the reply lacks.
     */
    private static void parseOrderRsp(String responseJson, OrderModel order) throws ObraTixProxyApiException {
        if (TextUtils.isEmpty(responseJson))
            throw new ObraTixProxyApiException("empty response");

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(responseJson).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            parseRsp(order, jsonObject);
            order.vivo_accesskey = jsonObject.optString("vivo_accessKey");
            order.vivo_trans_no = jsonObject.optString("vivo_orderNumber");
            order.jinli_submit_time = jsonObject.optString("jinli_submit_time");
            order.jinli_order_info = jsonObject.optString("jinli_order_info");
            order.meizu_createTime = jsonObject.optString("meizu_create_time");
            order.meizu_sign = jsonObject.optString("meizu_sign");
            order.anzhi_orderJsonData = jsonObject.optString("anzhi_orderJsonData");
            order.uc_sign = jsonObject.optString("uc_sign");
            order.fan_sign = jsonObject.optString("fan_sign");
            order.kuaikan_trans_data = jsonObject.optString("kuaikan_trans_data");
            order.kuaikan_sign = jsonObject.optString("kuaikan_sign");
            order.samsung_order_params = jsonObject.optString("samsung_order_params");
            order.netease_pay_url = jsonObject.optString("netease_pay_url");
            order.meitu_pay_info = jsonObject.optString("meitu_pay_info");

            // channel_sign, already set by parseRsp, is replaced by url_params when that is
            // non-empty. Example: {"channel_sign":"a","url_params":"b"} leaves "b"; without
            // url_params it stays "a".
            if (!TextUtils.isEmpty(jsonObject.optString("url_params", "")))
                order.channel_sign = jsonObject.optString("url_params");
            else
                order.channel_sign = jsonObject.optString("channel_sign");

            // tencent_success is updated only when ysdk_type is present: true for result 0, false
            // for any other value or a missing result, which defaults to -1.
            if (!TextUtils.isEmpty(jsonObject.optString("ysdk_type", ""))) {
                order.ysdk_type = jsonObject.optString("ysdk_type");
                order.tencent_success = (jsonObject.optInt("result", -1) == 0);

            }

            // These four keep the order's previous value when the reply omits them or sends "",
            // unlike the unconditional optString assignments above.
            if (!TextUtils.isEmpty(jsonObject.optString("douyin_pay_sdk_param", ""))) {
                order.douyin_pay_sdk_param = jsonObject.optString("douyin_pay_sdk_param");
            }
            if (!TextUtils.isEmpty(jsonObject.optString("sign", ""))) {
                order.sign = jsonObject.optString("sign");
            }
            if (!TextUtils.isEmpty(jsonObject.optString("user_ip", ""))) {
                order.user_ip = jsonObject.optString("user_ip");
            }
            if (!TextUtils.isEmpty(jsonObject.optString("extension", ""))) {
                order.extension = jsonObject.optString("extension");
            }

        } catch (JSONException e) {
            // Only JSONException is wrapped here; ObraTixProxyApiException from parseRsp and the
            // envelope check pass through with their own code and message.
            throw new ObraTixProxyApiException(e);
        }

    }

    /**
     * Same envelope checks as parseOrderRsp, then parseRsp; tencent_success is set on every
     * accepted reply here, true only for result 0.
     */
    private static void parseTencentOrderRsp(String responseJson, OrderModel order) throws ObraTixProxyApiException {
        if (TextUtils.isEmpty(responseJson))
            throw new ObraTixProxyApiException("empty response");

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(responseJson).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            parseRsp(order, jsonObject);
            order.tencent_success = (jsonObject.optInt("result", -1) == 0);

        } catch (JSONException e) {
            throw new ObraTixProxyApiException(e);
        }

    }

    /**
     * Shared reader for order replies. A missing code counts as 1 and throws with the server
     * message, "invalid response" by default, so only an explicit 0 passes. The later has() checks
     * keep the previous total_fee, subject and productName when the reply lacks those keys.
     */
    private static void parseRsp(OrderModel order, JSONObject jsonObject) throws ObraTixProxyApiException {
        int code = jsonObject.optInt("code", 1);
        if (code != 0) {
            String message = jsonObject.optString("message", "invalid response");
            throw new ObraTixProxyApiException(code, message);
        }
        order.bs_trade_no = jsonObject.optString("order_no");
        order.return_url = jsonObject.optString("return_url");
        order.notify_url = jsonObject.optString("notify_url");
        order.extension_info = jsonObject.optString("remark");
        order.product_id = jsonObject.optString("product_id");
        order.extral_info = jsonObject.optString("extral_info");
        order.channel_product_id = jsonObject.optString("channel_product_id");
        order.channel_money = jsonObject.optString("channel_money");
        order.channel_sign = jsonObject.optString("channel_sign");
        order.create_timeStamp = jsonObject.optString("create_timestamp");
        if (jsonObject.has("amount")) {
            // amount has to be integer text: "600" becomes 600, while "6.00" or "" makes
            // Integer.parseInt throw NumberFormatException, which is not a JSONException and so is
            // not wrapped by the calling parsers.
            order.total_fee = Integer.parseInt(jsonObject.optString("amount"));
        }
        if (jsonObject.has("subject")) {
            order.subject = jsonObject.optString("subject");
        }
        if (jsonObject.has("product_name")) {
            order.productName = jsonObject.optString("product_name");
        }
        // product_id was set from "product_id" above; a present channel_product_id overwrites it.
        // Example: {"product_id":"p1","channel_product_id":"c1"} leaves both product_id and
        // channel_product_id as "c1".
        if (jsonObject.has("channel_product_id")) {
            order.product_id = jsonObject.optString("channel_product_id");
        }

    }

    /**
     * Returns the integer result field, -1 when it is absent; malformed JSON also returns -1,
     * whereas an empty body or a non-object reply throws. Example: {"result":0} returns 0.
     */
    private static int parseConsume(String responseJson) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(responseJson)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(responseJson).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            return jsonObject.optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    private static String parseHistoryOrder(String responseJson, HistoryModel hModel) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(responseJson)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(responseJson).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            // data has to exist: getString throws JSONException for a missing key, which the catch
            // below wraps as ObraTixProxyApiException.
            String data = jsonObject.getString("data");
            LogUtils.i("parseHistoryOrder-1");
            // The model is updated before the code check, so a reply with a non-zero code still
            // leaves its data in purchaseHistories while the call throws.
            hModel.purchaseHistories = data;
            LogUtils.i("parseHistoryOrder-2");
            int code = jsonObject.optInt("code", 1);
            if (code != 0) {
                String message = jsonObject.optString("message", "invalid response");
                throw new ObraTixProxyApiException(code, message);
            }
            LogUtils.i("parseHistoryOrder-3");
            return data;
        } catch (JSONException e) {
            throw new ObraTixProxyApiException(e);
        }
    }

    /**
     * Throws with the server's message for any non-zero code, where a missing code counts as 1,
     * and for a reply that is not JSON. A zero code returns -1.
     */
    private static int parseCode(String responseJson) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(responseJson)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(responseJson).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            int code = jsonObject.optInt("code", 1);
            if (code != 0) {
                String message = jsonObject.optString("message", "invalid response");
                throw new ObraTixProxyApiException(code, message);
            }
        } catch (JSONException e) {
            throw new ObraTixProxyApiException(e);
        }
        return -1;
    }

    /**
     * Returns balance through optInt, so a missing or non-numeric balance gives 0, malformed JSON
     * gives -1, and an empty or non-object body throws. Example: {"balance":120} returns 120, and
     * {"code":1} returns 0 because the code is not checked.
     */
    private static int parseBalance(String responseJson) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(responseJson))
            throw new ObraTixProxyApiException("empty response");

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(responseJson).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            return jsonObject.optInt("balance");
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * The catch wraps every exception, including the coded ObraTixProxyApiException thrown just
     * above, in a new ObraTixProxyApiException.
     */
    private static String[] parseSamsungLoginParams(String json) throws ObraTixProxyApiException {

        String[] result;
        if (TextUtils.isEmpty(json)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(json).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            int code = jsonObject.optInt("code", 1);
            if (code != 0) {
                String message = jsonObject.optString("message", "invalid response");
                throw new ObraTixProxyApiException(code, message);
            }
            // c_time is read with optLong and turned into text, so a missing c_time gives "0".
            // Example: {"code":0,"login_params":"x","c_time":12345} yields {"x","12345"}.
            result = new String[]{jsonObject.optString("login_params"), String.valueOf(jsonObject.optLong("c_time"))};
        } catch (Exception e) {
            throw new ObraTixProxyApiException(e);
        }
        return result;
    }

    /**
     * Reads the bind.session reply into user. Codes 500101, 500100 and any other non-zero code
     * throw, with a missing code counting as 1; code 86154 starts a verification flow that can end
     * in a nested bind; code 0 copies the identity fields and finally assigns user to mUser.
     */
    private static void parseOpenId(Activity activity, String json, UserParam user) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(json)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(json).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            int code = jsonObject.optInt("code", 1);



            // For code 500101 the account_close_info details and any user_token are copied into
            // user before the throw, so a caller catching the exception with this code can still
            // read apply_time, close_time, server_time, tips and user_token from the same
            // UserParam.
            if (code == 500101){
                JSONObject accountInfo = jsonObject.optJSONObject("account_close_info");
                if (null != accountInfo) {
                    long apply_time = accountInfo.optLong("apply_time");
                    long close_time = accountInfo.optLong("close_time");
                    long server_time = accountInfo.optLong("server_time");
                    String tips = accountInfo.optString("tips");
                    user.apply_time = apply_time;
                    user.close_time = close_time;
                    user.server_time = server_time;
                    user.tips = tips;
                }
                String user_token = jsonObject.optString("user_token");
                if (!TextUtils.isEmpty(user_token)) {
                    user.user_token = user_token;
                }
                String message = jsonObject.optString("message", "账号注销申请中");
                throw new ObraTixProxyApiException(code, message);
            }else if (code == 500100){
                String message = jsonObject.optString("message", "invalid response");
                throw new ObraTixProxyApiException(code, message);
            }else if (code == 86154){
                // 风控拦截：验证通过后用临时会话重新登录
                JSONObject data = jsonObject.optJSONObject("data");
                // verify_url is looked up at the top level first and inside data only when the
                // top-level value is empty. Example: {"code":86154,"data":{"verify_url":"u"}} uses
                // "u".
                String simulatorUrl = jsonObject.optString("verify_url", "");
                if (simulatorUrl.isEmpty() && data != null) {
                    simulatorUrl = data.optString("verify_url", "");
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("verify_url", simulatorUrl);
                params.put("code", "86154");
                // trigger_kickout is reported before the URL is checked, so it is logged even for
                // a reply without verify_url, which then throws with the server message.
                Track.getInstance().reportCustomEvent(true, "kickout", "trigger_kickout", "", "1", params);
                if (simulatorUrl.isEmpty()) {
                    String message = jsonObject.optString("message", "invalid response");
                    throw new ObraTixProxyApiException(code, message);
                }
                String kickoutResult = "";
                // The result of CommonRisk.waitForRisk is used directly on this thread; any
                // Throwable it raises is printed and leaves kickoutResult empty, which the next
                // check turns into a kickout_json_error event and a coded exception.
                try {
                    kickoutResult = CommonRisk.waitForRisk(activity, code + "", simulatorUrl);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(kickoutResult)) {
                    Track.getInstance().reportCustomEvent(true, "kickout", "kickout_json_error", "", "1", new HashMap<>());
                    String message = jsonObject.optString("message", "invalid response");
                    throw new ObraTixProxyApiException(code, message);
                }
                try {
                    // The verification result has to parse as a JSON object; its
                    // temp_session_token, "" when absent, is stored on user and sent by the nested
                    // doGetBSOpenId. If that nested bind throws ObraTixProxyApiException, the
                    // JSONException handler below does not catch it, so it leaves this method and
                    // the relogin event is not reported.
                    JSONObject riskJson = new JSONObject(kickoutResult);
                    String tempSessionToken = riskJson.optString("temp_session_token");
                    user.temp_session_token = tempSessionToken;
                    ObraTixProxyApi.doGetBSOpenId(activity, user);
                    HashMap<String, String> relogParams = new HashMap<>();
                    relogParams.put("kickout_result", kickoutResult);
                    relogParams.put("temp_session_token", tempSessionToken);
                    relogParams.put("uid", user.userID != null ? user.userID : "");
                    Track.getInstance().reportCustomEvent(true, "kickout", "kickout_relogin", "", "1", relogParams);
                    // Returns normally, so the outer doGetBSOpenId clears temp_session_token and
                    // ends as a success, with user and mUser already filled by the nested bind.
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Track.getInstance().reportCustomEvent(true, "kickout", "kickout_json_error", "", "1", new HashMap<>());
                    String message = jsonObject.optString("message", "invalid response");
                    throw new ObraTixProxyApiException(code, message);
                }
            } else if (code != 0) {
                String message = jsonObject.optString("message", "invalid response");
                throw new ObraTixProxyApiException(code, message);
            }

            // age and auth_stats are read only when age is present, and then with getInt, so a
            // reply with age but without auth_stats throws JSONException, wrapped by the catch
            // below.
            if (jsonObject.has("age")) {
                user.age = jsonObject.getInt("age");
                user.auth_stats = jsonObject.getInt("auth_stats");
            }
            String user_id = jsonObject.optString("user_id");
            String channel_user_id = jsonObject.optString("channel_user_id");
            user.userID = user_id;
            // A channelUID the caller already set is kept; the server's channel_user_id fills it
            // only when empty, while hf_verified_uid and toutiao_channel_uid take any non-empty
            // server value.
            if (TextUtils.isEmpty(user.channelUID)) {
                user.channelUID = channel_user_id;
            }

            if (!TextUtils.isEmpty(channel_user_id)) {
                user.hf_verified_uid = channel_user_id;
            }

            if (!TextUtils.isEmpty(channel_user_id)) {
                user.toutiao_channel_uid = channel_user_id;
            }

            // session_id and channel_id are assigned unconditionally, so a reply without them
            // writes "" over earlier values.
            user.sessionid = jsonObject.optString("session_id");
            user.channelID = jsonObject.optString("channel_id");

            // These optional tokens and ids replace the user's values only when the reply carries
            // a non-empty string, so a reply without them leaves earlier values in place.
            String kupai_access_token = jsonObject.optString("kupai_access_token");
            if (!TextUtils.isEmpty(kupai_access_token)) {
                user.channelToken = kupai_access_token;
            }
            String kupai_expires_in = jsonObject.optString("kupai_expires_in");
            if (!TextUtils.isEmpty(kupai_expires_in)) {
                user.coolpadExpiresIn = kupai_expires_in;
            }
            String kupai_open_id = jsonObject.optString("kupai_open_id");
            if (!TextUtils.isEmpty(kupai_open_id)) {
                user.coolpadOpenId = kupai_open_id;
            }
            String kupai_refresh_token = jsonObject.optString("kupai_refresh_token");
            if (!TextUtils.isEmpty(kupai_refresh_token)) {
                user.coolpadRefrestoken = kupai_refresh_token;
            }
            String ali_creator = jsonObject.optString("ali_creator");
            if (!TextUtils.isEmpty(ali_creator)) {
                user.creator = ali_creator;
            }
            String userToken = jsonObject.optString("user_token");
            if (!TextUtils.isEmpty(userToken)) {
                user.user_token = userToken;
            }
            // Assigned last, after every field is copied, so mUser changes only on a fully parsed
            // code-0 reply; the throwing branches leave the earlier mUser in place.
            mUser = user;
            return;

        } catch (JSONException e) {
            throw new ObraTixProxyApiException(e);
        }
    }

    /**
     * TextUtils.equals accepts null, so a null channelCpId gives "0", exactly "sandbox" gives "1",
     * and any other text, including "Sandbox", gives "0".
     */
    private static String getSandBoxValue() {
        return TextUtils.equals(BSGameInfo.getInstance().channelCpId, "sandbox") ? "1" : "0";
    }

    private static void setTrackConfig(String trackDataStr) {
        Logger.i("---setTrackConfig--");
        try {
            // A JSONException from these nested lookups, such as a config without
            // baseCmptConfigNew or trackData, is printed and the method goes on.
            JSONObject trackConfigJson = new JSONObject(trackDataStr);
            JSONObject baseCmptConfig = (JSONObject) trackConfigJson.get("baseCmptConfigNew");
            JSONObject trackDataJson = (JSONObject) baseCmptConfig.get("trackData");
            String logState = trackDataJson.optString("logState", "1");
            System.out.println();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The switches and log levels below do not depend on the parsed config, so they are set
        // the same way for server, cached and built-in configs; the last switch argument comes
        // from the report_channel_uo feature flag, with "1" as its default.
        Track.resetSwitchState(true, true,false, FeatureFlagsAPI.getInstance().getFeatureFlagByKey("report_channel_uo", "1"));
        Track.getInstance().setLogLevelImportant("1");
        Track.getInstance().setLogLevelDispensable("1");
        Track.getInstance().setLogLevelNormal("1");
        Track.getInstance().setLogLevelFull("1");
        // setWhiteList is posted to the main looper, so it runs asynchronously on the main thread
        // rather than on the calling thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Track.getInstance().setWhiteList("");
            }
        });
    }

    /**
     * getDeviceInfo is read once on the calling thread and captured by the operation; an empty
     * value skips the request entirely and only logs. The request uses the hosts in
     * Constants.deviceUpdateList rather than Constants.httpList.
     */
    public static void updateDeviceInfo(final Context context) throws ObraTixProxyApiException, HttpException, IOException {

        final String bd_info = DeviceUtil.getInstance(context).getDeviceInfo();

        if (!TextUtils.isEmpty(bd_info)) {
            LogUtils.i("-oo1");
            BSGameAuthOperation<String> p = new BSGameAuthOperation<String>() {

                @Override
                public String doRequest(String baseUrl) throws ObraTixProxyApiException, HttpException, IOException {
                    LogUtils.i("-oo6");
                    String url = baseUrl + "/api/device/update";
                    UrlEncodedFormEntity entity;
                    HttpPost req = new HttpPost(url);
                    List<BasicNameValuePair> nameValuePairs = defaultQueryParams(context, bd_info);
                    UONetUtil.addCommonHeaders(req);
                    // The entity is built with UrlEncodedFormEntity directly instead of
                    // createEntity, so SignUtils.addSign is not applied to this body; the reply is
                    // read and discarded.
                    entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
                    req.setEntity(entity);
                    String responseJson = HttpManager.executeForString(context, req);
                    return "";
                }
            };
            p.Execute(0, Constants.deviceUpdateList, "updateDeviceInfo");
        } else {
            LogUtils.i("-oo2");
        }
    }

    /**
     * 解析申请注销的结果
     */
    private static Bundle parseApplyUnregisterAccount(String jsonStr) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(jsonStr)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(jsonStr).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            // code defaults to -1 here, so a reply without code returns null like any other
            // non-zero code. Example:
            // {"code":0,"data":{"close_time":5,"voucher_no":"v","tips":"t"}} gives closeTime 5,
            // voucher_no "v" and tips "t"; close_time falls back to 0 when absent.
            int code = jsonObject.optInt("code", -1);
            if (code == 0){
                JSONObject accountInfo = jsonObject.optJSONObject("data");
                long close_time = accountInfo.optLong("close_time");
                String voucher_no = accountInfo.optString("voucher_no");
                String tips = accountInfo.optString("tips");
                Bundle bundle = new Bundle();
                bundle.putString("voucher_no", voucher_no);
                bundle.putString("tips", tips);
                bundle.putLong("closeTime", close_time);
                return bundle;
            }

            return null;

        } catch (JSONException e) {
            // Malformed JSON returns null as well, the same result as a non-zero code, while an
            // empty or non-object body throws.
            return null;
        }
    }

    private static boolean parseCancelUnregisterAccount(String jsonStr) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(jsonStr)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(jsonStr).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            // The top-level code is not consulted; success comes from data.success through
            // optBoolean, so the text "true" also counts, and a missing data object or success key
            // gives false.
            JSONObject accountInfo = jsonObject.optJSONObject("data");
            if (accountInfo != null) {
                return accountInfo.optBoolean("success", false);
            }
            return false;

        } catch (JSONException e) {
            return false;
        }
    }

    private static String parseInitUnregisterAccount(String jsonStr) throws ObraTixProxyApiException {

        if (TextUtils.isEmpty(jsonStr)) {
            throw new ObraTixProxyApiException("empty response");
        }

        try {
            JSONObject jsonObject;
            Object JSONResponse = new JSONTokener(jsonStr).nextValue();
            if (JSONResponse != null && JSONResponse instanceof JSONObject) {
                jsonObject = (JSONObject) JSONResponse;
            } else {
                throw new ObraTixProxyApiException("invalid json");
            }
            // The top-level code is not consulted; tips comes from the data object, with "" when
            // data is missing, when tips is absent, or when the JSON is malformed.
            JSONObject accountInfo = jsonObject.optJSONObject("data");
            if (accountInfo != null) {
                String tips = accountInfo.optString("tips", "");
                return tips;
            }
            return "";

        } catch (JSONException e) {
            return "";
        }
    }
}
