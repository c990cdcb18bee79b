package com.jalnovel.android.misc.ext.model;

/**
 * Image (or its thumbnail) attached to a ShareParam.
 */
public class ShareImage {
}
