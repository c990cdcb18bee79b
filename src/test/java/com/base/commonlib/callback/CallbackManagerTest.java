/*
 * Checks that a callback registered under a key on the CallbackManager singleton runs for the
 * first dispatch to that key only. Dispatches to other keys never reach it.
 */
package com.base.commonlib.callback;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackManagerTest {

    @Test
    public void registeredCallbackRunsOnce() {
        final List<String> got = new ArrayList<>();
        CallbackManager manager = CallbackManager.getInstance();
        manager.registerCallback("login", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle params) {
                got.add(params.getString("uid"));
            }
        });
        Bundle params = new Bundle();
        params.putString("uid", "42");
        manager.getCallback().callback("login", params);
        // The second dispatch to login reaches nothing, which shows the registration is used up
        // after one call.
        manager.getCallback().callback("login", params);
        manager.getCallback().callback("other", params);
        assertEquals(1, got.size());
        assertEquals("42", got.get(0));
    }
}
