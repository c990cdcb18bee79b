package com.jalnovel.android.main.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.callback.InitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JalnoVelTest {

    @Test
    public void withoutImplementationChannelInfoComesFromManifestAndInitFails() {
        assertEquals("1", JalnoVel.getInstance().getChannelInfo().getGlobalChannelId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JalnoVelError[] failure = new JalnoVelError[1];
        JalnoVel.getInstance().init(activity, new InitListener() {
            @Override
            public void onSuccess() {
                fail("init succeeded with no implementation");
            }

            @Override
            public void onFailed(JalnoVelError error) {
                failure[0] = error;
            }
        });
        assertEquals(JalnoVelError.INIT_FAILED, failure[0].getErrorCode());
    }
}
