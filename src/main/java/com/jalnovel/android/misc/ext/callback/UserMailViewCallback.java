package com.jalnovel.android.misc.ext.callback;

/**
 * Receives the events of the user mail view.
 */
public interface UserMailViewCallback {
}
