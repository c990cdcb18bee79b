// Stand-in for Unity's main activity (com.unity3d.player.UnityPlayerGameActivity, from Unity's
// classes.jar, which is not served here). PluginActivity extends it by its bare name, so it sits in
// PluginActivity's package. A plain Activity that makes itself UnityPlayer.currentActivity; Unity's
// player view and engine are not here.
package com.syvoria.uactivity;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
