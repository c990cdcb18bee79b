/*
 * Carries the values that describe one purchase order: user and role identifiers, server, product,
 * amounts, signature and payment options. It has no behaviour beyond storing and returning them.
 * An instance can be filled through the all-arguments constructor, through the no-argument
 * constructor plus setters, or through the nested Builder. Builder.build creates an empty
 * OrderInfo and copies each of the builder's fields into it through the public setters. Nothing is
 * checked anywhere, so every constructor and setter stores its argument as given, null or negative
 * included. No field is marked transient, so all of them take part when an instance is serialized.
 */
package com.jalnovel.android.main.shell.model;

import com.jalnovel.android.baselib.model.PayType;

import java.io.Serializable;

/**
 * 订单信息
 */
public class OrderInfo implements Serializable {

  private String uid;
  private String userName;
  private String roleId;
  private String roleName;
  private String outTradeNo;
  private String cpServerId;
  private String cpServerName;
  private String notifyUrl;
  private String extensionInfo;
  private String orderSign;

  private String productName;

  private String productId;
  private String productDesc;

  /**
   * Both are stored as plain ints with no unit or range check in this class, so zero, negative
   * values and anything an int can hold are kept as given.
   */
  private int amount;
  private int gameMoney;
  /**
   * Starts at 1 for the no-argument constructor; the all-arguments constructor and setQuantity
   * replace it with whatever they receive, 0 included.
   */
  private int quantity = 1;

  private String  sandboxKey;

  /**
   * Defaults to PayType.INAPP, but a null passed to the constructor or to setPayType replaces the
   * default, so readers of getPayType cannot count on a value.
   */
  private PayType payType = PayType.INAPP;

  private boolean singlePay= false;

  /**
   * Leaves every String null, amount and gameMoney at 0, and the quantity, payType and singlePay
   * defaults in place; Builder.build starts from this state.
   */
  public OrderInfo() {
  }

  /**
   * Sets every field except userName, which stays null until setUserName is called. Arguments are
   * assigned strictly by position, so swapping two adjacent String arguments still compiles and
   * silently stores them in the wrong fields.
   */
  public OrderInfo(String uid, String roleId, String roleName, String outTradeNo, String cpServerId, String cpServerName,
      String notifyUrl, String extensionInfo, String orderSign, String productName, String productId, String productDesc,
      int amount, int gameMoney, int quantity, String sandboxKey,PayType payType,boolean singlePay) {
    this.uid = uid;
    this.roleId = roleId;
    this.roleName = roleName;
    this.outTradeNo = outTradeNo;
    this.cpServerId = cpServerId;
    this.cpServerName = cpServerName;
    this.notifyUrl = notifyUrl;
    this.extensionInfo = extensionInfo;
    this.orderSign = orderSign;
    this.productName = productName;
    this.productId = productId;
    this.productDesc = productDesc;
    this.amount = amount;
    this.gameMoney = gameMoney;
    this.quantity = quantity;
    this.sandboxKey = sandboxKey;
    this.payType = payType;
    this.singlePay = singlePay;
  }

  public int getAmount() {
    return amount;
  }

  public String getCpServerId() {
    return cpServerId;
  }

  public String getCpServerName() {
    return cpServerName;
  }

  public String getExtensionInfo() {
    return extensionInfo;
  }

  public int getGameMoney() {
    return gameMoney;
  }

  public String getNotifyUrl() {
    return notifyUrl;
  }

  public String getOrderSign() {
    return orderSign;
  }

  public String getOutTradeNo() {
    return outTradeNo;
  }

  public PayType getPayType() {
    return payType;
  }

  public String getProductDesc() {
    return productDesc;
  }

  public String getProductId() {
    return productId;
  }

  public String getProductName() {
    return productName;
  }

  public int getQuantity() {
    return quantity;
  }

  public String getRoleId() {
    return roleId;
  }

  public String getRoleName() {
    return roleName;
  }

  public String getSandboxKey() {
    return sandboxKey;
  }

  public String getUid() {
    return uid;
  }

  /**
   * Returns non-null only after setUserName or Builder.setUserName has supplied a value, since
   * neither OrderInfo constructor takes one.
   */
  public String getUserName() {
    return userName;
  }

  public boolean isSinglePay() {
    return singlePay;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public void setCpServerId(String cpServerId) {
    this.cpServerId = cpServerId;
  }

  public void setCpServerName(String cpServerName) {
    this.cpServerName = cpServerName;
  }

  public void setExtensionInfo(String extensionInfo) {
    this.extensionInfo = extensionInfo;
  }

  public void setGameMoney(int gameMoney) {
    this.gameMoney = gameMoney;
  }

  public void setNotifyUrl(String notifyUrl) {
    this.notifyUrl = notifyUrl;
  }

  public void setOrderSign(String orderSign) {
    this.orderSign = orderSign;
  }

  public void setOutTradeNo(String outTradeNo) {
    this.outTradeNo = outTradeNo;
  }

  public void setPayType(PayType payType) {
    this.payType = payType;
  }

  public void setProductDesc(String productDesc) {
    this.productDesc = productDesc;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public void setSandboxKey(String sandboxKey) {
    this.sandboxKey = sandboxKey;
  }

  public void setSinglePay(boolean singlePay) {
    this.singlePay = singlePay;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * Collects order values one call at a time and hands them over in build. Its fields and defaults
   * mirror OrderInfo's (quantity 1, payType INAPP, singlePay false), so anything never set on the
   * builder ends up the same as on a freshly constructed OrderInfo.
   */
  public static final class Builder {

    private String uid;
    private String userName;
    private String roleId;
    private String roleName;
    private String outTradeNo;
    private String cpServerId;
    private String cpServerName;
    private String notifyUrl;
    private String extensionInfo;
    private String orderSign;

    private String productName;
    private String productId;
    private String productDesc;

    private int amount;
    private int gameMoney;
    private int quantity = 1;

    private String  sandboxKey;

    private PayType payType = PayType.INAPP;
    private boolean singlePay= false;

    /**
     * Takes six core values; the product fields, amounts, server fields and the rest stay null or
     * 0 until their setters are called.
     */
    public Builder(String uid, String roleId, String roleName, String outTradeNo, String notifyUrl, String orderSign) {
      this.uid = uid;
      this.roleId = roleId;
      this.roleName = roleName;
      this.outTradeNo = outTradeNo;
      this.notifyUrl = notifyUrl;
      this.orderSign = orderSign;
    }

    /**
     * Each builder setter stores its value and returns this so calls can be chained; calling the
     * same setter twice keeps the last value.
     */
    public Builder setAmount(int amount) {
      this.amount = amount;
      return this;
    }

    public Builder setCpServerId(String cpServerId) {
      this.cpServerId = cpServerId;
      return this;
    }

    public Builder setCpServerName(String cpServerName) {
      this.cpServerName = cpServerName;
      return this;
    }

    public Builder setExtensionInfo(String extensionInfo) {
      this.extensionInfo = extensionInfo;
      return this;
    }

    public Builder setGameMoney(int gameMoney) {
      this.gameMoney = gameMoney;
      return this;
    }

    /**
     * Overrides the notifyUrl given to the six-argument constructor, as setOrderSign,
     * setOutTradeNo, setRoleId, setRoleName and setUid do for theirs.
     */
    public Builder setNotifyUrl(String notifyUrl) {
      this.notifyUrl = notifyUrl;
      return this;
    }

    public Builder setOrderSign(String orderSign) {
      this.orderSign = orderSign;
      return this;
    }

    public Builder setOutTradeNo(String outTradeNo) {
      this.outTradeNo = outTradeNo;
      return this;
    }

    public Builder setPayType(PayType payType) {
      this.payType = payType;
      return this;
    }

    public Builder setProductDesc(String productDesc) {
      this.productDesc = productDesc;
      return this;
    }

    public Builder setProductId(String productId) {
      this.productId = productId;
      return this;
    }

    public Builder setProductName(String productName) {
      this.productName = productName;
      return this;
    }

    public Builder setQuantity(int quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder setRoleId(String roleId) {
      this.roleId = roleId;
      return this;
    }

    public Builder setRoleName(String roleName) {
      this.roleName = roleName;
      return this;
    }

    public Builder setSandboxKey(String sandboxKey) {
      this.sandboxKey = sandboxKey;
      return this;
    }

    public Builder setSinglePay(boolean singlePay) {
      this.singlePay = singlePay;
      return this;
    }

    public Builder setUid(String uid) {
      this.uid = uid;
      return this;
    }

    public Builder setUserName(String userName) {
      this.userName = userName;
      return this;
    }

    /**
     * Creates a new OrderInfo on every call and copies the builder's current values into it. One
     * builder can therefore produce several orders, and changing the builder after build does not
     * alter an order already returned.
     */
    public OrderInfo build() {

      OrderInfo orderInfo = new OrderInfo();

      orderInfo.setUid(uid);
      orderInfo.setUserName(userName);
      orderInfo.setRoleId(roleId);
      orderInfo.setRoleName(roleName);
      orderInfo.setOutTradeNo(outTradeNo);
      orderInfo.setCpServerId(cpServerId);
      orderInfo.setCpServerName(cpServerName);
      orderInfo.setNotifyUrl(notifyUrl);
      orderInfo.setExtensionInfo(extensionInfo);
      orderInfo.setOrderSign(orderSign);
      orderInfo.setProductName(productName);
      orderInfo.setProductId(productId);
      orderInfo.setProductDesc(productDesc);
      orderInfo.setAmount(amount);
      orderInfo.setGameMoney(gameMoney);
      orderInfo.setQuantity(quantity);
      orderInfo.setSandboxKey(sandboxKey);
      orderInfo.setPayType(payType);
      orderInfo.setSinglePay(singlePay);

      return orderInfo;
    }

    /**
     * Shorter entry point needing only uid and productId. Unlike the six-argument constructor, it
     * leaves roleId, roleName, outTradeNo, notifyUrl and orderSign null unless they are set
     * afterwards.
     */
    public Builder(String uid, String productId) {
      this.uid = uid;
      this.productId = productId;
    }
  }

}
