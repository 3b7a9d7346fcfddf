package com.selvivan.business.account.login.bean;

import androidx.annotation.Keep;

/**
 * The loginError object of a login answer: why the sign-in was refused and, for a third-party
 * sign-in of an unknown user, the profile to register with.
 */
@Keep
public class LoginError {

    private String status;
    private String reason;
    private int loginCount;
    private String loginInType;
    private String switchCommand;
    private String token;
    private String email;
    private String openId;
    private String unionId;
    private String nickName;
    private String sex;
    private String country;

    public LoginError(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public String getLoginInType() {
        return loginInType;
    }

    public void setLoginInType(String loginInType) {
        this.loginInType = loginInType;
    }

    public String getSwitchCommand() {
        return switchCommand;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getCountry() {
        return country;
    }
}
