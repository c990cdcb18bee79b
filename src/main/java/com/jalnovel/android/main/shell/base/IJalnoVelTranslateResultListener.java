package com.jalnovel.android.main.shell.base;

/**
 * Receives the outcome of JalnoVel.translateMessage.
 */
public interface IJalnoVelTranslateResultListener {
}
