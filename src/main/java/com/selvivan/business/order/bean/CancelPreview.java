/*
 * Models a cancellation preview: CancelPreview wraps one Data, which holds a PenaltyInfo (amount,
 * points, currency) and a list of Policy entries, each with a title, title level, content and tip.
 * Every class is plain fields with getters and setters and no validation, so objects are null and
 * numbers are 0 until set. @Keep stops code shrinking from removing or renaming these classes.
 */
package com.selvivan.business.order.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

@Keep
public class CancelPreview extends BaseModel implements Serializable {
    /**
     * These are plain String tags; Policy.titleLevel is a free String, and nothing here checks it
     * against these values.
     */
    public static final String LEVEL_TWO = "TWO";
    public static final String LEVEL_THREE = "THREE";

    /**
     * Null until setData is called, so callers must check it before reading nested fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        private PenaltyInfo penaltyInfo;
        /**
         * The setter stores the list reference as passed, so it may be null or empty.
         */
        private List<Policy> cancellationPolicies;

        public List<Policy> getCancellationPolicies() {
            return cancellationPolicies;
        }

        public PenaltyInfo getPenaltyInfo() {
            return penaltyInfo;
        }

        public void setCancellationPolicies(List<Policy> cancellationPolicies) {
            this.cancellationPolicies = cancellationPolicies;
        }


        public void setPenaltyInfo(PenaltyInfo penaltyInfo) {
            this.penaltyInfo = penaltyInfo;
        }

        @Keep
        public static class PenaltyInfo {

            /**
             * This defaults to 0.0, which looks the same as an unset penalty.
             */
            private double penaltyAmount;
            private int penaltyPoint;
            private String currency;

            public double getPenaltyAmount() {
                return penaltyAmount;
            }

            /**
             * Named for the penalty currency, but it reads and writes the field currency.
             */
            public String getPenaltyCurrency() {
                return currency;
            }

            public int getPenaltyPoint() {
                return penaltyPoint;
            }

            public void setPenaltyAmount(double penaltyAmount) {
                this.penaltyAmount = penaltyAmount;
            }

            public void setPenaltyCurrency(String currency) {
                this.currency = currency;
            }

            public void setPenaltyPoint(int penaltyPoint) {
                this.penaltyPoint = penaltyPoint;
            }
        }


    }

    @Keep
    public static class Policy {
        private String content;
        private String tip;
        private String title;
        private String titleLevel;

        public String getTitleLevel() {
            return titleLevel;
        }

        public void setTitleLevel(String titleLevel) {
            this.titleLevel = titleLevel;
        }

        public String getContent() {
            return content;
        }

        public String getTip() {
            return tip;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
