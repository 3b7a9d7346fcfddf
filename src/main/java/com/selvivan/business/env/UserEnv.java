/*
 * Holds the logged-in user's profile values in one process-wide instance, obtained through
 * getUser. Login state depends only on whether the cert key is non-empty. clear resets all ten
 * fields to null, which also makes isLogin false.
 */
package com.selvivan.business.env;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class UserEnv {
    private String btpCode;
    private String certKey = null;
    private String gcMemberId = null;
    private String lastName;
    private String loginEmail = null;
    private String nameShowToUser;
    private String profileId = null;
    private String showPoints;
    private String title = null;
    private String userName = null;

    /**
     * The instance is created when this nested class is first initialised, which the JVM runs once
     * and under a lock, so there is only ever one UserEnv.
     */
    public static class InstanceHolder {
        public static final UserEnv INSTANCE = new UserEnv();

        public static UserEnv getInstance() {
            return INSTANCE;
        }
    }

    public static UserEnv getUser() {
        return InstanceHolder.getInstance();
    }

    /**
     * Null or "" counts as logged out, whatever the other fields hold; for example, a user name
     * with no cert key still returns false.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(this.certKey);
    }

    public void clear() {
        this.userName = null;
        this.title = null;
        this.certKey = null;
        this.gcMemberId = null;
        this.profileId = null;
        this.loginEmail = null;
        this.nameShowToUser = null;
        this.lastName = null;
        this.showPoints = null;
        this.btpCode = null;
    }

    public String getBtpCode() {
        return this.btpCode;
    }

    public String getCertKey() {
        return this.certKey;
    }

    public String getGcMemberId() {
        return this.gcMemberId;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getLoginEmail() {
        return this.loginEmail;
    }

    public String getNameShowToUser() {
        return this.nameShowToUser;
    }

    public String getProfileId() {
        return this.profileId;
    }

    public String getShowPoints() {
        return this.showPoints;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setBtpCode(String str) {
        this.btpCode = str;
    }

    public void setCertKey(String str) {
        this.certKey = str;
    }

    public void setGcMemberId(String str) {
        this.gcMemberId = str;
    }

    public void setLastName(String str) {
        this.lastName = str;
    }

    public void setLoginEmail(String str) {
        this.loginEmail = str;
    }

    public void setNameShowToUser(String str) {
        this.nameShowToUser = str;
    }

    public void setProfileId(String str) {
        this.profileId = str;
    }

    public void setShowPoints(String str) {
        this.showPoints = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setUserName(String str) {
        this.userName = str;
    }

    /**
     * A private constructor leaves the holder as the only place that creates an instance.
     */
    private UserEnv() {
    }
}
