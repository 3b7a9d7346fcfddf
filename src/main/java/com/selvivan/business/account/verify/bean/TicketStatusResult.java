/*
 * Plain data holder for a response whose payload sits in a nested DataBean, on top of whatever
 * BaseModel carries. DataBean keeps login phone and email in both plain and encrypted form, the
 * phone area, a status code, a member id, separate phone and email verify statuses and a list of
 * verify models, all as strings with no parsing. @Keep on both classes stops code shrinking from
 * renaming or removing them and their members, which matters whenever fields are matched by name.
 */
package com.selvivan.business.account.verify.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

@Keep
public class TicketStatusResult extends BaseModel {

    /**
     * Stays null until setData is called, so readers must check it before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean implements Serializable{

        /**
         * Plain and encrypted values are independent fields with independent setters, and nothing
         * here keeps a pair consistent.
         */
        private String encryptLoginPhone;
        private String loginPhone;
        private String loginEmail;
        private String encryptEmail;
        private String loginPhoneArea;
        /**
         * Status values are kept as raw strings, so callers compare them as text rather than as
         * numbers or enums.
         */
        private String statusCode;
        private String gcMemberId;
        private String emailVerifyStatus;
        private String phoneVerifyStatus;
        private List<String> verifyModel;

        public String getEncryptLoginPhone() {
            return encryptLoginPhone;
        }

        public String getEncryptEmail() {
            return encryptEmail;
        }

        public void setEncryptEmail(String encryptEmail) {
            this.encryptEmail = encryptEmail;
        }

        public void setEncryptLoginPhone(String encryptLoginPhone) {
            this.encryptLoginPhone = encryptLoginPhone;
        }

        public String getLoginPhone() {
            return loginPhone;
        }

        public void setLoginPhone(String loginPhone) {
            this.loginPhone = loginPhone;
        }

        public String getLoginEmail() {
            return loginEmail;
        }

        public void setLoginEmail(String loginEmail) {
            this.loginEmail = loginEmail;
        }

        public String getLoginPhoneArea() {
            return loginPhoneArea;
        }

        public void setLoginPhoneArea(String loginPhoneArea) {
            this.loginPhoneArea = loginPhoneArea;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getGcMemberId() {
            return gcMemberId;
        }

        public void setGcMemberId(String gcMemberId) {
            this.gcMemberId = gcMemberId;
        }

        public String getEmailVerifyStatus() {
            return emailVerifyStatus;
        }

        public void setEmailVerifyStatus(String emailVerifyStatus) {
            this.emailVerifyStatus = emailVerifyStatus;
        }

        public String getPhoneVerifyStatus() {
            return phoneVerifyStatus;
        }

        public void setPhoneVerifyStatus(String phoneVerifyStatus) {
            this.phoneVerifyStatus = phoneVerifyStatus;
        }

        public List<String> getVerifyModel() {
            // Returns the stored list itself rather than a copy, so changes a caller makes to it
            // show up in this bean.
            return verifyModel;
        }

        public void setVerifyModel(List<String> verifyModel) {
            this.verifyModel = verifyModel;
        }
    }
}
