/*
 * Holds the home intelligence response: a data object containing a list of buttons, each with an
 * icon URL, scheme, supportEid flag and type. The three type constants are the values
 * HomeIntelligenceAdapter switches on to pick a placeholder and an analytics call. Data and
 * Buttons are inner, non-static classes, so each instance belongs to an enclosing
 * HomeIntelligenceBean.
 */
package com.selvivan.business.home;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class HomeIntelligenceBean extends BaseModel {

    /**
     * The adapter compares these values exactly, so a type that differs in case or spelling falls
     * to the default branch.
     */
    public static final String HOMEPAGE_CAST = "HOME_PAGE_CAST";
    public static final String HOMEPAGE_IHP = "HOME_PAGE_IHP";
    public static final String HOMEPAGE_SMART_LOCK = "HOME_PAGE_SMART_LOCK";

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public class Data {

        private List<Buttons> buttons;

        public List<Buttons> getButtons() {
            return buttons;
        }

        public void setButtons(List<Buttons> buttons) {
            this.buttons = buttons;
        }
    }

    @Keep
    public class Buttons {
        private String iconUrl;
        private String scheme;
        /**
         * Passed to BluetoothRoomKeyAnalytics.trackLaunchPage when a smart-lock row is bound.
         */
        private boolean supportEid;
        private String type;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getScheme() {
            return scheme;
        }

        public boolean getSupportEid() {
            return supportEid;
        }

        public String getType() {
            return type;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setSupportEid(boolean supportEid) {
            this.supportEid = supportEid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
