/*
 * Carries the result of a payment or order-state query: an envelope with a numeric status, a
 * message and a nested Data holding the gateway payment details. Both classes are plain
 * getter/setter holders with no logic, so every value reads back exactly as it was set. @Keep
 * stops code shrinking from removing or renaming the classes and their members, which matters if
 * they are filled or read by name.
 */
package com.selvivan.business.order.bean;

import androidx.annotation.Keep;

@Keep
public class OrderStateResp {

    private Data data;
    private String message;
    /**
     * A primitive int, so an unset status reads as 0 rather than null.
     */
    private int status;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Nested and static, so it can be created without an outer OrderStateResp instance.
     */
    @Keep
    public static class Data {

        private String creditCardType;
        /**
         * Amount and currency stay as text; nothing here parses or validates them.
         */
        private String gatewayPayAmount;
        private String gatewayPayCurrency;
        private String payGateWay;
        private String payStatus;
        /**
         * Boxed Boolean, like success below, so an absent value stays null; callers that unbox it
         * into a boolean must check for null first.
         */
        private Boolean paySuccessButTimeOut;
        private String payType;
        private String redirectUrl;
        private Boolean success;

        public String getCreditCardType() {
            return creditCardType;
        }

        public String getGatewayPayAmount() {
            return gatewayPayAmount;
        }

        public String getGatewayPayCurrency() {
            return gatewayPayCurrency;
        }

        public String getPayGateWay() {
            return payGateWay;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public Boolean getPaySuccessButTimeOut() {
            return paySuccessButTimeOut;
        }

        public String getPayType() {
            return payType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public Boolean getSuccess() {
            return success;
        }

        public void setCreditCardType(String creditCardType) {
            this.creditCardType = creditCardType;
        }

        public void setGatewayPayAmount(String gatewayPayAmount) {
            this.gatewayPayAmount = gatewayPayAmount;
        }

        public void setGatewayPayCurrency(String gatewayPayCurrency) {
            this.gatewayPayCurrency = gatewayPayCurrency;
        }

        public void setPayGateWay(String payGateWay) {
            this.payGateWay = payGateWay;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPaySuccessButTimeOut(Boolean paySuccessButTimeOut) {
            this.paySuccessButTimeOut = paySuccessButTimeOut;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }
    }
}
