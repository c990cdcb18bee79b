package com.obratix.uo.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.EditText;

import com.obratix.android.uo.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void startsOnTheBundledDemoPageUnderTheCutout() throws Exception {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        EditText url = (EditText) activity.findViewById(ResourceUtil.getId(activity, "et_url_input"));
        assertEquals("file:///android_asset/jsbridge/demo.html", url.getText().toString());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        try (InputStream page = activity.getAssets().open("jsbridge/demo.html")) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("GscJSBridge.callHandler"));
        }
    }
}
