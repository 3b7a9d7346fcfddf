/*
 * Model whose data holds two lists, loggedInList and unLoggedInList, of the same promotion entry
 * type. Each entry carries a link, a code, a text, a button label and two integer counters. It
 * extends BaseModel, and @Keep on every class stops code shrinking from removing or renaming these
 * classes and their members.
 */
package com.selvivan.business.main.home.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class BottomPromotionBean extends BaseModel {
    /**
     * Null until setData is called, because getData never creates one.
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
       /**
        * Both lists use the LoggedList entry type, and either stays null when it is never set.
        */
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
       private String clientUrl;
       private String promotionCode;
       private String promotionDesc;
       /**
        * timeSection and dailyTimes read as 0 when they are never set.
        */
       private int timeSection;
       private int dailyTimes;
       private String buttonDesc;

        public String  getButtonDesc() {
            return buttonDesc;
        }

        public void setButtonDesc(String buttonDesc) {
            this.buttonDesc = buttonDesc;
        }

        public int getDailyTimes() {
            return dailyTimes;
        }

        public void setDailyTimes(int dailyTimes) {
            this.dailyTimes = dailyTimes;
        }

        public String getClientUrl() {
            return clientUrl;
        }

        /**
         * The description accessors read and write the promotionDesc field, and no getter is named
         * after that field.
         */
        public String getDescription() {
            return promotionDesc;
        }

        public String getPromotionCode() {
            return promotionCode;
        }

        public int getTimeSection() {
            return timeSection;
        }

        public void setClientUrl(String clientUrl) {
            this.clientUrl = clientUrl;
        }

        public void setDescription(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        public void setPromotionCode(String promotionCode) {
            this.promotionCode = promotionCode;
        }

        public void setTimeSection(int timeSection) {
            this.timeSection = timeSection;
        }


    }

}
