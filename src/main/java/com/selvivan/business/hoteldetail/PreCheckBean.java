/*
 * Response model for a booking pre-check. Its data carries an actionType string, to be matched
 * against the ACTION_TYPE constants, and a bizText message. @Keep keeps these classes and their
 * members through code shrinking.
 */
package com.selvivan.business.hoteldetail;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

@Keep
public class PreCheckBean extends BaseModel {

    /**
     * 普通预订
     */
    public static final String ACTION_TYPE_CONTINUE_RESERVATION = "CONTINUE_RESERVATION";
    /**
     * 预约前需要登录
     */
    public static final String ACTION_TYPE_LOGIN = "LOGIN_REQUIRED";
    /**
     * 无房价
     */
    public static final String ACTION_TYPE_NO_ROOM_RATE = "NO_ROOM_RATE";
    public static final String ACTION_TYPE_RETAIN_FIRST_ROOM = "RETAIN_FIRST_ROOM";
    /**
     * alert
     */
    public static final String ACTION_TYPE_ALERT_MESSAGE = "ALERT_MESSAGE";
    /**
     * 服务异常
     */
    public static final String ACTION_TYPE_INTERNAL_ERROR = "INTERNAL_ERROR";

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        private String actionType;
        private String bizText;

        public String getActionType() {
            return actionType;
        }

        public String getBizText() {
            return bizText;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public void setBizText(String bizText) {
            this.bizText = bizText;
        }
    }
}
