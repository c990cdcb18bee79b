/*
 * Checks that WebActivity's jump button opens WebContainerActivity on the bundled demo page and
 * carries both checkbox choices with it. With no_toolbar ticked the top bar is gone, and with
 * cb_close ticked the close icon shows. The started intent is replayed into a built container so
 * its views can be read.
 */
package com.obratix.uo.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.calvalio.webcontainer.outer.WebContainerActivity;
import com.obratix.android.proxy.R;
import com.obratix.android.uo.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void jumpOpensTheDemoPageWithTheBarAndCloseButtonAsTicked() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        ((CheckBox) activity.findViewById(ResourceUtil.getId(activity, "no_toolbar"))).setChecked(true);
        ((CheckBox) activity.findViewById(ResourceUtil.getId(activity, "cb_close"))).setChecked(true);
        activity.findViewById(ResourceUtil.getId(activity, "btn_jump")).performClick();
        // Idles the main looper so the click's work finishes before the started intent is read.
        ShadowLooper.idleMainLooper();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebContainerActivity container = Robolectric.buildActivity(WebContainerActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/jsbridge/demo.html",
                shadowOf((android.webkit.WebView) container.findViewById(R.id.web_gsc_web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, container.findViewById(R.id.rl_gsc_web_container_top).getVisibility());
        assertEquals(View.VISIBLE, container.findViewById(R.id.iv_gsc_close).getVisibility());
    }
}
