/*
 * Callback for one page of order history: the shell's HistoryOrderModel entries, whether more
 * pages exist and the token that asks for the next one, or an ObraTixError.
 */
package com.obratix.android.uo.callback;

import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.obratix.android.uo.ObraTixError;

import java.util.List;

public interface OrderListCallbackListener {
    void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String nextPageToken);

    void onFailed(ObraTixError error);
}
