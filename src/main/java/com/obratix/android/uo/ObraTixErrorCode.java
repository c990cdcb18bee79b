package com.obratix.android.uo;

import com.jalnovel.android.baselib.model.JalnoVelError;

/** The SDK's own errors, with the codes the shell uses for them. */
public class ObraTixErrorCode {

    public static ObraTixError payCancelled() {
        return new ObraTixError(JalnoVelError.PAY_ERROR_CANCELLED, "支付已取消");
    }
}
