package com.calvalio.networkprobe.task;

/**
 * Probes one address and reports its record to the action's listener. An exception ends the
 * whole action.
 */
public interface ITask {
    void execute() throws Exception;
}
