package com.jalnovel.android.main.shell.model;

/**
 * The signed-in user as the game sees it.
 */
public class User {
    public String uid;
    public String userName;
    public String accessToken;
    public String avatar;
    public String channelLoginType;
}
