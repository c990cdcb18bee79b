/*
 * A plain holder for one past purchase: product id, order number, quantity and purchase date,
 * filled through setters and read through getters; toString prints all four fields.
 */
package com.jalnovel.android.main.shell.model;

public class HistoryOrderModel {
    private String productId;

    private String orderNo;

    /**
     * Starts at 0 until setQuantity is called; no range is checked.
     */
    private int quantity;

    /**
     * Kept as text; its format is not checked here.
     */
    private String purchaseDate;

    @Override
    public String toString() {
        return "HistoryOrderModel{" +
                "productId='" + productId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", quantity=" + quantity +
                ", purchaseDate='" + purchaseDate + '\'' +
                '}';
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
