package com.obratix.android.uo.utils;

import android.content.Context;

import com.obratix.android.proxy.R;

/** Resource ids looked up by name, for resources the R forwarders do not list. 0 when absent. */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The attribute ids of a declare-styleable, or null when there is none of that name. */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            return (int[]) R.styleable.class.getField(name).get(null);
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            return null;
        }
    }
}
