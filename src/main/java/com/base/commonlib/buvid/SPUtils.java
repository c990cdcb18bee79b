/*
 * Wraps the app-private SharedPreferences file "uo_sdk_config_data" with typed put and get
 * helpers. It stores two identifiers there: udid as a plain string, and buvid as a small JSON
 * object holding the current and previous values. putBuvid reads the stored record through
 * getBuvid to carry the current value over as the old one, then serializes it with getPersistEnv
 * and writes it through put. Writes end in SharedPreferencesCompat.apply, which uses the
 * asynchronous Editor.apply when it can be found and invoked, and falls back to the synchronous
 * commit otherwise.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class SPUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FILE_NAME = "uo_sdk_config_data";
    public static final String PREFS_KEY_BUVID = "buvid";
    public static final String PREFS_KEY_UDID = "udid";

    public static class SharedPreferencesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Looked up once when the nested class is initialized; null when the Editor interface has
         * no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 673, new Class[0], Method.class);
            if (proxy.isSupported) {
                return (Method) proxy.result;
            }
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        private SharedPreferencesCompat() {
        }

        /**
         * A reflective call failure is swallowed and the edit is committed instead, so the changes
         * are still written.
         */
        public static void apply(SharedPreferences.Editor editor) {
            if (PatchProxy.proxy(new Object[]{editor}, null, changeQuickRedirect, true, 674, new Class[]{SharedPreferences.Editor.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                Method method = sApplyMethod;
                if (method != null) {
                    method.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }

    public static void clear(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 665, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes every key in the file, including buvid and udid.
        SharedPreferences.Editor edit = context.getSharedPreferences("uo_sdk_config_data", Context.MODE_PRIVATE).edit();
        edit.clear();
        SharedPreferencesCompat.apply(edit);
    }

    public static boolean contains(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 666, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return context.getSharedPreferences("uo_sdk_config_data", Context.MODE_PRIVATE).contains(key);
    }

    /**
     * The stored type is chosen by the runtime type of defaultValue: get(ctx, "udid", "") reads a
     * String and get(ctx, key, 0) reads an int. A null or unsupported default returns null without
     * reading, and a key stored under a different type makes the preferences getter throw
     * ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 663, new Class[]{Context.class, String.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("uo_sdk_config_data", Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultValue).longValue()));
        }
        return null;
    }

    public static Map<String, ?> getAll(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 667, new Class[]{Context.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        return context.getSharedPreferences("uo_sdk_config_data", Context.MODE_PRIVATE).getAll();
    }

    /**
     * Never returns null from its own body; on any failure it returns a PersistEnv whose fields
     * are unset.
     */
    public static PersistEnv getBuvid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 670, new Class[]{Context.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        PersistEnv persistEnv = new PersistEnv();
        try {
            String stored = (String) get(context, "buvid", "");
            // With no stored record, a non-empty value from BuvidV2Helper is used as both the
            // current and old value.
            if (TextUtils.isEmpty(stored)) {
                String buvidV2 = BuvidV2Helper.getInstance().getBuvidV2(context);
                if (!TextUtils.isEmpty(buvidV2)) {
                    PersistEnv fromV2 = new PersistEnv();
                    fromV2.curBuvid = buvidV2;
                    fromV2.oldBuvid = buvidV2;
                    return fromV2;
                }
            }
            // Reached with an empty string when no v2 value exists; JSONObject("") throws, so the
            // catch returns the empty env. Missing keys read as "" through optString.
            JSONObject json = new JSONObject(stored);
            persistEnv.curBuvid = json.optString("curBuvid");
            persistEnv.oldBuvid = json.optString("oldBuvid");
        } catch (Throwable ignored) {
        }
        return persistEnv;
    }

    /**
     * Serializes the two buvid fields; a null env yields "", which putBuvid treats as nothing to
     * write.
     */
    private static String getPersistEnv(PersistEnv persistEnv) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{persistEnv}, null, changeQuickRedirect, true, 669, new Class[]{PersistEnv.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject json = new JSONObject();
            if (persistEnv != null) {
                // org.json drops a key whose value is null, so null fields are simply absent and
                // read back as "".
                json.put("oldBuvid", persistEnv.oldBuvid);
                json.put("curBuvid", persistEnv.curBuvid);
                return json.toString();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getUdid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 671, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return (String) get(context, "udid", "");
    }

    public static void put(Context context, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 662, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("uo_sdk_config_data", Context.MODE_PRIVATE).edit();
        // The branch order mirrors get, so a value written here is read back by get with a default
        // of the same type.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Long) value).longValue());
        } else {
            // Any other type is stored as its toString text; a null value reaches this branch and
            // throws NullPointerException.
            edit.putString(key, value.toString());
        }
        SharedPreferencesCompat.apply(edit);
    }

    /**
     * Rotates the stored pair: with current "A" stored, putBuvid(ctx, "B") writes
     * {"oldBuvid":"A","curBuvid":"B"}, and with no current value it writes "B" for both.
     * Exceptions are swallowed, so on failure nothing is written.
     */
    public static void putBuvid(Context context, String buvid) {
        if (PatchProxy.proxy(new Object[]{context, buvid}, null, changeQuickRedirect, true, 668, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            PersistEnv persistEnv = new PersistEnv();
            PersistEnv previous = getBuvid(context);
            // getBuvid's own body never returns null, so the else branch matters only for a
            // proxied result.
            if (previous != null) {
                if (!TextUtils.isEmpty(previous.curBuvid)) {
                    persistEnv.oldBuvid = previous.curBuvid;
                } else {
                    persistEnv.oldBuvid = buvid;
                }
            } else {
                persistEnv.oldBuvid = buvid;
            }
            persistEnv.curBuvid = buvid;
            String json = getPersistEnv(persistEnv);
            if (!TextUtils.isEmpty(json)) {
                put(context, "buvid", json);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void putUdid(Context context, String udid) {
        if (PatchProxy.proxy(new Object[]{context, udid}, null, changeQuickRedirect, true, 672, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as a plain string; getUdid returns "" when it was never set.
        put(context, "udid", udid);
    }

    public static void remove(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 664, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("uo_sdk_config_data", Context.MODE_PRIVATE).edit();
        edit.remove(key);
        SharedPreferencesCompat.apply(edit);
    }
}
