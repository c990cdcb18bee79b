/*
 * Gives callers one shared entry point to a set of extra features whose work is done by another
 * IJalnoVelMiscExt implementation. The features include calendar reminders, QR login, live video,
 * sharing and event tracking. getInstance creates the object lazily through InstanceHolder, and
 * the constructor asks JalnoVelMiscExtFactory once for that implementation and keeps it in
 * mJalnoVelMiscExt. Every interface method then forwards its arguments unchanged to that delegate.
 * If the factory yielded null, each call is a no-op: void methods return without invoking the
 * supplied listener or callback, getFingerprint returns null, and the boolean methods return
 * false.
 */
package com.jalnovel.android.misc.ext;

import android.app.Activity;
import android.graphics.Point;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.misc.ext.base.IJalnoVelMiscExt;
import com.jalnovel.android.misc.ext.bridge.JalnoVelMiscExtFactory;
import com.jalnovel.android.misc.ext.callback.LiveShareActionCallback;
import com.jalnovel.android.misc.ext.callback.LiveVideoActionCallback;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.callback.UserMailViewCallback;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.SceneOrientation;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.util.List;
import java.util.Map;

/**
 * Description: OneSDK功能类SDK外的功能接口
 */
public class JalnoVelMiscExt implements IJalnoVelMiscExt {

  /**
   * Written only in the constructor, so whatever the factory returned on first use is kept for as
   * long as the singleton lives. A delegate that becomes available later is never picked up.
   */
  private IJalnoVelMiscExt mJalnoVelMiscExt = null;

  private JalnoVelMiscExt() {

    // Runs once, during InstanceHolder initialization. JVM class-initialization rules make
    // concurrent first calls to getInstance wait for it to finish instead of building a second
    // instance.
    mJalnoVelMiscExt = JalnoVelMiscExtFactory.getInstance().getRealGameSdk();
  }

  public static JalnoVelMiscExt getInstance(){
    return InstanceHolder.instance;
  }

  /**
   * Like every void method here, this simply returns when there is no delegate, so a caller
   * waiting on listener gets neither a success nor a failure callback.
   */
  @Override
  public void addCalendarReminder(Activity activity, String title, String description, long startMillis, long estMillis,
      int advanceTime, JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.addCalendarReminder(activity, title, description, startMillis, estMillis, advanceTime, listener);
    }
  }

  @Override
  public void checkCalendarPermission(Activity activity,String explainTips, JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.checkCalendarPermission(activity,explainTips, listener);
    }
  }

  @Override
  public void exchangeFreeUrl(Activity activity, String code, JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.exchangeFreeUrl(activity, code, listener);
    }
  }

  @Override
  public void fetchUserMessages(JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.fetchUserMessages(listener);
    }
  }

  @Override
  public void fetchUserRedDotInformation(JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.fetchUserRedDotInformation(listener);
    }
  }

  /**
   * Returns null both when there is no delegate and when the delegate itself returns null, and
   * callers cannot tell these cases apart.
   */
  @Override
  public String getFingerprint() {
    if(mJalnoVelMiscExt!=null){
      return mJalnoVelMiscExt.getFingerprint();
    }

    return null;
  }

  @Override
  public void getLocationInfo(Activity activity, JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.getLocationInfo(activity, listener);
    }
  }

  @Override
  public void getOaid( JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.getOaid(listener);
    }
  }

  @Override
  public void getUserVerificationInfo(Activity activity, JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.getUserVerificationInfo(activity, listener);
    }
  }

  @Override
  public boolean isTaTAdChannel(Activity activity) {
    if(mJalnoVelMiscExt!=null){
      return mJalnoVelMiscExt.isTaTAdChannel(activity);
    }

    return false;
  }

  @Override
  public void landingPageBtnClicked(String path, String inner, String url, String title) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.landingPageBtnClicked(path, inner, url, title);
    }
  }

  @Override
  public void landingPageDidShow(String path, String url, String title) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.landingPageDidShow(path, url, title);
    }
  }

  @Override
  public void loginByQRCode(Activity activity) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.loginByQRCode(activity);
    }
  }

  /**
   * dtl is passed on as the same Map reference, not a copy.
   */
  @Override
  public void onGameAddiction(String bp, Map<String, String> dtl, boolean f) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.onGameAddiction(bp, dtl, f);
    }
  }


  @Override
  public void openMiniProgram(String name, String path) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.openMiniProgram(name, path);
    }
  }

  @Override
  public void openReview() {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.openReview();
    }
  }

  @Override
  public void openSMSVerification(Activity activity, String type, String areaCode, String direction, String describe,
      JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.openSMSVerification(activity, type, areaCode, direction, describe, listener);
    }
  }

  @Override
  public void openThirdApp(Activity activity, String packageName, String pathUrl, String jsonExtra) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.openThirdApp(activity, packageName, pathUrl, jsonExtra);
    }
  }

  @Override
  public void openUserMailView(Activity activity, UserMailViewCallback callback) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.openUserMailView(activity, callback);
    }
  }


  @Override
  public void refreshLiveVideoState(String errCode, String code, String bl, String expand) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.refreshLiveVideoState(errCode, code, bl, expand);
    }
  }

  /**
   * False covers both a missing delegate and a delegate that did not reopen the video.
   */
  @Override
  public boolean reopenLiveVideoFromBackground() {
    if(mJalnoVelMiscExt!=null){
      return mJalnoVelMiscExt.reopenLiveVideoFromBackground();
    }

    return false;
  }

  @Override
  public void requestCalendarPermission(Activity activity,String explainTips, JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.requestCalendarPermission(activity,explainTips, listener);
    }
  }

  /**
   * Goes to the delegate as one call; this class does not itself chain requestCalendarPermission
   * and addCalendarReminder.
   */
  @Override
  public void requestCalendarPermissionAndAddReminder(Activity activity, String title, String description,
      long startMillis, long estMillis, int advanceTime, JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.requestCalendarPermissionAndAddReminder(activity, title, description, startMillis, estMillis,
          advanceTime, listener);
    }
  }

  @Override
  public void requestLandingPageAssets(String path, String url, JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.requestLandingPageAssets(path, url, listener);
    }
  }

  @Override
  public void scanLoginQRCode(JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.scanLoginQRCode(listener);
    }
  }

  @Override
  public void scanQrCode( JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.scanQrCode(listener);
    }
  }


  @Override
  public void setLivePanelOrigin(Point point,SceneOrientation orientation) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.setLivePanelOrigin(point,orientation);
    }
  }

  /**
   * The list and callback are handed over unchanged; with no delegate the callback is never
   * registered and therefore never fires.
   */
  @Override
  public void setLiveShareActionCallback(List<Map<String, String>> list, LiveShareActionCallback callback) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.setLiveShareActionCallback(list, callback);
    }
  }


  @Override
  public void showQuestionnaire(String link, String scaleName) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.showQuestionnaire(link, scaleName);
    }
  }

  @Override
  public void showRecaptcha(String cpBusiness, GameRecaptchaWindType cpWindType, JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.showRecaptcha(cpBusiness, cpWindType, listener);
    }
  }

  @Override
  public void startPush(JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.startPush(listener);
    }
  }


  /**
   * This overload takes an orientation and errCode, while the one further down takes effective
   * bounds instead; both return false without a delegate.
   */
  @Override
  public boolean openLiveVideo(Activity activity, Point point, SceneOrientation orientation, String errCode) {
    if(mJalnoVelMiscExt!=null){
     return mJalnoVelMiscExt.openLiveVideo(activity, point, orientation,errCode);
    }
    return false;
  }

  @Override
  public void doTaTUpdateGame(Activity activity,JalnoVelListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.doTaTUpdateGame(activity, listener);
    }
  }

  /**
   * Forwards whether or not a video was opened through this class, because the class keeps no
   * open/closed state of its own.
   */
  @Override
  public void closeLiveVideo(){
    if(mJalnoVelMiscExt!=null){
       mJalnoVelMiscExt.closeLiveVideo();
    }
  }

  @Override
  public boolean openLiveVideo(Activity activity, Point point, Point effectiveBounds){
    if(mJalnoVelMiscExt!=null){
      return mJalnoVelMiscExt.openLiveVideo(activity, point, effectiveBounds);
    }

    return false;
  }

  /**
   * Without a delegate the callback is dropped rather than stored for later.
   */
  @Override
  public void registerLiveVideoActionCallback(LiveVideoActionCallback callback){
    if(mJalnoVelMiscExt!=null){
       mJalnoVelMiscExt.registerLiveVideoActionCallback(callback);
    }
  }

  /**
   * The arguments reach the delegate untouched; nothing is queued here when the delegate is
   * missing, so the event is lost.
   */
  @Override
  public void trackBIEvent(boolean immediate, String category, String action, Map<String, String> params){
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.trackBIEvent(immediate, category, action, params);
    }
  }

  @Override
  public void triggerScreenMonitor(String previousName, int previousSupportOrientation,Map<String, String> infoMap){
    if(mJalnoVelMiscExt!=null){
       mJalnoVelMiscExt.triggerScreenMonitor(previousName, previousSupportOrientation, infoMap);
    }
  }


  /**
   * Overload without a SharePlatform; any choice of platform is left to the delegate.
   */
  @Override
  public void share(Activity activity,ShareParam param, ShareResultListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.share(activity,param, listener);
    }
  }

  @Override
  public void share(Activity activity,SharePlatform platform, ShareParam param, ShareResultListener listener) {
    if(mJalnoVelMiscExt!=null){
      mJalnoVelMiscExt.share(activity,platform,param, listener);
    }
  }


  /**
   * A separate holder class delays construction until getInstance first touches it, rather than
   * when JalnoVelMiscExt itself is loaded.
   */
  public static final class InstanceHolder {

    /**
     * The single instance, built by the private constructor when InstanceHolder is first
     * initialized.
     */
    static final JalnoVelMiscExt instance = new JalnoVelMiscExt();

    private InstanceHolder() {
    }
  }

}
