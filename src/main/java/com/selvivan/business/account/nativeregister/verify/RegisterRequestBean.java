package com.selvivan.business.account.nativeregister.verify;

import androidx.annotation.Keep;

/**
 * The enrolment form the verify page was opened with (read from its request JSON).
 */
@Keep
public class RegisterRequestBean {

    private String areaCode;
    private String phone;
    private String email;
    private String country;

    public String getAreaCode() {
        return areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }
}
