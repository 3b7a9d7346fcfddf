package com.selvivan.business.reward.entrance.nonroom.award.bean;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;
import java.util.List;

@Keep
public class NonRoomBean extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String cancellationPolicy;
        private String tips;
        private List<NonRoomAwards> nonRoomAwards;
        private List<StepImageText> stepImageText;

        public String getCancellationPolicy() {
            return cancellationPolicy;
        }

        public String getTips() {
            return tips;
        }

        public List<NonRoomAwards> getNonRoomAwards() {
            return nonRoomAwards;
        }

        public List<StepImageText> getStepImageText() {
            return stepImageText;
        }
    }

    @Keep
    public static class NonRoomAwards {
        private String voucherCode;
        private String voucherName;
        private String voucherTitle;
        private String voucherType;
        private String priceTitle;
        private String points;
        private String imageUrl;
        private String tag;

        public String getVoucherCode() {
            return voucherCode;
        }

        public String getVoucherName() {
            return voucherName;
        }

        public String getVoucherTitle() {
            return voucherTitle;
        }

        public String getVoucherType() {
            return voucherType;
        }

        public String getPriceTitle() {
            return priceTitle;
        }

        public String getPoints() {
            return points;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTag() {
            return tag;
        }
    }

    @Keep
    public static class StepImageText {
        private String title;
        private String content;
        private List<String> imageUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImageUrl() {
            return imageUrl;
        }
    }
}
