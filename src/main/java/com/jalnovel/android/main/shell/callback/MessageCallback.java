package com.jalnovel.android.main.shell.callback;

/**
 * Receives the messages pages in the web container send to the game.
 */
public interface MessageCallback {
    void onEvent(String message);
}
