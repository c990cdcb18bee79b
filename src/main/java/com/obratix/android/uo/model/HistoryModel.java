package com.obratix.android.uo.model;

/** One page request of the purchase history, and the page the server answered. */
public class HistoryModel {
    public int queryPeriod;
    /** Null or "" asks for the first page. */
    public String nextPageToken;
    public int maxPesults;
    /** The server's data, as JSON text. */
    public String purchaseHistories;
}
