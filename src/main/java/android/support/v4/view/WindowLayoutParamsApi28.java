package android.support.v4.view;

import android.view.WindowManager;

/**
 * Window attributes from API 28 (P); callers check the level first.
 */
public class WindowLayoutParamsApi28 {
    /** Lets the window lay out into the display cutout on the short edges. */
    public static void apply(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
