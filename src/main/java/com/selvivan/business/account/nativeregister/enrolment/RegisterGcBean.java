/*
 * Response model extending BaseModel whose data part carries a registerCode string and a message.
 * Five public string constants, such as CODE_VALIDATE_PASS and CODE_PHONE_EXISTS, name values that
 * a register code can be checked against.
 */
package com.selvivan.business.account.nativeregister.enrolment;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

@Keep
public class RegisterGcBean extends BaseModel {
    private Data data;

    public static final String CODE_VALIDATE_PASS = "VALIDATE_PASS";
    public static final String CODE_INACTIVE_SLC_EXISTS = "INACTIVE_SLC_EXISTS";
    public static final String CODE_EMAIL_EXISTS_LOGIN = "EMAIL_EXISTS_LOGIN";
    public static final String CODE_REGISTER_FAILURE = "REGISTER_FAILURE";
    public static final String CODE_PHONE_EXISTS = "PHONE_EXISTS";

    @Keep
    public class Data {
        private String registerCode;

        private String message;

        public String getMessage() {
            return this.message;
        }

        public String getRegisterCode() {
            return this.registerCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRegisterCode(String registerCode) {
            this.registerCode = registerCode;
        }
    }

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
