package com.obbedex.services.external.hex;

import android.content.Context;

import com.base.commonlib.utils.CurrentApplication;

/**
 * Finds resource ids by name in the app's package, so library views need no R class. Nothing
 * hands this library a context, so it holds the process's current Application, taken on the
 * first look-up.
 */
public class ResourceIdHelper {
    private static Context sAppContext;

    /** @return the id, or 0 when the app has no resource of that type and name */
    public static int getResourceId(String type, String name) {
        Context context = getAppContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static synchronized Context getAppContext() {
        if (sAppContext == null) {
            sAppContext = CurrentApplication.get();
            if (sAppContext == null) {
                throw new IllegalStateException("no application context");
            }
        }
        return sAppContext;
    }
}
