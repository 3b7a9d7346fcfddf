/*
 * Models the home promotion response: the bean carries one PromotionData, which holds a list of
 * auto-scrolling promotions, a MultipleFixPromotions group and chat bot information.
 * MultipleFixPromotions arranges fixed promotions in three slots. The first slot is a list, and
 * the second and third are single entries. FixPromotion and AutoScrollPromotion share image,
 * scheme, order and tracking id fields. FixPromotion adds title, subtitle and label. Every class
 * is a plain holder marked @Keep, with no logic of its own.
 */
package com.selvivan.business.main.home.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.chat.entry.ChatBotBean;
import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class HomePromotionBean extends BaseModel {

    private PromotionData data;

    @Keep
    public static class PromotionData {
        private List<AutoScrollPromotion> autoScrollPromotions;
        private MultipleFixPromotions multipleFixPromotions;
        private ChatBotBean chatBotInfo;

        public List<AutoScrollPromotion> getAutoScrollPromotions() {
            return autoScrollPromotions;
        }

        public ChatBotBean getChatBotInfo() {
            return chatBotInfo;
        }

        public MultipleFixPromotions getMultipleFixPromotions() {
            return multipleFixPromotions;
        }

        public void setAutoScrollPromotions(List<AutoScrollPromotion> autoScrollPromotions) {
            this.autoScrollPromotions = autoScrollPromotions;
        }

        public void setChatBotInfo(ChatBotBean chatBotInfo) {
            this.chatBotInfo = chatBotInfo;
        }

        public void setMultipleFixPromotions(MultipleFixPromotions multipleFixPromotions) {
            this.multipleFixPromotions = multipleFixPromotions;
        }
    }

    @Keep
    public static class MultipleFixPromotions {
        private FixPromotion secondFixPromotion;
        private FixPromotion thirdFixPromotion;
        private List<FixPromotion> firstfixPromotions;

        public List<FixPromotion> getFirstfixPromotions() {
            return firstfixPromotions;
        }

        public FixPromotion getSecondFixPromotion() {
            return secondFixPromotion;
        }

        public FixPromotion getThirdFixPromotion() {
            return thirdFixPromotion;
        }

        public void setFirstfixPromotions(List<FixPromotion> firstfixPromotions) {
            this.firstfixPromotions = firstfixPromotions;
        }

        public void setSecondFixPromotion(FixPromotion secondFixPromotion) {
            this.secondFixPromotion = secondFixPromotion;
        }

        public void setThirdFixPromotion(FixPromotion thirdFixPromotion) {
            this.thirdFixPromotion = thirdFixPromotion;
        }
    }

    @Keep
    public static class FixPromotion {
        private String image;
        private String label;
        /**
         * An int, so an unset order reads as 0. Nothing in this class sorts by it.
         */
        private int order;
        private String scheme;
        private String subTitle;
        private String title;
        private String trackingId;

        public String getImage() {
            return image;
        }

        public String getLabel() {
            return label;
        }

        public int getOrder() {
            return order;
        }

        public String getScheme() {
            return scheme;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getTrackingId() {
            return trackingId;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTrackingId(String trackingId) {
            this.trackingId = trackingId;
        }
    }

    @Keep
    public static class AutoScrollPromotion {
        private String image;
        /**
         * Also reads as 0 when unset. PromotionData keeps these promotions in the order its list
         * was given, not sorted by this value.
         */
        private int order;
        private String scheme;
        private String trackingId;

        public String getImage() {
            return image;
        }

        public int getOrder() {
            return order;
        }

        public String getScheme() {
            return scheme;
        }

        public String getTrackingId() {
            return trackingId;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setTrackingId(String trackingId) {
            this.trackingId = trackingId;
        }
    }

    public PromotionData getData() {
        return data;
    }

    public void setData(PromotionData data) {
        this.data = data;
    }
}
