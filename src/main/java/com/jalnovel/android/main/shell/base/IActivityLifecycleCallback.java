/*
 * Mirrors an Activity's lifecycle and result callbacks. Each method takes the Activity first,
 * followed by the arguments of the Activity method of the same name.
 */
package com.jalnovel.android.main.shell.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle events the game's activity hands to the SDK.
 */
public interface IActivityLifecycleCallback {
    void onCreate(Activity activity, Bundle arguments);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * outState is the Bundle the activity is saving into, so state written here is part of the
     * saved instance.
     */
    void onSaveInstanceState(Activity activity, Bundle outState);

    void onNewIntent(Activity activity, Intent newIntent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onBackPressed(Activity activity);

    /**
     * requestCode, resultCode and data are those the activity received, passed on unchanged.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * permissions and grantResults are parallel arrays of the same request.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
