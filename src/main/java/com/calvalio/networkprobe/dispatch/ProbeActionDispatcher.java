package com.calvalio.networkprobe.dispatch;

import com.calvalio.networkprobe.action.IAction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the actions that run, from execute until the action calls finish, so that they can be
 * cancelled. Thread-safe.
 */
public class ProbeActionDispatcher {
    private static final ProbeActionDispatcher sInstance = new ProbeActionDispatcher();
    private final Set<IAction> runningActions = new LinkedHashSet<>();

    public static ProbeActionDispatcher getInstance() {
        return sInstance;
    }

    public void execute(IAction action) {
        synchronized (this) {
            // An action run before is not held again; its execute throws.
            if (!action.isExecuted()) {
                runningActions.add(action);
            }
        }
        action.execute();
    }

    public void cancel(IAction action) {
        if (action != null) {
            action.cancel();
        }
    }

    public void cancelAll() {
        ArrayList<IAction> actions;
        synchronized (this) {
            actions = new ArrayList<>(runningActions);
        }
        for (IAction action : actions) {
            action.cancel();
        }
    }

    public synchronized void finish(IAction action) {
        runningActions.remove(action);
    }
}
