/*
 * Response model for a discount-award request. The BaseModel wrapper holds a nested Data object
 * with a status and a participation result, and it defines a success status value plus two key
 * names, activityCode and awardCode.
 */
package com.selvivan.business.hoteldetail.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

@Keep
public class DiscountAwardBean extends BaseModel {
    /**
     * Kept as a plain string constant. Nothing in this class compares it with Data.status, so
     * callers must do that match themselves.
     */
    public static final String STATUS_DISCOUNT3_SUCCESS = "SUCCESS";
    public static final String KEY_ACTIVITY_CODE = "activityCode";
    public static final String KEY_AWARD_CODE = "awardCode";
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        private String status;
        private String participationResult;

        public String getParticipationResult() {
            return participationResult;
        }

        public String getStatus() {
            return status;
        }

        public void setParticipationResult(String participationResult) {
            this.participationResult = participationResult;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
