package com.selvivan.business.account.accountsetting.email.bean;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;

@Keep
public class ModifyEmailBean extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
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
