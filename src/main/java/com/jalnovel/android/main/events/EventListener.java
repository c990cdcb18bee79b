package com.jalnovel.android.main.events;

/**
 * Listener of one event of a GsEventEmitter. It gets the arguments the event was emitted with.
 */
public interface EventListener {
    void onEvent(Object... args);
}
