/*
 * Gets a PayResult on success, or a JalnoVelError on failure.
 */
package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.PayResult;

/**
 * Result of JalnoVel.pay.
 */
public interface PayListener {
    void onSuccess(PayResult payResult);

    void onFailed(JalnoVelError error);
}
