/*
 * Robolectric tests of a TitleBarView placed as an activity's whole content view. Each title style
 * must reveal exactly one of four header containers and set that container's title text. The back
 * and close buttons must call the listeners installed on the bar. The message and menu icons must
 * load bitmaps and open their pages as fragments in the content frame, with only the menu click
 * writing a tracking log. setUp builds a fresh resumed activity and bar for every test, so no
 * state carries over between tests.
 */
package com.obbedex.services.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.logger.Logger;
import com.base.trackingdata.Track;
import com.obbedex.services.external.hex.MenuFragmentFactory;
import com.obbedex.services.external.hex.MessageFragmentFactory;
import com.obratix.android.proxy.one.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {
    /**
     * The four header containers that the title styles switch between. assertOnlyShown checks
     * every entry here, so a container missing from this array would never be checked.
     */
    private static final int[] CONTAINERS = {R.id.mumu_sdk_back_and_title, R.id.mumu_sdk_back_and_title_new,
            R.id.mumu_sdk_logo_and_title, R.id.mumu_sdk_icon_and_title};

    private Activity activity;
    private TitleBarView bar;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the bar is attached to
        // a live window before any test touches it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new TitleBarView(activity);
        activity.setContentView(bar);
    }

    /**
     * Expects the chosen container to be VISIBLE and each other one to be GONE, not merely
     * INVISIBLE, then reads the title TextView. For example, after showLogoTitle("logo") the logo
     * container is VISIBLE, the other three are GONE, and the title reads "logo".
     */
    private void assertOnlyShown(int container, int text, String title) {
        for (int id : CONTAINERS) {
            assertEquals(id == container ? View.VISIBLE : View.GONE, bar.findViewById(id).getVisibility());
        }
        assertEquals(title, ((TextView) bar.findViewById(text)).getText().toString());
    }

    @Test
    public void eachTitleStyleShowsOnlyItsContainer() {
        // The styles are applied one after another on the same bar, so each check also proves that
        // the previous style's container was hidden again.
        bar.showLogoTitle("logo");
        assertOnlyShown(R.id.mumu_sdk_logo_and_title, R.id.mumu_sdk_title_after_logo, "logo");
        bar.showIconTitle(R.drawable.mumu_sdk_msg, "icon");
        assertOnlyShown(R.id.mumu_sdk_icon_and_title, R.id.mumu_sdk_title_after_icon, "icon");
        bar.showNewBackTitle(null, "new back");
        assertOnlyShown(R.id.mumu_sdk_back_and_title_new, R.id.mumu_sdk_title_after_back_new, "new back");
        bar.showBackTitle(null, "back");
        assertOnlyShown(R.id.mumu_sdk_back_and_title, R.id.mumu_sdk_title_after_back, "back");
    }

    @Test
    public void closeAndBackListenersFire() {
        List<Integer> clicked = new ArrayList<>();
        // One listener records the id of every clicked view, so the list order shows which click
        // reached the listener and in what sequence.
        View.OnClickListener listener = v -> clicked.add(v.getId());
        bar.setBackClickListener(listener);
        bar.setCloseClickListener(listener);
        bar.findViewById(R.id.mumu_sdk_back_btn).performClick();
        // performClick calls the listener without checking visibility, so both back buttons are
        // tested even though neither container was shown.
        bar.findViewById(R.id.mumu_sdk_back_btn_new).performClick();
        bar.findViewById(R.id.mumu_sdk_close_btn).performClick();
        assertEquals(List.of(R.id.mumu_sdk_back_btn, R.id.mumu_sdk_back_btn_new, R.id.mumu_sdk_close_btn), clicked);
    }

    private Fragment shownPage() {
        // Fragment transactions commit later on the main looper, and idling it runs the pending
        // commits. Without this step, findFragmentById would still return the previous page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void iconsOpenTheirPagesAndMenuIsTracked() {
        // The tracking switches and log level are set before ShadowLog is cleared, so only logs
        // produced by the clicks below are counted.
        Track.resetSwitchState(true, true, false, "1");
        Track.getInstance().setLogLevelNormal("1");
        ShadowLog.clear();
        bar.initMessageAndMenuIcons();
        // The casts assume both icons hold BitmapDrawables; any other drawable type throws
        // ClassCastException here.
        assertNotNull(((BitmapDrawable) TitleBarView.getMsgIcon(bar).getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) TitleBarView.getMenuIcon(bar).getDrawable()).getBitmap());

        TitleBarView.getMsgIcon(bar).performClick();
        Fragment page = shownPage();
        assertTrue(page instanceof MessageFragmentFactory.MessageFragment);
        assertEquals("Messages", ((TextView) page.getView()).getText().toString());
        // Opening the message page must write nothing under Logger.TAG.
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).isEmpty());

        TitleBarView.getMenuIcon(bar).performClick();
        assertTrue(shownPage() instanceof MenuFragmentFactory.MenuFragment);
        // A count of two shows that each icon click added its page to the back stack, the message
        // page first and the menu page second.
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Logger.TAG);
        // Exactly one line is logged, and it comes from the menu click, since the log stayed empty
        // after the message click.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("event=menu_clicked"));
    }

    @Test
    public void unreadBadgeToggles() {
        View badge = bar.findViewById(R.id.mumu_sdk_unread_msg);
        // The badge switches between VISIBLE and GONE, never INVISIBLE.
        bar.setUnreadMsgVisible(true);
        assertEquals(View.VISIBLE, badge.getVisibility());
        bar.setUnreadMsgVisible(false);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
