/*
 * Holds the response of the member points query as parsed by JsonUtils.fromJson in
 * PointsMilesModel.queryFfp, which passes only the nested Data on to the view. Data carries the
 * conversion figures, the policy texts and two nested records, GcFfpInfo and PromotionFfpInfo. All
 * of these are plain getter and setter holders with no logic or validation. Any value absent from
 * the response stays at its Java default: null for strings and objects, 0 for numbers, false for
 * convertible.
 */
package com.selvivan.business.reward.pointsmiles.pointsmilesmain;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

/**
 * queryFfp reads only getData(); when data is null it returns without calling showPointsMiles, so
 * the view is left unchanged.
 */
public class PointsMilesBean extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public class Data{
        private String cancelPolicy;
        private String cancelPolicyTitle;
        private String conversionDesc;
        private String conversionLabel;
        private int conversionPoints;
        /**
         * conversionRatio is a float, unlike the int point counts beside it, so a fractional ratio
         * from the response is kept.
         */
        private float conversionRatio;
        private String conversionUnitTableDesc;
        private GcFfpInfo gcFfpInfo;
        private float gcTotalPoints;
        private int incrementPoints;
        private PromotionFfpInfo promotionFfpInfo;

        public String getCancelPolicy() {
            return cancelPolicy;
        }

        public String getCancelPolicyTitle() {
            return cancelPolicyTitle;
        }

        public String getConversionDesc() {
            return conversionDesc;
        }

        public String getConversionLabel() {
            return conversionLabel;
        }

        public int getConversionPoints() {
            return conversionPoints;
        }

        public float getConversionRatio() {
            return conversionRatio;
        }

        public String getConversionUnitTableDesc() {
            return conversionUnitTableDesc;
        }

        public GcFfpInfo getGcFfpInfo() {
            return gcFfpInfo;
        }

        public float getGcTotalPoints() {
            return gcTotalPoints;
        }

        public int getIncrementPoints() {
            return incrementPoints;
        }

        public PromotionFfpInfo getPromotionFfpInfo() {
            return promotionFfpInfo;
        }

        public void setCancelPolicy(String cancelPolicy) {
            this.cancelPolicy = cancelPolicy;
        }

        public void setCancelPolicyTitle(String cancelPolicyTitle) {
            this.cancelPolicyTitle = cancelPolicyTitle;
        }

        public void setConversionDesc(String conversionDesc) {
            this.conversionDesc = conversionDesc;
        }

        public void setConversionLabel(String conversionLabel) {
            this.conversionLabel = conversionLabel;
        }

        public void setConversionPoints(int conversionPoints) {
            this.conversionPoints = conversionPoints;
        }

        public void setConversionRatio(float conversionRatio) {
            this.conversionRatio = conversionRatio;
        }

        public void setConversionUnitTableDesc(String conversionUnitTableDesc) {
            this.conversionUnitTableDesc = conversionUnitTableDesc;
        }

        public void setGcFfpInfo(GcFfpInfo gcFfpInfo) {
            this.gcFfpInfo = gcFfpInfo;
        }

        public void setGcTotalPoints(int gcTotalPoints) {
            this.gcTotalPoints = gcTotalPoints;
        }

        public void setIncrementPoints(int incrementPoints) {
            this.incrementPoints = incrementPoints;
        }

        public void setPromotionFfpInfo(PromotionFfpInfo promotionFfpInfo) {
            this.promotionFfpInfo = promotionFfpInfo;
        }
    }

    /**
     * The convertible flag defaults to false when the response omits it, and the three strings
     * default to null.
     */
    @Keep
    public class GcFfpInfo{
        private boolean convertible;
        private String ffpCode;
        private String ffpGcId;
        private String ffpName;

        public boolean getConvertible() {
            return convertible;
        }

        public String getFfpCode() {
            return ffpCode;
        }

        public String getFfpGcId() {
            return ffpGcId;
        }

        public String getFfpName() {
            return ffpName;
        }

        public void setConvertible(boolean convertible) {
            this.convertible = convertible;
        }

        public void setFfpCode(String ffpCode) {
            this.ffpCode = ffpCode;
        }

        public void setFfpGcId(String ffpGcId) {
            this.ffpGcId = ffpGcId;
        }

        public void setFfpName(String ffpName) {
            this.ffpName = ffpName;
        }
    }

    /**
     * Two free-text fields with no formatting or validation; both are null when the response
     * leaves them out.
     */
    @Keep
    public class PromotionFfpInfo{
        private String promotionDesc;
        private String promotionTitle;

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public String getPromotionTitle() {
            return promotionTitle;
        }

        public void setPromotionDesc(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        public void setPromotionTitle(String promotionTitle) {
            this.promotionTitle = promotionTitle;
        }
    }
}
