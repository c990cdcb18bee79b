package com.jalnovel.android.baselib.model;

/**
 * Store product type of an order: a one-off in-app purchase or a subscription.
 */
public enum PayType {
    INAPP,
    SUBS
}
