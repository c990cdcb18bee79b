/*
 * Defers a lifecycle event that carries a Bundle, later passing the stored sdk, activity and
 * bundle to JalnoVel.
 */
package com.jalnovel.android.main.shell;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityBundleRunnable implements Runnable{
    public final JalnoVel sdk;
    public final Activity activity;
    public final Bundle bundle;
    public final int action;
    public ActivityBundleRunnable(JalnoVel sdk,Activity activity,Bundle bundle,int action){
        this.sdk=sdk;
        this.activity=activity;
        this.bundle=bundle;
        this.action=action;
    }
    @Override
    public void run() {
        // Only 0 saves instance state; every other code, for example 1, runs forwardCreate.
        switch (action){
            case 0:
                //保存状态
                JalnoVel.forwardSaveInstanceState(sdk,activity,bundle);
                break;
            default:
                //创建完成
                JalnoVel.forwardCreate(sdk,activity,bundle);
                break;
        }
    }
}
