/*
 * Plain data holder for a score prompt. The top-level object wraps one Data, which carries a list
 * of integer scores, several display strings, a list of Titles and a QuickSelectTag. Each Titles
 * pairs a content string with its own list of hitScores, and the QuickSelectTag pairs a bizType
 * string with a list of ScoreReasonBean items. None of the classes has logic beyond getters and
 * setters, so any meaning tying scores to titles lives in the code that reads them.
 */
package com.selvivan.framework.view.score.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

/**
 * Keep stops code shrinking at build time from removing or renaming this class and its nested
 * classes, so their field names survive minified builds.
 */
@Keep
public class PromoterScoreBean extends BaseModel {

    /**
     * String constants with no reader in this class; bizType and page values can be compared
     * against them.
     */
    public static final String TYPE_ROOM_BOOKING = "ROOM_BOOKING";
    public static final String TYPE_VOUCHER_PURCHASE = "VOUCHER_PURCHASE";

    public static final String PAGE_IN_HOUSE = "APP inhouse page";
    public static final String PAGE_UPCOMING = "APP Upcoming page";
    public static final String PAGE_VOUCHER_DETAILS = "Voucher details page";

    /**
     * Null until setData is called; the getter returns whatever was stored, including null.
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
         * Every setter stores the passed list reference directly, so later changes to that list
         * are seen through the getter.
         */
        private List<Integer> scores;
        private List<Titles> titles;
        private String lowIntent;
        private String highIntent;
        private String mainTitle;
        private QuickSelectTag quickSelectTag;

        public String getHighIntent() {
            return highIntent;
        }

        public String getLowIntent() {
            return lowIntent;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public QuickSelectTag getQuickSelectTag() {
            return quickSelectTag;
        }

        public List<Integer> getScores() {
            return scores;
        }

        public List<Titles> getTitles() {
            return titles;
        }

        public void setHighIntent(String highIntent) {
            this.highIntent = highIntent;
        }

        public void setLowIntent(String lowIntent) {
            this.lowIntent = lowIntent;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setQuickSelectTag(QuickSelectTag quickSelectTag) {
            this.quickSelectTag = quickSelectTag;
        }

        public void setScores(List<Integer> scores) {
            this.scores = scores;
        }

        public void setTitles(List<Titles> titles) {
            this.titles = titles;
        }
    }

    @Keep
    public static class Titles {
        /**
         * Its own integer list per title, kept separately from Data's scores list; nothing here
         * checks that the two lists agree.
         */
        private List<Integer> hitScores;
        private String content;

        public String getContent() {
            return content;
        }

        public List<Integer> getHitScores() {
            return hitScores;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHitScores(List<Integer> hitScores) {
            this.hitScores = hitScores;
        }
    }

    @Keep
    public static class QuickSelectTag {
        /**
         * A plain string stored as given; nothing here checks it against the TYPE constants.
         */
        private String bizType;
        private List<ScoreReasonBean> itemList;

        public String getBizType() {
            return bizType;
        }

        public List<ScoreReasonBean> getItemList() {
            return itemList;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setItemList(List<ScoreReasonBean> itemList) {
            this.itemList = itemList;
        }
    }
}
