/*
 * Receives a page of history orders or a JalnoVelError.
 */
package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;

import java.util.List;

/**
 * One page of JalnoVel.queryHistoryOrders.
 */
public interface OrderListListener {
    /**
     * hasMore and nextPageToken tell the caller whether a following page exists and how to ask for
     * it.
     */
    void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String nextPageToken);

    void onFailed(JalnoVelError error);
}
