package com.selvivan.business.account.accountsetting;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;

@Keep
public class PwdTipsOperationBean extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String statusCode;

        public String getStatusCode() {
            return statusCode;
        }
    }
}
