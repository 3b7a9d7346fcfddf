/*
 * Wraps a set of order results: the items, a total count, an isOws flag, and a list of status
 * categories stored as name and code pairs. Neither constructor sets orderStatusClassifies, so it
 * stays null until its setter runs.
 */
package com.selvivan.business.order.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class OrderListBean {

    private boolean isOws;
    /**
     * Stored apart from orderList, so it need not match the number of items held.
     */
    private int totalCount;
    private List<OrderItem> orderList;

    private List<OrderStatusClassifies> orderStatusClassifies;

    public OrderListBean(){

    }
    public OrderListBean(boolean isOws, int totalCount, List<OrderItem> orderList) {
        this.isOws = isOws;
        this.totalCount = totalCount;
        this.orderList = orderList;
    }

    public boolean isOws() {
        return isOws;
    }

    /**
     * The boolean field isOws is exposed through isOws() and setOws(boolean), the accessor pair
     * for a property named ows.
     */
    public void setOws(boolean ows) {
        isOws = ows;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<OrderItem> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderItem> items) {
        this.orderList = items;
    }

    public List<OrderStatusClassifies> getOrderStatusClassifies() {
        return orderStatusClassifies;
    }

    public void setOrderStatusClassifies(List<OrderStatusClassifies> orderStatusClassifies) {
        this.orderStatusClassifies = orderStatusClassifies;
    }

    @Keep
    public static class OrderStatusClassifies{

        private String name;
        private String code;

        public OrderStatusClassifies(){

        }

        public OrderStatusClassifies(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
