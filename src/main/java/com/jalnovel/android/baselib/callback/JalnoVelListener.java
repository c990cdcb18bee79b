package com.jalnovel.android.baselib.callback;

import android.os.Bundle;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * General result callback. A success carries its values in the Bundle, most under "data".
 */
public interface JalnoVelListener {
    void onSuccess(Bundle bundle);

    void onFailed(JalnoVelError error);

    void onError(JalnoVelError error);
}
