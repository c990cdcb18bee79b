package com.obratix.android.uo.utils;

import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserParam;

import java.util.ArrayList;
import java.util.List;

/** Turns the SDK's models into the shell's. */
public class ModelUtils {

    /**
     * The SDK's user id and the channel user name; the token is the one the server issued at the
     * login (a UserParam's user_token), so the game can check the player with the server.
     */
    public static com.jalnovel.android.main.shell.model.User fillUser(User user) {
        com.jalnovel.android.main.shell.model.User shellUser = new com.jalnovel.android.main.shell.model.User();
        shellUser.uid = user.userID;
        shellUser.userName = user.channelUName;
        if (user instanceof UserParam) {
            shellUser.accessToken = ((UserParam) user).user_token;
        }
        return shellUser;
    }

    /** The SDK already answers the shell's order model; the list is copied for the shell. */
    public static List<HistoryOrderModel> parseHistoryModels(List<HistoryOrderModel> orders) {
        return orders == null ? new ArrayList<HistoryOrderModel>() : new ArrayList<>(orders);
    }
}
