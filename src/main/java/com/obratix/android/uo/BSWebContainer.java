package com.obratix.android.uo;

import com.obratix.android.uo.model.UserParam;

/** The SDK's web container. It keeps the logged-in user for the pages it opens. */
public class BSWebContainer {
    private static final BSWebContainer INSTANCE = new BSWebContainer();
    UserParam userParam;

    public static BSWebContainer getInstance() {
        return INSTANCE;
    }

    public void syncUserParam(UserParam userParam) {
        this.userParam = userParam;
    }
}
