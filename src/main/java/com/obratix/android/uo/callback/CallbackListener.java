/*
 * Callback for an asynchronous SDK call: it receives a Bundle on success or an ObraTixError on
 * failure.
 */
package com.obratix.android.uo.callback;

import android.os.Bundle;

import com.obratix.android.uo.ObraTixError;

public interface CallbackListener {
    void onSuccess(Bundle bundle);

    void onFailed(ObraTixError error);
}
