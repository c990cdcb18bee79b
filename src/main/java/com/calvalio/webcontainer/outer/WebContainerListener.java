package com.calvalio.webcontainer.outer;

/**
 * Told by an open container: a page link the container cannot load itself (another app's scheme),
 * and the container's close.
 */
public interface WebContainerListener {
    void onWebContainerAskOpenThirdApp(String url);

    void onWebContainerCloseCallback();
}
