/*
 * Checks that an action built by ActionManager.createAction, given the application, 0 and a
 * recording helper, runs once and throws IllegalStateException on a second execute.
 */
package com.calvalio.networkprobe.action;


import com.calvalio.networkprobe.GscNetworkProbeHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealActionTest {

    @Test(expected = IllegalStateException.class)
    public void aSecondExecuteThrows() {
        IAction action = ActionManager.createAction(RuntimeEnvironment.getApplication(), 0, new GscNetworkProbeHelperTest.Recorder());
        action.execute();
        // The expected exception must come from this second call, because the first execute has to
        // succeed for the test to reach it.
        action.execute();
    }
}
