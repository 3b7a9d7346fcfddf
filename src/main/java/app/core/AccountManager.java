/*
 * Keeps the signed-in account's state in three places: string preferences through ConfigManager,
 * an in-memory UserEnv loaded from those preferences on first use, and a serialized GcInfo object
 * stored under "account_info". The setters update preferences and the cached UserEnv together,
 * while the GcInfo setters read, modify and save that object. logout and clearSession wipe all
 * three. The access ticket lives under a key built from the current member id, so reading or
 * writing it depends on the UserEnv that is loaded at that moment.
 */
package app.core;

import android.text.TextUtils;
import android.webkit.CookieManager;

import app.push.JPushHelper;

import com.selvivan.MyApplication;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.env.UserEnv;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.StringUtils;

import logout.LogoutEvent;
import model.flag.Flag;

import abtest.AbTestManager;

public class AccountManager {

    /**
     * Lazily created singleton; volatile so the unlocked first check in getInstance sees a fully
     * constructed object.
     */
    public static volatile AccountManager instance;

    /**
     * Cached account state; null until getUserEnv loads it or setUserEnv assigns it.
     */
    public UserEnv userEnv = null;

    public static AccountManager getInstance() {

        // double-checked locking
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }

        return instance;
    }

    // logout
    public void logout() {

        // Preference writes here are asynchronous, and Flag(true) and LogoutEvent(true) are posted at the end.
        // clearSession does the same clearing synchronously and posts no event.
        CookieManager cookieManager = CookieManager.getInstance();

        // Removes all web view cookies without a completion callback; flush then persists the
        // emptied cookie store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();

        // Runs before userEnv.clear() because the ticket key is built from the member id that
        // UserEnv holds at this point.
        setAccessTicket("");

        ConfigManager.getInstance().putStringAsync("title", "");
        ConfigManager.getInstance().putStringAsync("userName", "");
        ConfigManager.getInstance().putStringAsync("credential", "");
        ConfigManager.getInstance().putStringAsync("gcMemberId", "");
        ConfigManager.getInstance().putStringAsync("profileId", "");
        ConfigManager.getInstance().putStringAsync("app_account_level", "");
        ConfigManager.getInstance().putStringAsync("login_email", "");
        ConfigManager.getInstance().putStringAsync("nameShowToUser", "");
        ConfigManager.getInstance().putStringAsync("lastName", "");
        // Unlike the keys above, points and code are reset to null; setShowPoints and setBtpCode
        // ignore blank input, so among these methods only logout and clearSession clear them.
        ConfigManager.getInstance().putStringAsync("gc_points", null);
        ConfigManager.getInstance().putStringAsync("btp_code", null);

        UserEnv userEnv = getUserEnv();
        if (userEnv != null) {
            userEnv.clear();
        }

        // Stores null in place of GcInfo, so the GcInfo setters below find no object and do
        // nothing until a new one is saved.
        FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", null);

        // 通知
        EventBusUtils.post(new Flag(true));
        EventBusUtils.post(new LogoutEvent(true));
    }

    /**
     * Same clearing as logout, but with synchronous writes and no events; the ticket key is
     * written directly because setAccessTicket would write asynchronously.
     */
    public void clearSession() {

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();

        ConfigManager.getInstance().putStringSync(getAccessTicketKey(), "");

        ConfigManager.getInstance().putStringSync("title", "");
        ConfigManager.getInstance().putStringSync("userName", "");
        ConfigManager.getInstance().putStringSync("credential", "");
        ConfigManager.getInstance().putStringSync("gcMemberId", "");
        ConfigManager.getInstance().putStringSync("profileId", "");
        ConfigManager.getInstance().putStringSync("app_account_level", "");
        ConfigManager.getInstance().putStringSync("login_email", "");
        ConfigManager.getInstance().putStringSync("nameShowToUser", "");
        ConfigManager.getInstance().putStringSync("lastName", "");
        ConfigManager.getInstance().putStringSync("gc_points", null);
        ConfigManager.getInstance().putStringSync("btp_code", null);

        UserEnv userEnv = getUserEnv();
        if (userEnv != null) {
            userEnv.clear();
        }

        FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", null);
    }

    /**
     * A missing ticket comes back as "", so callers never receive null.
     */
    public String getAccessTicket() {
        String access = ConfigManager.getInstance().getString(getAccessTicketKey());
        if (access == null) {
            access = "";
        }
        return access;
    }

    /**
     * The key is "accessTicket" followed by the member id, e.g. id 12345 gives
     * "accessTicket12345", and a null id gives "accessTicketnull"; calling this loads UserEnv if
     * it is not cached yet.
     */
    public final String getAccessTicketKey() {
        return String.format("%s%s", "accessTicket", getUserEnv().getGcMemberId());
    }

    public int getAccountLevel() {
        return getLevelValue(ConfigManager.getInstance().getString("app_account_level", ""));
    }

    /**
     * Gives 0 when no user is logged in or the code is blank; otherwise JADE 1, DIAMOND 2, POLARIS
     * 3 and any other code 0. A logged-in "DIAMOND" gives 2, while "diamond" gives 0 because the
     * string switch is case-sensitive.
     */
    public int getLevelValue(String levelCode) {

        if (!getInstance().getUserEnv().isLogin() || StringUtils.isBlank(levelCode)) {
            return 0;
        }

        int accountLevel = 0;

        switch (levelCode) {
            case "JADE":
                accountLevel = 1;
                break;
            case "DIAMOND":
                accountLevel = 2;
                break;
            case "POLARIS":
                accountLevel = 3;
                break;
            default:
                break;
        }

        return accountLevel;
    }

    /**
     * The first call fills the cache from preferences; later calls return the same object until
     * setUserEnv replaces it.
     */
    public UserEnv getUserEnv() {

        if (userEnv == null) {
            loadUserEnv();
        }

        return userEnv;
    }

    /**
     * Copies ten preference values into the object from UserEnv.getUser() and caches it; the
     * account level and the access ticket are not copied and are read on demand.
     */
    public void loadUserEnv() {

        String title_sp = ConfigManager.getInstance().getString("title");

        String userName_sp = ConfigManager.getInstance().getString("userName");

        String certKey_sp = ConfigManager.getInstance().getString("credential");

        String gcMemberId_sp = ConfigManager.getInstance().getString("gcMemberId");

        String profileId_sp = ConfigManager.getInstance().getString("profileId");

        String loginEmail_sp = ConfigManager.getInstance().getString("login_email");

        String nameShowToUser = ConfigManager.getInstance().getString("nameShowToUser");
        String lastName = ConfigManager.getInstance().getString("lastName");

        UserEnv currentUser = UserEnv.getUser();
        currentUser.setTitle(title_sp);
        currentUser.setUserName(userName_sp);
        currentUser.setCertKey(certKey_sp);
        currentUser.setGcMemberId(gcMemberId_sp);
        currentUser.setProfileId(profileId_sp);
        currentUser.setLoginEmail(loginEmail_sp);
        currentUser.setNameShowToUser(nameShowToUser);
        currentUser.setLastName(lastName);

        String points = ConfigManager.getInstance().getString("gc_points");
        currentUser.setShowPoints(points);

        String btpCode = ConfigManager.getInstance().getString("btp_code");
        currentUser.setBtpCode(btpCode);

        setUserEnv(currentUser);
    }

    // 登录保持
    public void saveLogin(String title, String userName, String gcMemberId, String certKey, String loginEmail, String lastName) {

        // Persists five login fields and mirrors them into UserEnv; profile id, display name,
        // points and code keep their previous values and have their own setters.
        ConfigManager.getInstance().putStringAsync("title", title);
        ConfigManager.getInstance().putStringAsync("userName", userName);
        ConfigManager.getInstance().putStringAsync("credential", certKey);
        ConfigManager.getInstance().putStringAsync("gcMemberId", gcMemberId);
        ConfigManager.getInstance().putStringAsync("login_email", loginEmail);
        JPushHelper.addMemberTags(gcMemberId);


        UserEnv currentUser = UserEnv.getUser();
        currentUser.setTitle(title);
        currentUser.setUserName(userName);
        currentUser.setCertKey(certKey);
        currentUser.setGcMemberId(gcMemberId);
        currentUser.setLoginEmail(loginEmail);

        // A blank lastName keeps the previous one in both preferences and UserEnv.
        if (!StringUtils.isBlank(lastName)) {
            ConfigManager.getInstance().putStringAsync("lastName", lastName);
            currentUser.setLastName(lastName);
        }

        // Because the cache is replaced here, getUserEnv returns the new values at once, whenever
        // the asynchronous writes above land.
        setUserEnv(currentUser);

        if (!StringUtils.isBlank(gcMemberId)) {
            AbTestManager.setUserId(gcMemberId);
        }
    }

    /**
     * The ticket goes under the key of the member currently in UserEnv, so it must run while that
     * member is loaded.
     */
    public void setAccessTicket(String accessTicket) {
        ConfigManager.getInstance().putStringAsync(getAccessTicketKey(), accessTicket);
    }

    /**
     * With a blank member id the ticket falls back to the current UserEnv key; otherwise it is
     * stored under the given id, e.g. id 42 writes "accessTicket42", without touching UserEnv.
     */
    public void saveAccessTicket(String accessTicket, String gcMemberId) {

        // 本地无账户信息的情况下，临时存放 Ticket
        if (StringUtils.isBlank(gcMemberId)) {
            setAccessTicket(accessTicket);
            return;
        }

        ConfigManager.getInstance().putStringAsync(String.format("%s%s", "accessTicket", gcMemberId), accessTicket);
    }

    public void setBtpCode(String btpCode) {

        if (StringUtils.isBlank(btpCode)) {
            return;
        }

        ConfigManager.getInstance().putStringAsync("btp_code", btpCode);

        getUserEnv().setBtpCode(btpCode);
    }

    /**
     * Read, modify and save of the stored GcInfo; when no object is stored the status is dropped
     * without any error.
     */
    public void setEmailVerifyStatus(String emailStatus) {

        AccountBean.GcInfo gcInfo = (AccountBean.GcInfo)
                FileIOUtils.getObject(MyApplication.getAppContext(), "account_info");

        if (gcInfo != null) {

            gcInfo.setEmailVerifyStatus(emailStatus);

            FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", gcInfo);
        }
    }

    /**
     * TextUtils.isEmpty rejects only null and "", so a whitespace-only email is still stored.
     */
    public void setLoginEmail(String loginEmail) {

        if (TextUtils.isEmpty(loginEmail)) {
            return;
        }

        ConfigManager.getInstance().putStringAsync("login_email", loginEmail);

        getUserEnv().setLoginEmail(loginEmail);
    }

    // 修改并保存登录手机号
    public void setLoginPhone(String loginPhone, String loginPhoneArea) {

        // Both number and area are required, so a blank value in either leaves both GcInfo fields
        // unchanged; the phone is kept only in GcInfo, not in preferences or UserEnv.
        if (StringUtils.isBlank(loginPhone) || StringUtils.isBlank(loginPhoneArea)) {
            return;
        }

        AccountBean.GcInfo gcInfo = (AccountBean.GcInfo)
                FileIOUtils.getObject(MyApplication.getAppContext(), "account_info");

        if (gcInfo != null) {

            gcInfo.setLoginPhone(loginPhone);

            gcInfo.setLoginPhoneArea(loginPhoneArea);

            FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", gcInfo);
        }
    }

    public void updateLoginEmail(String loginEmail) {

        if (TextUtils.isEmpty(loginEmail)) {
            return;
        }

        // Updates preferences, UserEnv and the cached GcInfo. setLoginEmail updates only the
        // first two.
        ConfigManager.getInstance().putStringAsync("login_email", loginEmail);

        getUserEnv().setLoginEmail(loginEmail);

        AccountBean.GcInfo gcInfo = (AccountBean.GcInfo)
                FileIOUtils.getObject(MyApplication.getAppContext(), "account_info");

        if (gcInfo != null) {
            gcInfo.setLoginEmail(loginEmail);
            FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", gcInfo);
        }
    }

    public void setLastName(String lastName) {

        if (StringUtils.isBlank(lastName)) {
            return;
        }

        ConfigManager.getInstance().putStringAsync("lastName", lastName);

        getUserEnv().setLastName(lastName);
    }

    /**
     * Uses TextUtils.isEmpty like setTitle, so whitespace-only names pass, while setLastName and
     * setNameShowToUser use StringUtils.isBlank instead.
     */
    public void setUserName(String userName) {

        if (TextUtils.isEmpty(userName)) {
            return;
        }
        ConfigManager.getInstance().putStringAsync("userName", userName);
        getUserEnv().setUserName(userName);
    }

    public void setTitle(String title) {

        if (TextUtils.isEmpty(title)) {
            return;
        }

        ConfigManager.getInstance().putStringAsync("title", title);

        getUserEnv().setTitle(title);
    }

    public void setNameShowToUser(String nameShowToUser) {

        if (StringUtils.isBlank(nameShowToUser)) {
            return;
        }

        ConfigManager.getInstance().putStringAsync("nameShowToUser", nameShowToUser);
        getUserEnv().setNameShowToUser(nameShowToUser);
    }

    public void setPhoneVerifyStatus(String phoneStatus) {

        AccountBean.GcInfo gcInfo = (AccountBean.GcInfo)
                FileIOUtils.getObject(MyApplication.getAppContext(), "account_info");

        if (gcInfo != null) {

            gcInfo.setPhoneVerifyStatus(phoneStatus);

            FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", gcInfo);
        }
    }

    /**
     * No guard here: null or empty ids are written to both preferences and UserEnv, so this setter
     * can also clear the profile id.
     */
    public void setProfileId(String profileId) {

        ConfigManager.getInstance().putStringAsync("profileId", profileId);

        getUserEnv().setProfileId(profileId);
    }

    public void setShowPoints(String points) {

        if (StringUtils.isBlank(points)) {
            return;
        }

        ConfigManager.getInstance().putStringAsync("gc_points", points);

        getUserEnv().setShowPoints(points);
    }

    public void setUserEnv(UserEnv userEnv) {
        this.userEnv = userEnv;
    }
}
