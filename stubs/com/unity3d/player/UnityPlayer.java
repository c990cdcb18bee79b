// Stand-in for Unity's player class (com.unity3d.player.UnityPlayer, from Unity's classes.jar,
// which is not served here). Unity's scripts are not here either: each message sent to them is
// printed as one line, "UnitySendMessage <object>.<method>(<message>)", and kept for a test to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** The activity Unity runs in; UnityPlayerGameActivity sets it. */
    public static Activity currentActivity;

    /** The lines sent so far, in order. */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String msg) {
        String line = "UnitySendMessage " + gameObject + "." + method + "(" + String.valueOf(msg).replace("\n", "\\n") + ")";
        sent.add(line);
        System.out.println(line);
    }
}
