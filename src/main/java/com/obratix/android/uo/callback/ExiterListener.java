/*
 * Listener with two no-argument outcomes, onExit and onNo3rdExiterProvide.
 */
package com.obratix.android.uo.callback;

public interface ExiterListener {
    void onExit();

    void onNo3rdExiterProvide();
}
