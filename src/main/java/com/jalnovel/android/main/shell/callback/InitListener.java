/*
 * Gets onSuccess with no data, or onFailed with a JalnoVelError describing the failure.
 */
package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;

/**
 * Result of JalnoVel.init.
 */
public interface InitListener {
    void onSuccess();

    void onFailed(JalnoVelError error);
}
