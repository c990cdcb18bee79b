/*
 * Carries a numeric error code and a message for failures the SDK reports. The named negative
 * codes are grouped by hundreds: -1xx for init and login, -2xx for payment, -3xx for
 * anti-addiction and real-name checks, and -4xx for activation. The message getter never returns
 * null, so callers and toString can use it without a null check.
 */
package com.jalnovel.android.baselib.model;

import android.text.TextUtils;

public class JalnoVelError {
    /**
     * one sdk 初始化失败
     */
    public static final int INIT_FAILED = -101;

    /**
     * one sdk 没初始化
     */
    public static final int INIT_NOT = -102;

    /**
     * 登录取消
     */
    public static final int LOGIN_CANCELLED = -103;

    /**
     * 登录失败
     */
    public static final int LOGIN_FAILED = -104;

    /**
     * 登录窗口间关闭
     */
    public static final int LOGIN_CLOSED = -105;

    /**
     * 订单创建失败
     */
    public static final int PAY_ERROR_ORDER_FAILED = -201;

    /**
     * 支付取消
     */
    public static final int PAY_ERROR_CANCELLED = -202;

    /**
     * 支付失败
     */
    public static final int PAY_ERROR_FAILED = -203;

    /**
     * 防沉迷系统错误
     */
    public static final int ANTIADDICTION_ERROR_FAILED = -301;

    /**
     * 实名注册系统错误
     */
    public static final int REALNAMEREG_ERROR_FAILED = -302;

    /**
     * 游戏激活失败
     */
    public static final int LICENSE_FAILED = -401;
    private int errorCode;
    private String errorMessage;

    public JalnoVelError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * A null or empty message is replaced by "" and stored back in the field, so later reads see
     * the empty string too.
     */
    public String getErrorMessage(){
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "";
        }
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Reads the message through getErrorMessage, so a null message prints empty: code -203
        // with a null message gives JalnoVelError{code=-203, message=}.
        return "JalnoVelError{code=" + errorCode + ", message=" + getErrorMessage() + "}";
    }
}
