package com.jalnovel.android.main.shell.model;

/**
 * Kind of a tracked event passed to JalnoVel.trackEvent and trackLogEvent.
 */
public enum TrackType {
    DEFAULT
}
