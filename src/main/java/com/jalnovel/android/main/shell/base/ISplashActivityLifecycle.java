/*
 * Mirrors the splash activity's lifecycle, each method taking that Activity first. It has fewer
 * events than IActivityLifecycleCallback: no back press, permission result or window focus.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Lifecycle events of the splash activity shown before the game's own activity.
 */
public interface ISplashActivityLifecycle {
    /**
     * Only this method returns a value, a boolean for the caller.
     */
    boolean onSplashCreate(Activity activity, Bundle arguments);

    void onSplashStart(Activity activity);

    void onSplashRestart(Activity activity);

    void onSplashResume(Activity activity);

    void onSplashPause(Activity activity);

    void onSplashStop(Activity activity);

    void onSplashDestroy(Activity activity);

    void onSplashSaveInstanceState(Activity activity, Bundle outState);

    void onSplashNewIntent(Activity activity, Intent newIntent);

    void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onSplashConfigurationChanged(Activity activity, Configuration newConfig);
}
