/*
 * Turns one activity lifecycle or account event into a Runnable with only final fields, so it can
 * be built now and run later, perhaps on another thread, by passing the stored sdk and activity to
 * a static JalnoVel method.
 */
package com.jalnovel.android.main.shell;

import android.app.Activity;

/**
 * Holds one activity lifecycle event so it can run later as a Runnable. The action code picks
 * which JalnoVel.forward* call runs.
 */
public final class ActivityActionRunnable implements Runnable{
    public final JalnoVel sdk;
    public final Activity activity;
    /**
     * Event code read only by run; the switch there gives the mapping.
     */
    public final int action;
    public ActivityActionRunnable(JalnoVel sdk,Activity activity,int action){
        this.sdk=sdk;
        this.activity=activity;
        this.action=action;
    }
    @Override
    public void run() {
        // Codes 0 to 7 each have their own forward call. Any other value, such as 8 or -1, falls
        // through to forwardBackPressed, so a new event needs its own case.
        switch (action){
            case 1:
                //重启
                JalnoVel.forwardRestart(sdk,activity);
                break;
            case 0:
                //恢复
                JalnoVel.forwardResume(sdk, activity);
                break;
            case 2:
                //登陆
                JalnoVel.forwardLogin(sdk,activity);
                break;
            case 3:
                //暂停
                JalnoVel.forwardPause(sdk,activity);
                break;
            case 4:
                //开始
                JalnoVel.forwardStart(sdk,activity);
                break;
            case 5:
                //停止
                JalnoVel.forwardStop(sdk,activity);
                break;
            case 6:
                //退出登陆
                JalnoVel.forwardLogout(sdk,activity);
                break;
            case 7:
                //销毁
                JalnoVel.forwardDestroy(sdk,activity);
                break;
            default:
                //后退
                JalnoVel.forwardBackPressed(sdk,activity);
                break;
        }
    }
}
