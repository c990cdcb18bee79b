package com.jalnovel.android.main.shell.callback;

/**
 * Receives XSignal events, registered through JalnoVel.setXSignalCallback.
 */
public interface XSignalCallback {
}
