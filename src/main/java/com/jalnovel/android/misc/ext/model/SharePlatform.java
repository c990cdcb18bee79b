package com.jalnovel.android.misc.ext.model;

/**
 * Platform a share goes to.
 */
public enum SharePlatform {
}
