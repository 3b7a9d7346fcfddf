package com.selvivan.business.account.accountsetting.mobile.bean;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;

@Keep
public class OperatePhoneResult extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private String statusCode;
        private String errMsg;
        private String accessTicket;

        public String getStatusCode() {
            return statusCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public String getAccessTicket() {
            return accessTicket;
        }
    }
}
