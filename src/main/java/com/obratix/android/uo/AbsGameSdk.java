package com.obratix.android.uo;

import com.obratix.android.uo.model.UserExtData;
import com.obratix.android.uo.model.UserParam;

/**
 * The SDK's base over a channel SDK. Only what the web container's bridge reads so far: the
 * logged-in user and the player the game reported last.
 */
public abstract class AbsGameSdk {
    public UserParam mUser;
    public UserExtData curPlayer;

    public UserParam getUser() {
        return mUser;
    }

    public UserExtData getCurPlayer() {
        return curPlayer;
    }
}
