/*
 * Carries a list of orders together with an orderDetail string.
 */
package com.selvivan.business.order.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class OrderPackage{

    private List<OrderItem> orderList = null;
    private String orderDetail = null;

    /**
     * Returns true for both a null and an empty orderList, so callers need no separate null check.
     */
    public boolean emptyOrders(){
        return orderList == null || orderList.isEmpty();
    }


    public String getOrderDetail() {
        return orderDetail;
    }

    public List<OrderItem> getOrderList() {
        return orderList;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderList(List<OrderItem> orderList) {
        this.orderList = orderList;
    }

}
