/*
 * Holds the parsed reply to the Google bind and unbind requests. The status it inherits from
 * BaseModel decides whether the reply counts as a success. The nested data carries the linked mail
 * address, a flag for an account with no password set, and a returned status and message.
 * GoogleBindPresenter builds this object from JSON and passes only the nested data on to the view.
 */
package com.selvivan.business.account.accountsetting.google;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

@Keep
public class BindGoogleBean extends BaseModel {

    private GoogleData data;

    public GoogleData getData() {
        return data;
    }

    public void setData(GoogleData data) {
        this.data = data;
    }

    @Keep
    public static class GoogleData {
        private String retStatus;
        private String googleMail;
        /**
         * This is a primitive, so it reads false whenever the reply does not set it.
         */
        private boolean notSetPwd;

        private String retMessage;

        public String getGoogleMail() {
            return googleMail;
        }

        public boolean getNotSetPwd() {
            return notSetPwd;
        }

        public String getRetMessage() {
            return retMessage;
        }

        public String getRetStatus() {
            return retStatus;
        }

        public void setGoogleMail(String googleMail) {
            this.googleMail = googleMail;
        }

        public void setNotSetPwd(boolean notSetPwd) {
            this.notSetPwd = notSetPwd;
        }

        public void setRetMessage(String retMessage) {
            this.retMessage = retMessage;
        }

        public void setRetStatus(String retStatus) {
            this.retStatus = retStatus;
        }
    }
}
