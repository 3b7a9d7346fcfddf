package com.selvivan.business.account.accountsetting;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

@Keep
public class BindWechatResp extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Keep
    public static class Data {

        private String retStatus;
        private String retMessage;
        private String wxNickName;
        /**
         * notSetPwd is a primitive, so it reads false when nothing sets it.
         */
        private boolean notSetPwd;

        public String getRetMessage() {
            return retMessage;
        }

        public String getRetStatus() {
            return retStatus;
        }

        public String getWxNickName() {
            return wxNickName;
        }

        public boolean isNotSetPwd() {
            return notSetPwd;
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

        public void setWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
        }
    }
}
