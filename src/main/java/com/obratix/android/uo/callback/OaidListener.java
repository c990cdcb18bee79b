/*
 * Callback that receives one string result and the time its lookup took.
 */
package com.obratix.android.uo.callback;

public interface OaidListener {
    void onResult(String oaid, long costTime);
}
