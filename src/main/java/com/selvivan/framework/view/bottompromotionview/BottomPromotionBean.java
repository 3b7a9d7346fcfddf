/*
 * Holds the parsed bottom promotion response. Data carries two lists of LoggedList entries, one
 * for logged-in users and one for logged-out users. Each entry gives a promotion's code,
 * description, display cap, day window, button text and link. BottomPromotionPresenter fills it
 * from JSON through JsonUtils, and BottomPromotionView reads the first entry of the list that
 * matches the login state. The @Keep annotations stop code shrinking from removing or renaming
 * these classes and members.
 */
package com.selvivan.framework.view.bottompromotionview;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class BottomPromotionBean extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        private List<LoggedList> loggedInList;
        private List<LoggedList> unLoggedInList;

        public List<LoggedList> getLoggedInList() {
            return loggedInList;
        }

        public List<LoggedList> getUnLoggedInList() {
            return unLoggedInList;
        }

        public void setLoggedInList(List<LoggedList> loggedInList) {
            this.loggedInList = loggedInList;
        }

        public void setUnLoggedInList(List<LoggedList> unLoggedInList) {
            this.unLoggedInList = unLoggedInList;
        }
    }

    @Keep
    public static class LoggedList {

        private String promotionCode;
        /**
         * The accessors for this field are named getDescription and setDescription rather than
         * after the field.
         */
        private String promotionDesc;
        /**
         * Number of counted showings after which BottomPromotionView stops showing this promotion.
         * A value of 0 or below keeps it hidden from the start, because the stored count begins at
         * 0.
         */
        private int dailyTimes;
        /**
         * Length of the counting window in days. Once this many days have passed since the stored
         * first-show time, the view clears that time and the count.
         */
        private int timeSection;
        private String buttonDesc;
        /**
         * Link opened when the action button is clicked. The button appears only when both this
         * and buttonDesc are non-blank.
         */
        private String clientUrl;

        public String getPromotionCode() {
            return promotionCode;
        }

        public String getDescription() {
            return promotionDesc;
        }

        public int getDailyTimes() {
            return dailyTimes;
        }

        public int getTimeSection() {
            return timeSection;
        }

        public String getButtonDesc() {
            return buttonDesc;
        }

        public String getClientUrl() {
            return clientUrl;
        }

        public void setPromotionCode(String promotionCode) {
            this.promotionCode = promotionCode;
        }

        public void setDescription(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        public void setDailyTimes(int dailyTimes) {
            this.dailyTimes = dailyTimes;
        }

        public void setTimeSection(int timeSection) {
            this.timeSection = timeSection;
        }

        public void setButtonDesc(String buttonDesc) {
            this.buttonDesc = buttonDesc;
        }

        public void setClientUrl(String clientUrl) {
            this.clientUrl = clientUrl;
        }
    }
}
