/*
 * Response model for the voucher popup. BaseModel supplies the status that VoucherPresenter
 * checks. The nested data holds the popup title, body and footer text, button text, an icon list,
 * the voucher name and a success flag. VoucherPresenter shows the popup only when that flag is
 * true and otherwise retries the request.
 */
package com.selvivan.business.account.home.voucher;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

@Keep
public class PushVoucherBean extends BaseModel{
    private PushVoucherData data;

    public PushVoucherData getData() {
        return data;
    }

    public void setData(PushVoucherData data) {
        this.data = data;
    }

    @Keep
    public static class PushVoucherData{
        private String title;
        private String popupContentText;
        private String popupFooterText;
        private String buttonText;
        /**
         * Null when not set. Each entry pairs an icon URL with a name.
         */
        private List<IconInfo> iconInfoList;
        private String voucherName;
        /**
         * Defaults to false, so a payload that leaves it unset counts as not ready and triggers
         * VoucherPresenter's retry.
         */
        private boolean success;

        public String getButtonText() {
            return buttonText;
        }

        public List<IconInfo> getIconInfoList() {
            return iconInfoList;
        }

        public String getPopupContentText() {
            return popupContentText;
        }

        public String getPopupFooterText() {
            return popupFooterText;
        }

        public boolean getSuccess() {
            return success;
        }

        public String getTitle() {
            return title;
        }

        public String getVoucherName() {
            return voucherName;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setIconInfoList(List<IconInfo> iconInfoList) {
            this.iconInfoList = iconInfoList;
        }

        public void setPopupContentText(String popupContentText) {
            this.popupContentText = popupContentText;
        }

        public void setPopupFooterText(String popupFooterText) {
            this.popupFooterText = popupFooterText;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVoucherName(String voucherName) {
            this.voucherName = voucherName;
        }
    }

    /**
     * The fields are public and also exposed through getters; instances have no setters.
     */
    public static class IconInfo {
        public String iconUrl;
        public String iconName;
        public String getIconUrl() {
            return iconUrl;
        }
        public String getIconName() {
            return iconName;
        }
    }
}
