package com.jalnovel.android.misc.ext.model;

/**
 * Orientation of the game scene the live-video panel is placed in.
 */
public enum SceneOrientation {
}
