package com.jalnovel.android.misc.ext.model;

/**
 * Kind of window the recaptcha check is shown in.
 */
public enum GameRecaptchaWindType {
}
