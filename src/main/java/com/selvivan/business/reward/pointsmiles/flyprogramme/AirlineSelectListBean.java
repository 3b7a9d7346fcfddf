/*
 * Models the response of the airline list query: a status from BaseModel, plus a Data part with a
 * tips text and a list of GcFfpInfos entries. The model parses it from JSON. The activity passes a
 * GcFfpInfos to its caller as a Serializable intent extra.
 */
package com.selvivan.business.reward.pointsmiles.flyprogramme;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 用户点击选择航司更新列表bean
 */
public class AirlineSelectListBean extends BaseModel {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and GcFfpInfos are inner classes, so each instance belongs to an enclosing
     * AirlineSelectListBean.
     */
    @Keep
    public class Data {
        private String tips;
        private List<GcFfpInfos> gcFfpInfos;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public List<GcFfpInfos> getGcFfpInfos() {
            return gcFfpInfos;
        }

        public void setGcFfpInfos(List<GcFfpInfos> gcFfpInfos) {
            this.gcFfpInfos = gcFfpInfos;
        }
    }

    @Keep
    public class GcFfpInfos implements Serializable {
        private String numberPref;
        private String ffpGcId;
        private String ffpName;
        private String ffpCode;
        private String text;
        private boolean selected;// 标识是否选中集成修改，非接口返回字段
        /**
         * When false, the row is drawn with the alternate colors and taps on it are ignored.
         */
        private boolean convertible;

        public boolean getConvertible() {
            return convertible;
        }

        public void setConvertible(boolean convertible) {
            this.convertible = convertible;
        }

        public String getNumberPref() {
            return numberPref;
        }

        public void setNumberPref(String numberPref) {
            this.numberPref = numberPref;
        }

        public String getFfpGcId() {
            return ffpGcId;
        }

        public void setFfpGcId(String ffpGcId) {
            this.ffpGcId = ffpGcId;
        }

        public String getFfpName() {
            return ffpName;
        }

        public void setFfpName(String ffpName) {
            this.ffpName = ffpName;
        }

        public String getFfpCode() {
            return ffpCode;
        }

        public void setFfpCode(String ffpCode) {
            this.ffpCode = ffpCode;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Starts false. The item click handler sets it true on exactly one entry.
         */
        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
