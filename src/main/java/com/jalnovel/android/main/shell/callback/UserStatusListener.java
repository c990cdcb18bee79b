package com.jalnovel.android.main.shell.callback;

/**
 * Account-status listener type of the channel proxies' common interface.
 */
public interface UserStatusListener {
}
