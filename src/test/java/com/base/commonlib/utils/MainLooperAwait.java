package com.base.commonlib.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper's posted work, while background threads answer, until a condition holds. */
public final class MainLooperAwait {

    private MainLooperAwait() {
    }

    /** Waits at most 10 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 10000);
    }

    public static void await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
