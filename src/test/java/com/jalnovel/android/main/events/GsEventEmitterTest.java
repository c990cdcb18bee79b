/*
 * Registers two listeners on "page" and one on "other", emits "page", and idles the main looper
 * before checking which listeners received the argument.
 */
package com.jalnovel.android.main.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GsEventEmitterTest {

    @Test
    public void emittedEventReachesTheListenersOfThatEvent() {
        GsEventEmitter emitter = new GsEventEmitter();
        List<Object> received = new ArrayList<>();
        emitter.addListener("page", args -> received.add("first:" + args[0]));
        emitter.addListener("page", args -> received.add("second:" + args[0]));
        emitter.addListener("other", args -> received.add("other:" + args[0]));

        emitter.emit("page", "hello");
        // Runs whatever the emitter queued on the main looper, so deliveries made through it have
        // happened before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // Both "page" listeners see the argument in the order they were added, and the "other"
        // listener gets nothing.
        assertEquals(Arrays.asList("first:hello", "second:hello"), received);
    }
}
