package com.jalnovel.android.misc.ext.callback;

/**
 * Receives the actions of the live-video panel.
 */
public interface LiveVideoActionCallback {
}
