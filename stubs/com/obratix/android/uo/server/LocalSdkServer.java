/*
 * Stand-in for the SDK's own server, which can't be had here: a small HTTP server on the address
 * the manifest's ONE_SERVER_HOSTS setting names (its first entry). It checks each request's sign
 * with the one_appkey string resource, then answers the /api/client/ paths ObraTixProxyApi calls
 * from the request and what it keeps in memory: bound users and their tokens, pay orders, account
 * closing states, wallet balances, the roles reported, the messages sent to players. It is plain:
 * no real accounts, and it takes no payment, so every order stays unpaid. Tests and the start run
 * start it. It also stands for the cloud-save service (/api/client/archive/): each user's
 * archives, bytes included, kept in memory under the user their token belongs to; for the hot
 * config's static host (/gamesdk/uoSdkHotConfig.json on ONE_HOT_CONFIG_HOST); and for the collect
 * service, whose reports (GETs on the ONE_COLLECT_URL address) it keeps. It keeps the path of
 * every request it is sent.
 */
package com.obratix.android.uo.server;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.base.commonlib.buvid.DigestUtils;
import com.obratix.android.proxy.one.R;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.utils.FileUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LocalSdkServer {
    private static final int CODE_SIGN_ERROR = 40001;
    public static final int CODE_BAD_REQUEST = 40002;
    private static final int CODE_UNKNOWN_USER = 40003;
    private static final int CODE_NO_ORDER = 40004;
    private static final int CODE_NO_ARCHIVE = 40005;
    private static final int CODE_ACCOUNT_CLOSING = 500101;
    private static final String CLIENT = "/api/client/";
    private static final long CLOSE_WAIT_SECONDS = 15 * 24 * 3600;
    private static final int DEFAULT_PAGE_SIZE = 10;

    private final String appKey;
    private final InetSocketAddress address;
    /** The collect address's path, as BSCollectApi's reports request it. */
    private final String collectPath;
    private HttpServer server;

    private final Set<String> users = new HashSet<>();
    private final Map<String, String> tokenUsers = new HashMap<>();
    /** user id -> {apply_time, close_time, voucher_no}, times in seconds. */
    private final Map<String, JSONObject> closing = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final Map<String, Integer> wallets = new HashMap<>();
    /** user id -> the role creations and zone entries reported, oldest first. */
    private final Map<String, List<JSONObject>> roleReports = new HashMap<>();
    /** user id -> the messages sent to the player, oldest first. */
    private final Map<String, List<JSONObject>> messages = new HashMap<>();
    private int orderSeq;
    /** user id -> archive id -> {id, name, time, size, ext_info, content (base64)}, oldest first. */
    private final Map<String, Map<String, JSONObject>> archives = new HashMap<>();
    private int archiveSeq;
    private final List<String> paths = new ArrayList<>();
    private final List<Map<String, String>> collectReports = new ArrayList<>();

    public LocalSdkServer(Context context) throws PackageManager.NameNotFoundException {
        appKey = context.getString(R.string.one_appkey);
        Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData;
        URI uri = URI.create(meta.getString(BSGameInfo.META_SERVER_HOSTS).split(",")[0].trim());
        address = new InetSocketAddress(uri.getHost(), uri.getPort());
        collectPath = URI.create(meta.getString(BSGameInfo.META_COLLECT_URL)).getPath() + "/";
    }

    public void start() throws IOException {
        server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String query = exchange.getRequestURI().getRawQuery();
            List<String[]> form = parseForm(new String(FileUtils.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)
                    + "&" + (query == null ? "" : query));
            paths.add(exchange.getRequestURI().getPath());
            JSONObject reply = answer(exchange.getRequestURI().getPath(), form,
                    "http://" + exchange.getRequestHeaders().getFirst("Host"));
            if (reply == null) {
                status = 404;
                body = "{\"message\":\"not found\"}";
            } else {
                body = reply.toString();
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"message\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Null for a path this server does not serve. */
    private JSONObject answer(String path, List<String[]> form, String baseUrl) throws JSONException {
        if ("/api/device/update".equals(path)) {
            return ok();
        }
        if ("/gamesdk/uoSdkHotConfig.json".equals(path)) {
            return new JSONObject().put("obtainOwnedPurchases", "1").put("trackConfig", new JSONObject()
                    .put("baseCmptConfigNew", new JSONObject().put("trackData", new JSONObject()
                            .put("logState", "1").put("androidPercent", 100))));
        }
        Map<String, String> p = new HashMap<>();
        for (String[] pair : form) {
            p.put(pair[0], pair[1]);
        }
        if (collectPath.equals(path)) {
            collectReports.add(p);
            return ok();
        }
        if (!path.startsWith(CLIENT)) {
            return null;
        }
        if (!sign(form).equals(p.get("sign"))) {
            return error(CODE_SIGN_ERROR, "sign error");
        }
        switch (path.substring(CLIENT.length())) {
            case "bind.session":
                return bind(p);
            case "add.pay.order":
            case "add.tencent.order":
                return addOrder(p);
            case "pay/hms/callback":
                return hmsCallback(p);
            case "samsung.login.params":
                return samsungLoginParams(p);
            case "query.pay.order":
                return queryOrder(p);
            case "purchase/resume":
                return history(p);
            case "privacy.url":
                return ok().put("privacy_url", baseUrl + "/privacy?app_id=" + p.get("app_id"))
                        .put("agreement_version", parseInt(p.get("version"), 1))
                        .put("privacy_url_switch", 1).put("user_url_switch", 1)
                        .put("privacy_pop_switch", 1).put("user_pop_switch", 1)
                        .put("reminder_pop_switch", 0).put("uo_push_setting", 0);
            case "account/close/init":
            case "account/close/apply":
            case "account/close/cancel":
                return closeAccount(path.substring(path.lastIndexOf('/') + 1), p);
            case "config":
                return ok().put("config_http", new JSONArray().put(baseUrl).toString());
            case "activate":
            case "channel/activate":
                return ok();
            case "notify.zone":
            case "createrole":
                return roleReport(path.substring(CLIENT.length()), p);
            case "user/messages":
                return userMessages(p);
            case "tencent.balance.m":
            case "tencent.present.m":
            case "tencent.pay.m":
                return wallet(path, p);
            case "archive/upload":
            case "archive/list":
            case "archive/download":
            case "archive/delete":
                return archive(path.substring(path.lastIndexOf('/') + 1), p);
            default:
                return null;
        }
    }

    /** The user id is derived from the channel and its user id; each bind gets a fresh token. */
    private JSONObject bind(Map<String, String> p) throws JSONException {
        String channelUid = p.get("channel_user_id");
        if (channelUid == null || channelUid.isEmpty()) {
            return error(CODE_BAD_REQUEST, "channel_user_id missing");
        }
        String userId = String.valueOf(Long.parseLong(DigestUtils.md5(p.get("channel_id") + ":" + channelUid).substring(0, 12), 16));
        String token = UUID.randomUUID().toString().replace("-", "");
        users.add(userId);
        tokenUsers.put(token, userId);
        JSONObject close = closing.get(userId);
        if (close != null) {
            return error(CODE_ACCOUNT_CLOSING, "账号注销申请中").put("user_token", token)
                    .put("account_close_info", new JSONObject().put("apply_time", close.getLong("apply_time"))
                            .put("close_time", close.getLong("close_time")).put("server_time", now())
                            .put("tips", closingTips(close)));
        }
        return ok().put("user_id", userId).put("channel_user_id", channelUid).put("user_token", token)
                .put("session_id", UUID.randomUUID().toString().replace("-", "")).put("channel_id", p.get("channel_id"));
    }

    private JSONObject addOrder(Map<String, String> p) throws JSONException {
        if (!users.contains(p.get("user_id"))) {
            return error(CODE_UNKNOWN_USER, "unknown user_id");
        }
        int amount = parseInt(p.get("amount"), 0);
        if (amount <= 0) {
            return error(CODE_BAD_REQUEST, "invalid amount");
        }
        JSONObject order = new JSONObject()
                .put("order_no", String.format(Locale.US, "BS%d%04d", System.currentTimeMillis(), ++orderSeq))
                .put("user_id", p.get("user_id")).put("amount", String.valueOf(amount))
                .put("product_name", p.get("product_name")).put("subject", p.get("subject"))
                .put("game_money", parseInt(p.get("game_money"), 1)).put("out_trade_no", p.get("out_trade_no"))
                .put("remark", p.get("remark")).put("notify_url", p.get("notify_cp_url"))
                .put("product_id", p.get("product_id")).put("create_timestamp", String.valueOf(now()))
                .put("status", "unpaid");
        orders.add(order);
        return reply(order);
    }

    /** Code 0 when the order named is kept; it stays unpaid. */
    private JSONObject hmsCallback(Map<String, String> p) throws JSONException {
        for (JSONObject order : orders) {
            if (order.getString("order_no").equals(p.get("bili_order_no"))) {
                return ok();
            }
        }
        return error(CODE_NO_ORDER, "order not found");
    }

    /** The app's login parameters, signed with the app key at the time answered as c_time. */
    private JSONObject samsungLoginParams(Map<String, String> p) throws JSONException {
        String appId = p.get("samsung_appid");
        if (appId == null || appId.isEmpty()) {
            return error(CODE_BAD_REQUEST, "samsung_appid missing");
        }
        long time = now();
        String params = "samsung_appid=" + appId + "&package_name=" + p.get("package_name") + "&c_time=" + time;
        return ok().put("login_params", params + "&sign=" + DigestUtils.md5(params + appKey)).put("c_time", time);
    }

    private JSONObject roleReport(String kind, Map<String, String> p) throws JSONException {
        String userId = p.get("user_id");
        if (!users.contains(userId)) {
            return error(CODE_UNKNOWN_USER, "unknown user_id");
        }
        if (!roleReports.containsKey(userId)) {
            roleReports.put(userId, new ArrayList<JSONObject>());
        }
        roleReports.get(userId).add(new JSONObject().put("kind", kind).put("role_id", p.get("role_id"))
                .put("role_name", "createrole".equals(kind) ? p.get("role") : p.get("role_name"))
                .put("server_id", p.get("server_id")).put("server_name", p.get("server_name")));
        return ok();
    }

    /** The role reports the user's client has made: kind (createrole or notify.zone), role and server. */
    public synchronized List<JSONObject> roleReports(String userId) {
        return roleReports.containsKey(userId) ? new ArrayList<>(roleReports.get(userId)) : new ArrayList<JSONObject>();
    }

    /** The paths of the requests sent, oldest first. */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** The collect reports sent (the query of each), oldest first. */
    public synchronized List<Map<String, String>> collectReports() {
        return new ArrayList<>(collectReports);
    }

    /** The operator sends the user a message; it is kept until the server stops. */
    public synchronized void sendMessage(String userId, String title, String content) throws JSONException {
        if (!messages.containsKey(userId)) {
            messages.put(userId, new ArrayList<JSONObject>());
        }
        List<JSONObject> list = messages.get(userId);
        list.add(new JSONObject().put("id", String.valueOf(list.size() + 1)).put("title", title)
                .put("content", content).put("send_time", now()));
    }

    /** The token's user's messages, newest first. */
    private JSONObject userMessages(Map<String, String> p) throws JSONException {
        String userId = tokenUsers.get(p.get("user_token"));
        if (userId == null) {
            return error(CODE_UNKNOWN_USER, "invalid user_token");
        }
        JSONArray list = new JSONArray();
        List<JSONObject> sent = messages.containsKey(userId) ? messages.get(userId) : new ArrayList<JSONObject>();
        for (int i = sent.size() - 1; i >= 0; i--) {
            list.put(sent.get(i));
        }
        return ok().put("data", new JSONObject().put("list", list));
    }

    private JSONObject queryOrder(Map<String, String> p) throws JSONException {
        for (JSONObject order : orders) {
            if (order.getString("order_no").equals(p.get("order_no")) && order.getString("user_id").equals(p.get("user_id"))) {
                return reply(order);
            }
        }
        return error(CODE_NO_ORDER, "order not found");
    }

    /**
     * The user's orders, oldest first, only those of product_id when it is given; the page token
     * is the index the page starts at.
     */
    private JSONObject history(Map<String, String> p) throws JSONException {
        int start = parseInt(p.get("page_token"), 0);
        int size = parseInt(p.get("max_results"), 0);
        size = size > 0 ? size : DEFAULT_PAGE_SIZE;
        int days = parseInt(p.get("query_period"), 0);
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getString("user_id").equals(p.get("user_id"))
                    && (days <= 0 || now() - order.getLong("create_timestamp") <= days * 24L * 3600)
                    && (!p.containsKey("product_id") || p.get("product_id").equals(productId(order)))) {
                kept.add(order);
            }
        }
        JSONArray list = new JSONArray();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (int i = start; i < Math.min(kept.size(), start + size); i++) {
            JSONObject order = kept.get(i);
            list.put(new JSONObject().put("order_no", order.getString("order_no"))
                    .put("product_id", productId(order))
                    .put("quantity", order.getInt("game_money"))
                    .put("purchase_date", date.format(new Date(order.getLong("create_timestamp") * 1000))));
        }
        boolean more = start + size < kept.size();
        return ok().put("data", new JSONObject().put("list", list).put("has_more", more)
                .put("next_page_token", more ? String.valueOf(start + size) : ""));
    }

    private static String productId(JSONObject order) {
        return order.optString("product_id", order.optString("product_name"));
    }

    private JSONObject closeAccount(String step, Map<String, String> p) throws JSONException {
        String userId = tokenUsers.get(p.get("user_token"));
        if (userId == null) {
            return error(CODE_UNKNOWN_USER, "invalid user_token");
        }
        JSONObject close = closing.get(userId);
        JSONObject data = new JSONObject();
        if ("apply".equals(step)) {
            if (close == null) {
                long now = now();
                close = new JSONObject().put("apply_time", now).put("close_time", now + CLOSE_WAIT_SECONDS)
                        .put("voucher_no", "V" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                closing.put(userId, close);
            }
            data.put("close_time", close.getLong("close_time")).put("voucher_no", close.getString("voucher_no"));
        } else if ("cancel".equals(step)) {
            data.put("success", closing.remove(userId) != null);
            return ok().put("data", data);
        }
        data.put("tips", close == null ? "注销后账号的全部数据将被清除且无法恢复" : closingTips(close));
        return ok().put("data", data);
    }

    private JSONObject wallet(String path, Map<String, String> p) throws JSONException {
        String openid = p.get("openid");
        int balance = wallets.containsKey(openid) ? wallets.get(openid) : 0;
        JSONObject reply = ok();
        if (path.endsWith("present.m")) {
            balance += parseInt(p.get("presenttimes"), 0);
        } else if (path.endsWith("pay.m")) {
            int amount = parseInt(p.get("amt"), 0);
            boolean enough = amount > 0 && amount <= balance;
            balance -= enough ? amount : 0;
            reply.put("result", enough ? 0 : 1004);
        }
        wallets.put(openid, balance);
        return reply.put("balance", balance);
    }

    /**
     * The token's user's cloud saves. Upload replaces an archive of the same name (keeping its id);
     * list answers them without their bytes; download answers one with its bytes in "content".
     */
    private JSONObject archive(String step, Map<String, String> p) throws JSONException {
        String userId = tokenUsers.get(p.get("user_token"));
        if (userId == null) {
            return error(CODE_UNKNOWN_USER, "invalid user_token");
        }
        if (!archives.containsKey(userId)) {
            archives.put(userId, new LinkedHashMap<String, JSONObject>());
        }
        Map<String, JSONObject> kept = archives.get(userId);
        if ("list".equals(step)) {
            JSONArray list = new JSONArray();
            for (JSONObject archive : kept.values()) {
                list.put(withoutContent(archive));
            }
            return ok().put("data", list);
        }
        if ("upload".equals(step)) {
            String name = p.get("archive_name");
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(p.get("archive_data"));
            } catch (IllegalArgumentException | NullPointerException e) {
                bytes = null;
            }
            if (name == null || name.isEmpty() || bytes == null) {
                return error(CODE_BAD_REQUEST, "archive_name or archive_data missing");
            }
            String id = null;
            for (JSONObject archive : kept.values()) {
                id = name.equals(archive.getString("name")) ? archive.getString("id") : id;
            }
            id = id != null ? id : String.format(Locale.US, "CS%d%04d", System.currentTimeMillis(), ++archiveSeq);
            JSONObject archive = new JSONObject().put("id", id).put("name", name)
                    .put("time", parseLong(p.get("archive_time"))).put("size", bytes.length)
                    .put("ext_info", p.get("ext_info")).put("content", p.get("archive_data"));
            kept.put(id, archive);
            return ok().put("data", withoutContent(archive));
        }
        JSONObject archive = kept.get(p.get("archive_id"));
        if (archive == null) {
            return error(CODE_NO_ARCHIVE, "archive not found");
        }
        if ("delete".equals(step)) {
            kept.remove(archive.getString("id"));
            return ok().put("data", withoutContent(archive));
        }
        return ok().put("data", new JSONObject(archive.toString()));
    }

    private static JSONObject withoutContent(JSONObject archive) throws JSONException {
        JSONObject copy = new JSONObject(archive.toString());
        copy.remove("content");
        return copy;
    }

    private String closingTips(JSONObject close) throws JSONException {
        return "账号注销申请中，将于" + new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(close.getLong("close_time") * 1000)) + "完成注销";
    }

    /** Same rule as the SDK's SignUtils: pairs sorted by name, name=value joined by '&', key, MD5. */
    private String sign(List<String[]> form) {
        List<String[]> sorted = new ArrayList<>();
        for (String[] pair : form) {
            if (!"sign".equals(pair[0])) {
                sorted.add(pair);
            }
        }
        Collections.sort(sorted, Comparator.comparing((String[] pair) -> pair[0]));
        StringBuilder sb = new StringBuilder();
        for (String[] pair : sorted) {
            sb.append(sb.length() > 0 ? "&" : "").append(pair[0]).append('=').append(pair[1]);
        }
        return DigestUtils.md5(sb.append(appKey).toString());
    }

    private static JSONObject reply(JSONObject order) throws JSONException {
        JSONObject reply = new JSONObject(order.toString());
        reply.remove("user_id");
        return reply.put("code", 0);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("code", 0);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String[]> parseForm(String body) throws IOException {
        List<String[]> form = new ArrayList<>();
        for (String part : body.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            form.add(new String[]{URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8")});
        }
        return form;
    }

}
