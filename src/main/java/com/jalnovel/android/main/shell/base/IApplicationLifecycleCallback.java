package com.jalnovel.android.main.shell.base;

import android.app.Application;
import android.content.Context;

/**
 * Application start-up events the game's Application hands to the SDK.
 */
public interface IApplicationLifecycleCallback {
    void attachBaseContext(Context baseContext);

    void onApplicationCreated(Application app);
}
