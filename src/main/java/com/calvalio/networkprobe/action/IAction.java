package com.calvalio.networkprobe.action;

/**
 * One network probe run. It runs once; cancelling stops it before its next address.
 */
public interface IAction {
    void execute();

    boolean isExecuted();

    void cancel();

    int getType();

    boolean isCanceled();
}
