/*
 * Models the response to an eID handling request: a Data payload with a status code, a title and a
 * message. The STATUS_ constants hold the status strings as literals. Since the class maps nothing
 * itself, callers classify a result by comparing Data.getRetStatus() against them with equals.
 */
package com.selvivan.business.hotel.checkinsuccess.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

public class HandleEidResultBean extends BaseModel {
    public static final String STATUS_HOTEL_UN_SUPPORT = "HOTEL_UN_SUPPORT";
    public static final String STATUS_ORDER_STATUS_UN_SUPPORT = "ORDER_STATUS_UN_SUPPORT";
    public static final String STATUS_EID_INFO_INVALID = "EID_INFO_INVALID";
    public static final String STATUS_ALREADY_HANDLED_EID = "ALREADY_HANDLED_EID";
    public static final String STATUS_ROOM_TYPE_UN_SUPPORT = "ROOM_TYPE_UN_SUPPORT";
    public static final String STATUS_EID_RESULT_NOT_SUCCESS = "EID_RESULT_NOT_SUCCESS";
    public static final String STATUS_GUEST_NAME_NOT_SAME = "GUEST_NAME_NOT_SAME";

    /**
     * Listed apart from the codes above, together with SUCCESS. The comparison is case-sensitive,
     * so "success" would not match STATUS_SUCCESS.
     */
    public static final String STATUS_CALL_EID_ERROR = "CALL_EID_ERROR";
    public static final String STATUS_SUCCESS = "SUCCESS";


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Absent fields stay null. STATUS_SUCCESS.equals(retStatus) is safe even then, because it
     * returns false for a null retStatus.
     */
    @Keep
    public class Data {
        private String retMessage;
        private String retStatus;
        private String retTitle;

        public String getRetMessage() {
            return retMessage;
        }

        public String getRetStatus() {
            return retStatus;
        }

        public String getRetTitle() {
            return retTitle;
        }

        public void setRetMessage(String retMessage) {
            this.retMessage = retMessage;
        }

        public void setRetStatus(String retStatus) {
            this.retStatus = retStatus;
        }

        public void setRetTitle(String retTitle) {
            this.retTitle = retTitle;
        }
    }
}
