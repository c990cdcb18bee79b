package com.calvalio.webcontainer;

/**
 * What the host tells an open page about the player, the game and the device, each as JSON text.
 */
public interface BusinessInfo {
    String getUserInfo();

    String getGameInfo();

    String getDeviceInfo();
}
