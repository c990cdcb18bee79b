/*
 * Receives account events. Login success and upgrade carry the User, login failure carries a
 * JalnoVelError, and the rest carry no data.
 */
package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.User;

/**
 * Account events, registered through JalnoVel.setUserListener.
 */
public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(JalnoVelError error);

    void onLogout();

    void onSwitchAccount();

    void onUserUpgrade(User user);

    /**
     * loggedIn reports whether a user is signed in when the user center closes.
     */
    void onUserCenterClosed(boolean loggedIn);

    void onAccountInvalid();

    void onExit();
}
