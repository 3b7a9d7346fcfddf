/*
 * Holds the order items shown in the second-floor section of the home page. Its setter returns the
 * bean itself so calls can be chained.
 */
package com.selvivan.business.main.home.bean;

import androidx.annotation.Keep;

import com.selvivan.business.order.bean.OrderItem;

import java.util.List;

@Keep
public class HomeKioskBean {
    private List<OrderItem> secondFloorOrderList;

    public List<OrderItem> getSecondFloorOrderList() {
        return secondFloorOrderList;
    }

    public HomeKioskBean setSecondFloorOrderList(List<OrderItem> secondFloorOrderList) {
        this.secondFloorOrderList = secondFloorOrderList;
        return this;
    }
}
