package com.jalnovel.android.main.shell.callback;

/**
 * Result of JalnoVel.exit: the channel's exit was confirmed, or the channel has no exit dialog
 * and the game shows its own.
 */
public interface ExiterListener {
    void onExit();

    void onNo3rdExiterProvide();
}
