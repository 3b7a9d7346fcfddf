package com.selvivan.business.cashier;

import java.io.Serializable;

/**
 * What the cashier needs to take or cancel the payment of one order: the order, its trade and
 * payment transaction, and the page that shows the order. The setters return this so a bean can
 * be built in one chain.
 */
public class CashierBean implements Serializable {
    private String orderId;
    private String tradeId;
    private String transactionId;
    private String orderInfoUrl;

    public String getOrderId() {
        return orderId;
    }

    public CashierBean setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getTradeId() {
        return tradeId;
    }

    public CashierBean setTradeId(String tradeId) {
        this.tradeId = tradeId;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public CashierBean setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public String getOrderInfoUrl() {
        return orderInfoUrl;
    }

    public CashierBean setOrderInfoUrl(String orderInfoUrl) {
        this.orderInfoUrl = orderInfoUrl;
        return this;
    }
}
