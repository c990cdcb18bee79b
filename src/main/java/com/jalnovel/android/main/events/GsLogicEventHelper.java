package com.jalnovel.android.main.events;

/**
 * Messages from web pages to the game. They go through their own GsEventEmitter, so
 * cancelAllListenFromWeb drops all their listeners at once by starting a fresh one.
 */
public class GsLogicEventHelper {
    private static final String EVENT_WEB_MESSAGE = "web_message";
    private static volatile GsEventEmitter webEmitter = new GsEventEmitter();

    public static void listenFromWeb(EventListener listener) {
        webEmitter.addListener(EVENT_WEB_MESSAGE, listener);
    }

    /** Delivers message to each web listener as its one argument. */
    public static void emitFromWeb(String message) {
        webEmitter.emit(EVENT_WEB_MESSAGE, message);
    }

    public static void cancelAllListenFromWeb() {
        webEmitter = new GsEventEmitter();
    }
}
