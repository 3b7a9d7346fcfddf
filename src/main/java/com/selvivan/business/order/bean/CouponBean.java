/*
 * Models the result of applying a coupon to an order: CouponBean holds one Data with a status
 * code, message, order id, order status and status text, plus flags for showing delete and refund
 * actions. These are accessors only, with no checks.
 */
package com.selvivan.business.order.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

@Keep
public class CouponBean extends BaseModel {

    /**
     * statusCode in Data is an unchecked String, so values other than these three pass through
     * unchanged.
     */
    public static final String TYPE_COUPON_SUCCESS = "SUCCESS";
    public static final String TYPE_COUPON_FAILURE = "FAILURE";
    public static final String TYPE_COUPON_NOT_SUPPORT = "NOT_SUPPORT";

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing CouponBean; code
     * outside must create it as bean.new Data().
     */
    @Keep
    public class Data {
        private String message;
        private String orderId;
        private String orderStatus;
        private String statusCode;
        private boolean deleteShow;
        private boolean refundShow;

        /**
         * The boolean getters use get rather than is, and both flags default to false until set.
         */
        public boolean getDeleteShow() {
            return deleteShow;
        }

        public String getMessage() {
            return message;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusText() {
            return orderStatusText;
        }

        /**
         * Declared after its getter, which Java allows; it stays null until setOrderStatusText is
         * called.
         */
        private String orderStatusText;


        public boolean getRefundShow() {
            return refundShow;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setDeleteShow(boolean delete) {
            this.deleteShow = delete;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatusText(String orderStatusText) {
            this.orderStatusText = orderStatusText;
        }

        public void setRefundShow(boolean refund) {
            this.refundShow = refund;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }
    }
}
