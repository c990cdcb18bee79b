/*
 * A title bar that inflates a layout whose view ids are resolved by name at runtime. It keeps
 * references to four title variants (back, new-style back, logo, icon) plus a subtitle, message
 * and menu icons, an unread badge and a close button. Each show*Title method first hides all four
 * variants, then reveals one and fills its text, so only the most recently shown variant stays
 * visible. initMessageAndMenuIcons decodes the two icons and wires one shared listener that opens
 * the message or menu fragment through the Activity's navigator. The back-button setters and
 * setNewBackTitleText tolerate missing views; the other methods need their views present.
 */
package com.obbedex.services.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.external.hex.EventTracker;
import com.obbedex.services.external.hex.NavigatorManager;
import com.obbedex.services.external.hex.ResourceIdHelper;
import com.obbedex.services.external.hex.Navigator;
import com.obbedex.services.external.hex.MenuFragmentFactory;
import com.obbedex.services.external.hex.MessageFragmentFactory;

public class TitleBarView extends LinearLayout {
  private View backAndTitleLayout;
  private View backButton;
  private TextView backTitleText;
  private View newBackAndTitleLayout;
  private View newBackButton;
  private TextView newBackTitleText;
  private View logoAndTitleLayout;
  private TextView logoTitleText;
  private View iconAndTitleLayout;
  private ImageView iconImage;
  private TextView iconTitleText;
  private TextView subTitleText;
  private ImageView msgIcon;
  private ImageView menuIcon;
  private View closeButton;
  private ImageView unreadMsgIcon;

  public TitleBarView(Context context) {
    super(context);
    initViews(context);
  }

  public TitleBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Inflating with attachToRoot false and then calling addView makes the layout root the single
   * child of this LinearLayout, so the findViewById calls below search that subtree. The id
   * strings must match the names used in the layout.
   */
  private void initViews(Context context) {
    int id = ResourceIdHelper.getResourceId("layout", "mumu_sdk_title_bar_view");
    addView(LayoutInflater.from(context).inflate(id, this, false));

    backAndTitleLayout = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_back_and_title"));
    backButton = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_back_btn"));
    backTitleText = this.findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_title_after_back"));

    logoAndTitleLayout = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_logo_and_title"));
    logoTitleText = this.findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_title_after_logo"));

    iconAndTitleLayout = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_icon_and_title"));
    iconImage = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_icon"));
    iconTitleText = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_title_after_icon"));

    newBackAndTitleLayout = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_back_and_title_new"));
    newBackButton = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_back_btn_new"));
    newBackTitleText = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_title_after_back_new"));

    msgIcon = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_msg_icon"));
    unreadMsgIcon = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_unread_msg"));
    menuIcon = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_menu_icon"));
    subTitleText = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_title_bar_sub_title"));
    closeButton = findViewById(ResourceIdHelper.getResourceId("id", "mumu_sdk_close_btn"));
  }

  /**
   * Only the four title groups are hidden; the subtitle, icons, badge and close button keep their
   * state.
   */
  public void hideAllTitles() {
    backAndTitleLayout.setVisibility(GONE);
    logoAndTitleLayout.setVisibility(GONE);
    iconAndTitleLayout.setVisibility(GONE);
    newBackAndTitleLayout.setVisibility(GONE);
  }

  /**
   * resId is a string resource id, passed to TextView.setText(int) rather than used as literal
   * text.
   */
  public void setNewBackTitleText(int resId) {
    if (newBackTitleText != null)
      newBackTitleText.setText(resId);
  }
  public void showIconTitle(int icon, String title) {
    hideAllTitles();
    iconAndTitleLayout.setVisibility(VISIBLE);
    iconImage.setImageResource(icon);
    iconTitleText.setText(title);
  }

  /**
   * Both back buttons get the same listener, so whichever variant is showing responds the same
   * way.
   */
  public void setBackClickListener(OnClickListener listener) {
    if (backButton != null)
      backButton.setOnClickListener(listener);
    if (newBackButton != null)
      newBackButton.setOnClickListener(listener);
  }


  /**
   * Only the classic back button gets the listener here; the new-style one keeps whatever it had.
   */
  public void showBackTitle(OnClickListener clickListener, String title) {
    hideAllTitles();
    backAndTitleLayout.setVisibility(VISIBLE);
    backButton.setOnClickListener(clickListener);
    backTitleText.setText(title);
  }

  public void showLogoTitle(String title) {
    hideAllTitles();
    logoAndTitleLayout.setVisibility(VISIBLE);
    logoTitleText.setText(title);
  }

  /**
   * Every call makes the subtitle visible. With needUnderline, "Help" gets one UnderlineSpan
   * covering indices 0 to 4, with flags 0.
   */
  public void setSubTitle(String title, boolean needUnderline, OnClickListener clickListener) {
    subTitleText.setVisibility(VISIBLE);
    if (needUnderline) {
      SpannableString s = new SpannableString(title);
      s.setSpan(new UnderlineSpan(), 0, title.length(), 0);
      subTitleText.setText(s);
    } else {
      subTitleText.setText(title);
    }
    subTitleText.setOnClickListener(clickListener);
  }

  /**
   * GONE rather than INVISIBLE, so the hidden badge takes up no space in the layout.
   */
  public void setUnreadMsgVisible(boolean isVisible) {
    unreadMsgIcon.setVisibility(isVisible ? VISIBLE : GONE);
  }

  public void hideBackButtons() {
    if (backButton != null)
      backButton.setVisibility(GONE);
    if (newBackButton != null)
      newBackButton.setVisibility(GONE);
  }

  public void setCloseClickListener(OnClickListener listener) {
    closeButton.setOnClickListener(listener);
  }

  public void showNewBackTitle(OnClickListener clickListener, String title) {
    hideAllTitles();
    newBackAndTitleLayout.setVisibility(VISIBLE);
    newBackButton.setOnClickListener(clickListener);
    newBackTitleText.setText(title);
  }

  public void hideCloseButton() {
    closeButton.setVisibility(GONE);
  }

  public void initMessageAndMenuIcons() {
    // One listener serves both icons; it tells them apart by comparing the clicked view's id with
    // each icon's id.
    OnClickListener clickListener = new OnClickListener() {
      @Override
      public void onClick(View view) {
        Context context = view.getContext();
        // A navigator is looked up only when the view's context is an Activity; otherwise the
        // click does nothing.
        Navigator navigator =
            context instanceof Activity ? NavigatorManager.getInstance().getNavigator((Activity) context)
                : null;
        if (navigator != null) {
          BaseFragment nextFragment;
          int viewId = view.getId();
          if (viewId == getMsgIcon(TitleBarView.this).getId()) {
            nextFragment = MessageFragmentFactory.newInstance();
          } else if (viewId == getMenuIcon(TitleBarView.this).getId()) {
            EventTracker.trackEvent("menu_clicked");
            nextFragment = MenuFragmentFactory.newInstance();
          } else {
            return;
          }
          navigator.showFragment(nextFragment, true, (Activity) context);
        }
      }
    };

    // inScaled false decodes each drawable at its stored pixel size, without density scaling, and
    // ARGB_8888 keeps full alpha; the same options object serves both decodes.
    Resources res = getResources();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

    msgIcon.setImageBitmap(BitmapFactory.decodeResource(res,
        ResourceIdHelper.getResourceId("drawable", "mumu_sdk_msg"), options));
    msgIcon.setVisibility(VISIBLE);
    msgIcon.setOnClickListener(clickListener);

    menuIcon.setImageBitmap(BitmapFactory.decodeResource(res,
        ResourceIdHelper.getResourceId("drawable", "mumu_sdk_menu"),
        options));
    menuIcon.setVisibility(VISIBLE);
    menuIcon.setOnClickListener(clickListener);
  }

  /**
   * The size is in raw pixels because of COMPLEX_UNIT_PX: 36f gives 36 px, which on a density-3
   * screen looks like 12 dp.
   */
  public void setBackTextSize(float size) {
    backTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  /**
   * Takes View.VISIBLE, INVISIBLE or GONE.
   */
  public void setCloseBtnVisibility(int visibility) {
    closeButton.setVisibility(visibility);
  }

  /**
   * These static accessors let the anonymous click listener read the icon fields of the enclosing
   * TitleBarView.
   */
  public static ImageView getMenuIcon(TitleBarView titleBar) {
    return titleBar.menuIcon;
  }

  public static ImageView getMsgIcon(TitleBarView titleBar) {
    return titleBar.msgIcon;
  }
}
