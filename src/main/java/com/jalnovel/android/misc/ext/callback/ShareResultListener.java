package com.jalnovel.android.misc.ext.callback;

/**
 * Result of JalnoVelMiscExt.share.
 */
public interface ShareResultListener {
}
