package com.jalnovel.android.main.events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small event bus. Listeners are added and events emitted on the main thread, through
 * ActionRunnable, so the listener lists are only touched there.
 */
public class GsEventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addListener(String event, EventListener listener) {
        mainHandler.post(new ActionRunnable(this, event, listener, 0));
    }

    public void emit(String event, Object... args) {
        mainHandler.post(new ActionRunnable(this, event, args, 1));
    }

    public static void addListenerInternal(GsEventEmitter emitter, String event, EventListener listener) {
        List<EventListener> list = emitter.listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            emitter.listeners.put(event, list);
        }
        list.add(listener);
    }

    public static void emitInternal(GsEventEmitter emitter, String event, Object[] args) {
        List<EventListener> list = emitter.listeners.get(event);
        if (list == null) {
            return;
        }
        // A copy, so a listener may add listeners while the event is delivered.
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(args);
        }
    }
}
