/*
 * Declares the miscellaneous extension's operations, which answer in three ways. Many take a
 * JalnoVelListener and report through it. A few return a value directly: getFingerprint a String,
 * and isTaTAdChannel, reopenLiveVideoFromBackground and both openLiveVideo overloads a boolean.
 * Live video, share and the mail view use their own callback types. The rest return nothing and
 * take no callback.
 */
package com.jalnovel.android.misc.ext.base;

import android.app.Activity;
import android.graphics.Point;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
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
 * Features beside the main SDK: calendar, device info, QR login, messages and push, live video, share,
 * landing pages and others.
 */
public interface IJalnoVelMiscExt {
    /**
     * Takes the same arguments as requestCalendarPermissionAndAddReminder, with the result going
     * to the listener.
     */
    void addCalendarReminder(Activity activity, String title, String description, long startMillis, long estMillis, int advanceTime, JalnoVelListener listener);

    void checkCalendarPermission(Activity activity, String explainTips, JalnoVelListener listener);

    void exchangeFreeUrl(Activity activity, String code, JalnoVelListener listener);

    void fetchUserMessages(JalnoVelListener listener);

    void fetchUserRedDotInformation(JalnoVelListener listener);

    /**
     * The only method that returns a String, directly rather than through a listener.
     */
    String getFingerprint();

    void getLocationInfo(Activity activity, JalnoVelListener listener);

    void getOaid(JalnoVelListener listener);

    void getUserVerificationInfo(Activity activity, JalnoVelListener listener);

    boolean isTaTAdChannel(Activity activity);

    void landingPageBtnClicked(String path, String inner, String url, String title);

    void landingPageDidShow(String path, String url, String title);

    void loginByQRCode(Activity activity);

    /**
     * bp, dtl and f are passed as they are named; nothing is returned.
     */
    void onGameAddiction(String bp, Map<String, String> dtl, boolean f);

    void openMiniProgram(String name, String path);

    void openReview();

    void openSMSVerification(Activity activity, String type, String areaCode, String direction, String describe, JalnoVelListener listener);

    void openThirdApp(Activity activity, String packageName, String pathUrl, String jsonExtra);

    void openUserMailView(Activity activity, UserMailViewCallback callback);

    void refreshLiveVideoState(String errCode, String code, String bl, String expand);

    /**
     * Returns its boolean directly, like both openLiveVideo overloads.
     */
    boolean reopenLiveVideoFromBackground();

    void requestCalendarPermission(Activity activity, String explainTips, JalnoVelListener listener);

    void requestCalendarPermissionAndAddReminder(Activity activity, String title, String description, long startMillis, long estMillis, int advanceTime, JalnoVelListener listener);

    void requestLandingPageAssets(String path, String url, JalnoVelListener listener);

    void scanLoginQRCode(JalnoVelListener listener);

    void scanQrCode(JalnoVelListener listener);

    void setLivePanelOrigin(Point point, SceneOrientation orientation);

    /**
     * The list holds string maps, and the callback receives the live panel's share actions.
     */
    void setLiveShareActionCallback(List<Map<String, String>> list, LiveShareActionCallback callback);

    void showQuestionnaire(String link, String scaleName);

    void showRecaptcha(String cpBusiness, GameRecaptchaWindType cpWindType, JalnoVelListener listener);

    void startPush(JalnoVelListener listener);

    /**
     * This overload takes an orientation and errCode, while the other takes an effectiveBounds
     * Point.
     */
    boolean openLiveVideo(Activity activity, Point point, SceneOrientation orientation, String errCode);

    void doTaTUpdateGame(Activity activity, JalnoVelListener listener);

    void closeLiveVideo();

    boolean openLiveVideo(Activity activity, Point point, Point effectiveBounds);

    void registerLiveVideoActionCallback(LiveVideoActionCallback callback);

    /**
     * immediate is passed with the category, action and params; there is no callback.
     */
    void trackBIEvent(boolean immediate, String category, String action, Map<String, String> params);

    void triggerScreenMonitor(String previousName, int previousSupportOrientation, Map<String, String> infoMap);

    void share(Activity activity, ShareParam param, ShareResultListener listener);

    /**
     * Same as the other share overload, plus an explicit SharePlatform.
     */
    void share(Activity activity, SharePlatform platform, ShareParam param, ShareResultListener listener);
}
