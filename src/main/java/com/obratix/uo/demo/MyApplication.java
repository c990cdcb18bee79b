/*
 * Application that forwards base-context attachment and then creation to the JalnoVel singleton,
 * in the same order the framework calls them.
 */
package com.obratix.uo.demo;

import android.app.Application;
import android.content.Context;

import com.jalnovel.android.main.shell.JalnoVel;

/**
 * 应用全局Application
 */
public class MyApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JalnoVel.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JalnoVel.getInstance().onApplicationCreated(this);
    }
}
