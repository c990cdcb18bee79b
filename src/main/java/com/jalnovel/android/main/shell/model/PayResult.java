/*
 * Pairs two order numbers, outTradeNo and bsOutTradeNo, which are set once in the constructor and
 * exposed only through getters.
 */
package com.jalnovel.android.main.shell.model;

public class PayResult {

  private String outTradeNo;
  private String bsOutTradeNo;

  public PayResult(String outTradeNo, String bsOutTradeNo) {
    this.outTradeNo = outTradeNo;
    this.bsOutTradeNo = bsOutTradeNo;
  }

  public String getBsOutTradeNo() {
    return bsOutTradeNo;
  }

  public String getOutTradeNo() {
    return outTradeNo;
  }
}
