/*
 * Checks two things about runOnBlocking(2, ...). It runs the work on a thread other than the
 * caller's and returns only after the work ends. A nested call made from that same thread runs
 * inline on it.
 */
package com.base.commonlib.buvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandlerThreadsTest {

    @Test
    public void runsOnTheBackgroundThreadAndReturnsWhenDoneInlineWhenAlreadyThere() {
        final List<Thread> ran = new ArrayList<>();
        HandlerThreads.runOnBlocking(2, new Runnable() {
            @Override
            public void run() {
                ran.add(Thread.currentThread());
                HandlerThreads.runOnBlocking(2, new Runnable() {
                    @Override
                    public void run() {
                        ran.add(Thread.currentThread());
                    }
                });
            }
        });
        // Both runnables have finished when the outer call returns, so both threads are already
        // recorded.
        assertEquals(2, ran.size());
        assertNotSame(Thread.currentThread(), ran.get(0));
        assertEquals(ran.get(0), ran.get(1));
    }
}
