package com.syvoria.uactivity;

import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.device.DeviceUtil;
import com.obratix.android.uo.server.LocalSdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start, not a test (its name keeps it out of surefire's default run): starts the program as
 * its host does (the app from the manifest, the server stand-in, PluginActivity launched and
 * resumed), then plays Unity's part from the file the unity.calls property names, one call a line
 * ("method arg arg ..."; blank lines and # comments skipped). Each call is echoed as "> line", a
 * returned value as "< value"; what the program sends Unity prints as UnitySendMessage lines.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {

    @Test
    public void run() throws Exception {
        String file = System.getProperty("unity.calls");
        if (file == null) {
            throw new IllegalArgumentException("name the calls file: -Dunity.calls=<file>");
        }
        // The player agreed to the privacy policy on an earlier start, so no consent dialog waits.
        SPUtils.put(RuntimeEnvironment.getApplication(), DeviceUtil.PREFS_KEY_AGREE_PRIVACY_POLICY, true);
        LocalSdkServer server = new LocalSdkServer(RuntimeEnvironment.getApplication());
        server.start();
        Unity.ExitTrap trap = Unity.ExitTrap.install();
        try {
            PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
            Unity.idle();
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] words = line.split("\\s+");
                Object result = Unity.call(activity, words[0], Arrays.copyOfRange(words, 1, words.length));
                if (result != null) {
                    System.out.println("< " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
                }
                Unity.idle();
            }
        } catch (Exception e) {
            // The program ends itself through System.exit: the run ends there.
            Unity.ExitTrap.Exit exit = Unity.ExitTrap.exitOf(e);
            if (exit == null) {
                throw e;
            }
            System.out.println("exit(" + exit.status + ")");
        } finally {
            trap.remove();
            server.stop();
        }
    }
}
