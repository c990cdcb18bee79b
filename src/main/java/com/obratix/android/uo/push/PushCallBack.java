/*
 * Callback that receives a Bundle when a notification message is clicked.
 */
package com.obratix.android.uo.push;

import android.os.Bundle;

public interface PushCallBack {
    void onNotificationMessageClicked(Bundle bundle);
}
