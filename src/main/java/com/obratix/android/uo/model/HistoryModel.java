package com.obratix.android.uo.model;

/** One page request of the purchase history, and the page the server answered. */
public class HistoryModel {
    public int queryPeriod;
    /** Null or "" asks for the first page. */
    public String nextPageToken;
    public int maxPesults;
    /** Null or "" for the orders of every product. */
    public String productId;
    /** The server's data, as JSON text. */
    public String purchaseHistories;
}
