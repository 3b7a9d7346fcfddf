package com.selvivan.framework.user;

import com.selvivan.business.env.UserEnv;

import app.core.AccountManager;

/** The signed-in member, as kept by {@link AccountManager}. */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserEnv getUserInfo() {
        return AccountManager.getInstance().getUserEnv();
    }

    public UserEnv getUser() {
        return getUserInfo();
    }

    /** Signs the member out on this device (session, stored profile and cookies). */
    public void clearUser() {
        AccountManager.getInstance().clearSession();
    }

    public void setUserName(String userName) {
        AccountManager.getInstance().setUserName(userName);
    }

    public void setTitle(String title) {
        AccountManager.getInstance().setTitle(title);
    }

    public void setLoginEmail(String loginEmail) {
        AccountManager.getInstance().setLoginEmail(loginEmail);
    }

    public void setLastName(String lastName) {
        AccountManager.getInstance().setLastName(lastName);
    }

    public void setDisplayName(String displayName) {
        AccountManager.getInstance().setNameShowToUser(displayName);
    }
}
