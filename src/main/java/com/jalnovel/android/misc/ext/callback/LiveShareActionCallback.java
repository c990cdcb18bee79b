package com.jalnovel.android.misc.ext.callback;

/**
 * Receives the share actions of the live-video panel.
 */
public interface LiveShareActionCallback {
}
