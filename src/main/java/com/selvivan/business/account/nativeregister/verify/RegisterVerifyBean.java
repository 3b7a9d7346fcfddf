package com.selvivan.business.account.nativeregister.verify;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;

@Keep
public class RegisterVerifyBean extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String code;
        private String msg;
        private int againSendNeedSec;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public int getAgainSendNeedSec() {
            return againSendNeedSec;
        }
    }
}
