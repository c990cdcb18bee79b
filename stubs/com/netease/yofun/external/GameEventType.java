/*
 * Stand-in for the Yofun channel SDK's game event types (see Api).
 */
package com.netease.yofun.external;

public enum GameEventType {
    ROLE_CREATE_SUCCESS, ROLE_UPGRADE, LOGIN_SUCCESS
}
