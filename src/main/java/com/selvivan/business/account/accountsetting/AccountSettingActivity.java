/*
 * Shows the signed-in account's email, phone, password, WeChat and Google bindings, and sends
 * every change through an identity check first. A click calls verifyThenAction with a service
 * signature and a direction key. A passed check makes the presenter refetch user info, and
 * showUserInfo hands the direction to handleSettingAction, which opens the matching screen or
 * starts a bind or unbind flow. gcInfo is the shared state: presenter callbacks replace or change
 * it, refreshAllViews renders it, and bind or unbind successes save it under "account_info", which
 * onResume reads back. WeChat auth codes arrive by local broadcast, and Google sign-in results
 * arrive in onActivityResult.
 */
package com.selvivan.business.account.accountsetting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.accountsetting.email.ModifyEmailActivity;
import com.selvivan.business.account.accountsetting.google.BindGoogleBean;
import com.selvivan.business.account.accountsetting.mobile.MobilePhoneActivity;
import com.selvivan.business.account.changepw.ChangePwActivity;
import com.selvivan.business.account.delete.DeleteGCActivity;
import com.selvivan.business.account.verify.VerifyInputActivity;
import com.selvivan.business.account.verify.VerifyManager;
import com.selvivan.business.account.verify.VerifyPasswordActivity;
import com.selvivan.business.account.verify.bean.TicketStatusResult;
import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.IntentUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.SpannableStringUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.AccountSettingItemView;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.CustomRelativeLayoutView;
import com.selvivan.framework.view.YellowTip;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dialog.ActionDialog;

import app.core.AccountManager;
import app.core.ThreadPoolManager;
import app.core2.AppHelper;
import app.analytics.AccountTracking;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

@Route(path = "/business/AccountSetting")
public class AccountSettingActivity extends BaseMvpActivity
        implements AccountSettingView {

    /**
     * Typed handle to the presenter built in createPresenter; every request in this class (fetch,
     * bind, unbind, tip dismissal) goes through it.
     */
    public AccountSettingPresenter presenter;
    /**
     * Passed to the first fetchUserInfo in initData; nothing in this class reassigns it after
     * declaration.
     */
    public boolean needRefresh = true;
    /**
     * Current account snapshot that all rendering and flows read; null until showUserInfo or the
     * cached copy in loadAccountInfo fills it.
     */
    public AccountBean.GcInfo gcInfo;
    /**
     * Set only after a dismissal request succeeds, so later refreshAllViews calls keep the
     * password-length tip hidden even when safetyPromptInfo is still non-blank.
     */
    public boolean pwdTipsDismissed = false;

    /**
     * Filled by ARouter injection in initToolbar; when it equals "convertMyCitiPoints" ignoring
     * case, a successful phone change closes this screen.
     */
    @Autowired(name = "source")
    public String source;

    /**
     * Created on first use in bindOrUnbindWechat and reused for later auth requests.
     */
    public IWXAPI wxApi;
    /**
     * Built on the first Google bind attempt and reused, so the sign-in options are set only once.
     */
    public GoogleSignInClient googleSignInClient;
    @BindView(R.id.title_bar)
    BGATitleBar mTitleBar;
    @BindView(R.id.rl_setting_pw)
    CustomRelativeLayoutView mRlSettingPw;
    @BindView(R.id.email_item)
    AccountSettingItemView mEmailItem;
    @BindView(R.id.mobile_item)
    AccountSettingItemView mMobileItem;
    @BindView(R.id.wechat_item)
    AccountSettingItemView mWechatItem;
    @BindView(R.id.google_item)
    AccountSettingItemView mGoogleItem;
    @BindView(R.id.yt_verify_notice)
    YellowTip mVerifyNoticeView;
    @BindView(R.id.yt_setting_pw)
    YellowTip mYtSettingPw;
    @BindView(R.id.ctl_pwd_length_tips)
    ConstraintLayout mCtlPwdLengthTips;
    @BindView(R.id.tv_pwd_length_tips)
    TextView mTvPwdLengthTips;
    @BindView(R.id.container)
    LinearLayout mContainer;
    /**
     * Reused across calls, except wechatBindDialog, which is rebuilt for each conflict so it
     * carries the latest server message.
     */
    public MessageDialog wechatBindDialog, wechatUnbindDialog, googleBindDialog, googleUnbindDialog;
    /**
     * Contact dialog for unbinding WeChat while no password is set; built once in
     * showContactDialog.
     */
    public ActionDialog passwordDialog;

    @Nullable
    @Override
    public IPresenter createPresenter() {
        // The field is kept because the base class sees only IPresenter, and this class needs the
        // concrete presenter methods.
        presenter = new AccountSettingPresenter(this);
        return presenter;
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_account_setting);
        // ARouter fills the @Autowired source field from the launching extras, so source is known
        // before any phone-change result returns.
        ARouter.getInstance()
                .inject(this);

    }

    @Override
    public void initData() {
        // First fetch with no direction, so showUserInfo only renders and starts no flow.
        presenter.fetchUserInfo(needRefresh, null);
    }

    @Override
    public void initView() {
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });
        // Centers the close control of the set-password tip vertically inside the tip.
        mYtSettingPw.setVClosePosition(Gravity.CENTER_VERTICAL);
        AccountTracking.trackAccountSettingPage();
    }

    @OnClick({
            R.id.rl_setting_pw,
            R.id.email_item,
            R.id.mobile_item,
            R.id.wechat_item,
            R.id.v_close_day,
            R.id.v_close_forever,
            R.id.google_item,
            R.id.tv_delete_gc_account
    })
    public void onClick(View v) {
        // Each account row starts verifyThenAction with a service signature and a direction; the
        // direction string must match a case in handleSettingAction, or nothing follows the
        // refetch.
        switch (v.getId()) {
            case R.id.rl_setting_pw: {//设置密码
                AppHelper.getInstance()
                        .trackEvent(this, "Account_Settings_Password");
                verifyThenAction("gcService.updateGCPassword(updateGCPasswordQuery)","password");
                break;
            }
            case R.id.email_item: {//邮箱
                verifyThenAction("gcService.operateLoginEmail(query)","email");
                break;
            }
            case R.id.mobile_item: {//手机
                verifyThenAction("gcService.operateLoginPhone(query)", "mobile");
                break;
            }
            case R.id.wechat_item: {//微信
                verifyThenAction("gcService.bindWeChat(query)", "bindWechat");
                break;
            }
            case R.id.google_item: {//google
                verifyThenAction("gcService.bindGoogle(BindGoogleQuery bindGoogleQuery)", "bindGoogle");
                break;
            }
            case R.id.v_close_day: {//明天再说
                // Sends the one-day dismissal for the password-length tip; showSafetyTipsResult
                // hides the tip only when the request succeeds.
                presenter.checkSafetyTips("CLOSE_ONEDAY");
                break;
            }
            case R.id.v_close_forever: {//不再提醒
                // Same as the one-day close but with the permanent dismissal value; the UI result
                // is handled identically.
                presenter.checkSafetyTips("CLOSE_FOREVER");
                break;
            }
            case R.id.tv_delete_gc_account : { // 注销gc账号
                verifyThenAction("gcService.applyDeleteAccountRequestV2(query)","deleteAccount");
                // Tracking runs right after verification starts, whether or not the user later
                // passes it.
                AccountTracking.trackDeleteAccountClick();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Asks VerifyManager to check the user for the given service. On a passed check, the user info
     * is refetched with the direction, so the action runs on fresh data. On a bypass, the raw
     * ticket JSON decides which verification screen opens next. Cancel and failure do nothing, so
     * the screen simply stays as it was.
     */
    public final void verifyThenAction(String service, final String direction) {
        VerifyManager.getInstance().verifyInitiative(service , 3,
                new VerifyManager.VerifyResultListener() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onResult(int result, @Nullable String validateCode, @Nullable String validateId) {
                        // A forced refetch rather than acting on the cached gcInfo: showUserInfo
                        // then calls handleSettingAction with this direction once the new info is
                        // stored.
                        presenter.fetchUserInfo(true  , direction);
                    }

                    @Override
                    public void onBypass(String originalJSONResult) {
                        // If the JSON does not parse or has no data, the method returns quietly
                        // and no verification screen opens.
                        TicketStatusResult result = JsonUtils.fromJson(originalJSONResult, TicketStatusResult.class);
                        if(result==null){
                            return;
                        }
                        TicketStatusResult.DataBean data = result.getData();
                        if (data == null) {return;}
                        List<String> verifyModel = data.getVerifyModel();
                        // Example: verifyModel [] or null opens password verification with only
                        // the direction; ["SMS"] opens VerifyInputActivity with the raw JSON,
                        // service and direction so it can keep verifying.
                        if (verifyModel == null || verifyModel.size()==0) {
                            Intent intent = new Intent(AccountSettingActivity.this, VerifyPasswordActivity.class);
                            intent.putExtra("direction", direction);
                            startActivity(intent);
                        } else {// 继续校验
                            Intent intent = new Intent(AccountSettingActivity.this, VerifyInputActivity.class);
                            intent.putExtra("data", originalJSONResult);
                            intent.putExtra("service", service);
                            intent.putExtra("direction", direction);
                            startActivity(intent);
                        }
                    }
                });
    }



    @Override
    public void finishedRequest() {
        // Closes the loading dialog opened by prepareRequest or showServiceResult once a presenter
        // request ends.
        dismissLoadingDialog();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // Quiet refreshes pass false and show no loading dialog.
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void showEmptyUserInfo(AccountBean.GcInfo info) {
    }

    @Override
    public void showUserInfo(AccountBean.GcInfo gcInfo, String direction) {
        // gcInfo must be stored before handleSettingAction, since each of its branches reads the
        // new snapshot (for example notSetPwd or the phone status).
        this.gcInfo  = gcInfo;
        refreshAllViews();
        if (!StringUtils.isBlank(direction)) {
            handleSettingAction(direction);
        }
    }

    @Override
    public void showWechatBindResult(BindWechatResp.Data data) {
        // retStatus must be non-null, because a switch on a null String throws
        // NullPointerException.
        String retStatus = data.getRetStatus();
        switch (retStatus) {
            case "SUCCESS": {
                ToastUtils.showShort(getString(R.string.success));
                // Updates the in-memory snapshot first, then the row text, then saves a copy on
                // the secondary pool so the disk write stays off the UI thread.
                gcInfo.setBindWx(true);
                gcInfo.setWxNickName(data.getWxNickName());
                updateWechatDesc();
                ThreadPoolManager.getSecondaryPool().execute(this::saveAccountInfoAfterWechatBind);
                break;
            }
            case "OTHER_ACCOUNT_ALREADY_BIND": {
                // An earlier conflict dialog is closed before a new one is made, so only one is on
                // screen.
                if (wechatBindDialog != null && wechatBindDialog.isShowing()) {
                    wechatBindDialog.dismiss();
                }
                wechatBindDialog = new MessageDialog(this, "", getString(R.string.notice_cant_bind_wechat),
                        "",
                        data.getRetMessage(), false);
                wechatBindDialog.show();
                break;
            }
            default:
                ToastUtils.showShort(data.getRetMessage());
                break;
        }

    }

    /**
     * Writes gcInfo under "account_info", the key loadAccountInfo reads on resume; the other three
     * save methods write the same object to the same key.
     */
    public final void saveAccountInfoAfterWechatBind() {
        FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", gcInfo);
    }

    @Override
    public void showWechatUnbindResult(BindWechatResp.Data data) {
        String retStatus = data.getRetStatus();
        // Only SUCCESS changes state; any other status just toasts the server message and leaves
        // the binding shown as is.
        switch (retStatus) {
            case "SUCCESS": {
                ToastUtils.showShort(getString(R.string.profile_delete_success));
                gcInfo.setBindWx(false);
                gcInfo.setWxNickName("");
                updateWechatDesc();
                ThreadPoolManager.getSecondaryPool().execute(this::saveAccountInfoAfterWechatUnbind);
                break;
            }
            default:
                ToastUtils.showShort(data.getRetMessage());
                break;
        }

    }

    @Override
    public void showSafetyTipsResult(boolean success) {
        if (success) {
            // The flag is set together with hiding the tip, so a later refresh does not show it
            // again.
            pwdTipsDismissed = true;
            mCtlPwdLengthTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoogleBindResult(BindGoogleBean.GoogleData data) {
        String retStatus = data.getRetStatus();
        switch (retStatus) {
            case "SUCCESS": {
                ToastUtils.showShort(getString(R.string.success));
                // Builds the row text from the returned mail plus the bound label, the same format
                // updateGoogleDesc uses for stored info.
                mGoogleItem.setDesc(String.format("%s %s",StringUtils.emptyIfBlank(data.getGoogleMail()) , getString(R.string.text_bound)));
                gcInfo.setBindGoogle(true);
                gcInfo.setGoogleMail(data.getGoogleMail());
                ThreadPoolManager.getSecondaryPool().execute(this::saveAccountInfoAfterGoogleBind);
                break;
            }
            case "OTHER_ACCOUNT_ALREADY_BIND": {
                // Built once with the first message; the content text is replaced before each
                // show, and while it is already showing, a newer message is not applied.
                if (googleBindDialog == null) {
                    googleBindDialog = new MessageDialog(this, "", getString(R.string.you_have_already_bound_this_account),
                                                         "",
                                                         data.getRetMessage(), false);
                }
                if (!googleBindDialog.isShowing()) {
                    googleBindDialog.setContentText(data.getRetMessage());
                    googleBindDialog.show();
                }
                break;
            }
            default:
                ToastUtils.showShort(data.getRetMessage());
                break;
        }
    }

    @Override
    public void showGoogleUnbindResult(BindGoogleBean.GoogleData data) {
        String retStatus = data.getRetStatus();
        switch (retStatus) {
            case "SUCCESS": {
                ToastUtils.showShort(getString(R.string.profile_delete_success));
                // Resets the row to the connect prompt; the stored Google mail is left unchanged,
                // but updateGoogleDesc ignores it while bindGoogle is false.
                mGoogleItem.setDesc(getString(R.string.connect_text));
                gcInfo.setBindGoogle(false);
                ThreadPoolManager.getSecondaryPool().execute(this::saveAccountInfoAfterGoogleUnbind);
                break;
            }
            default:
                ToastUtils.showShort(data.getRetMessage());
                break;
        }
    }

    public final void saveAccountInfoAfterWechatUnbind() {
        FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", gcInfo);
    }

    public final void saveAccountInfoAfterGoogleBind() {
        FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", gcInfo);
    }

    public final void saveAccountInfoAfterGoogleUnbind() {
        FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", gcInfo);
    }

    /**
     * Runs after a passed verification and refetch; a direction with no matching case does
     * nothing.
     */
    public final void handleSettingAction(String direction) {
        switch (direction) {
            case "email":
                startModifyEmail();
                break;
            case "mobile":
                startModifyMobile();
                break;
            case "password":
                Intent intent = new Intent(this, ChangePwActivity.class);
                JsonObject entity = new JsonObject();
                // The change-password screen receives a JSON string, for example
                // {"notSetPwd":true} when no password exists yet.
                entity.addProperty("notSetPwd", gcInfo.getNotSetPwd());
                intent.putExtra("result", entity.toString());
                startActivity(intent);
                break;
            case "bindWechat":
                bindOrUnbindWechat();
                break;
            case "bindGoogle":
                bindOrUnbindGoogle();
                break;
            case "deleteAccount": {
                startPage(DeleteGCActivity.class);
                break;
            }

        }
    }

    /**
     * Login is checked first, then gcInfo. A bound account with no password gets the contact
     * dialog instead of unbinding, and the unbind dialog only leads to presenter.unbindWechat on
     * confirm. An unbound account starts a WeChat auth request, whose code comes back through
     * wechatReceiver.
     */
    public final void bindOrUnbindWechat() {
        if (!AccountManager.getInstance().getUserEnv().isLogin()) {
            ToastUtils.showShortRes(R.string.notice_need_login);
            return;
        }
        if (gcInfo == null) {
            return;
        }
        if (gcInfo.getBindWx()) {
            if (gcInfo.getNotSetPwd()) {
                showContactDialog();
            } else {
                if (wechatUnbindDialog == null) {
                    wechatUnbindDialog = (new MessageDialog(this, getString(R.string.title_delete_wechat), getString(
                            R.string.withdraw), getString(R.string.cancel), getString(R.string.wechat_delink_confirm), true, Gravity.CENTER))
                               .setListener(new MessageDialog.ButtonListener() {
                                   @Override
                                   public void onConfirm() {
                                       presenter.unbindWechat();
                                       AccountTracking.trackAccountSettingButton("Confirm to delink");
                                   }

                                   @Override
                                   public void onCancel() {
                                       AccountTracking.trackAccountSettingButton("Cancel to delink");
                                   }
                               });
                }
                // Dismissing before show re-presents a reused dialog cleanly when it is already
                // up.
                if (wechatUnbindDialog.isShowing()) {
                    wechatUnbindDialog.dismiss();
                }
                wechatUnbindDialog.show();
                AccountTracking.trackAccountSettingButton("Click Delink WeChat button");
            }

        } else {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            }
            // Without the WeChat app installed, the user gets a toast and no auth request is sent.
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.showShortRes(R.string.no_wechat_notice);
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            // A fresh random value per request is saved under "wx_unbind" and sent as the request
            // state, so each auth round has its own token.
            String uniqueReqStr = java.util.UUID.randomUUID()
                    .toString();
            ConfigManager.getInstance()
                         .putStringAsync("wx_unbind", uniqueReqStr);
            req.scope = "snsapi_userinfo";
            req.state = uniqueReqStr;
            wxApi.sendReq(req);
            AccountTracking.trackAccountSettingButton("Click Add WeChat button");
        }
    }


    // 读取缓存的账户信息
    public final void loadAccountInfo(AccountBean.GcInfo shown) {
        // This runs on the secondary pool and reads the copy stored under "account_info", the same
        // key the save methods write. The copy replaces gcInfo on the UI thread, and only while
        // gcInfo is still the one shown at resume: info fetched meanwhile is newer.
        final AccountBean.GcInfo cached = (AccountBean.GcInfo) FileIOUtils.getObject(this, "account_info");
        runOnUiThread(() -> {
            if (cached != null && gcInfo == shown) {
                gcInfo = cached;
            }
            // Runs even when the cached copy was rejected, so the views show whatever gcInfo now
            // holds; refreshAccountInfo skips rendering when it is null.
            refreshAccountInfo();
        });

    }

    /**
     * Render guard for the resume path, where gcInfo may still be null if neither fetch nor cache
     * has produced info.
     */
    public final void refreshAccountInfo() {
        if(gcInfo != null){
            refreshAllViews();
        }
    }
    /**
     * Login is checked first. An unbound account launches Google sign-in asking for an ID token
     * for the web client id plus email, and the result returns to onActivityResult under
     * RC_GOOGLE_SIGN_IN. A bound account gets a confirm dialog whose confirm calls
     * presenter.unbindGoogle.
     */
    public final void bindOrUnbindGoogle() {

        if (!AccountManager.getInstance().getUserEnv().isLogin()) {
            ToastUtils.showShortRes(R.string.notice_need_login);
            return;
        }
        if (!gcInfo.getBindGoogle()) {

            if (googleSignInClient == null) {
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build();
                googleSignInClient = GoogleSignIn.getClient(this , options);
            }
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent , RC_GOOGLE_SIGN_IN);
        } else {
            if (googleUnbindDialog == null) {
                googleUnbindDialog = (new MessageDialog(this, getString(R.string.title_remove_google), getString(
                        R.string.confirm), getString(R.string.cancel), getString(R.string.notice_remove_google), true, Gravity.CENTER))
                               .setListener(new MessageDialog.ButtonListener() {
                                   @Override
                                   public void onConfirm() {
                                       presenter.unbindGoogle();
                                   }
                               });
            }
            // Guards against stacking a second show on the reused dialog.
            if (!googleUnbindDialog.isShowing()) {
                googleUnbindDialog.show();
            }
        }

    }
    /**
     * Picks the mobile screen's action from phoneVerifyStatus. Example: NOT_FILLED gives ADD and
     * swaps in the first phone area and number; VERIFIED gives UPDATE and NOT_VERIFIED gives
     * VERIFY, both with the login phone. Any other non-blank status still launches with an empty
     * action. A blank status returns early.
     */
    public final void startModifyMobile() {
        if (gcInfo == null || StringUtils.isBlank(gcInfo.getPhoneVerifyStatus())) {
            return;
        }
        String direction = "";
        String mobilePhoneArea = StringUtils.formatSignedNumber(gcInfo.getLoginPhoneArea());
        String mobilePhone = gcInfo.getLoginPhone();
        String countryCode = gcInfo.getCountryCode();
        String phoneVerifyStatus = gcInfo.getPhoneVerifyStatus();
        switch (phoneVerifyStatus) {
            case "NOT_FILLED":
                direction = "ADD";
                mobilePhoneArea = StringUtils.formatSignedNumber(gcInfo.getFirstPhoneArea());
                mobilePhone = gcInfo.getFirstPhoneNumber();
                break;
            case "VERIFIED":
                direction = "UPDATE";
                break;
            case "NOT_VERIFIED":
                direction = "VERIFY";
                break;
        }
        Intent intent = new Intent(this, MobilePhoneActivity.class);
        intent.putExtra("action", direction);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("mobile", mobilePhone);
        intent.putExtra("phoneArea", mobilePhoneArea);

        // Started for result so onActivityResult can close this screen after a successful change
        // when it was opened from the points flow.
        startActivityForResult(intent , REQUEST_CODE_MODIFY_MOBILE);
    }

    public final void startModifyEmail() {
        if(gcInfo == null){
            return;
        }

        // Passes the raw email status and login email; the email screen decides from the status
        // what to offer.
        ModifyEmailActivity.launch(this , gcInfo.getEmailVerifyStatus(),  gcInfo.getLoginEmail());

    }



    /**
     * Returns early until both gcInfo and the bound views exist. Email and phone text are set only
     * when non-blank, and updateVerifyIcon runs after each one, so a NOT_FILLED status replaces
     * that text with the add prompt. The set-password tip text is only updated while it is already
     * visible; this method hides it but never shows it.
     */
    public final void refreshAllViews() {
        if (gcInfo == null || mEmailItem == null || mMobileItem == null) {
            return;
        }
        String emailVerifyStatus = gcInfo.getEmailVerifyStatus();
        String mobileVerifyStatus = gcInfo.getPhoneVerifyStatus();
        if (!StringUtils.isBlank(gcInfo.getLoginEmail())) {
            mEmailItem.getDescView()
                      .setTextColor(getResources().getColor(R.color.black));
            mEmailItem.setDesc(gcInfo.getLoginEmail());
        }
        updateVerifyIcon(emailVerifyStatus, mEmailItem);
        if (!StringUtils.isBlank(gcInfo.getLoginPhone())) {
            mMobileItem.getDescView()
                       .setTextColor(getResources().getColor(R.color.black));
            // The row reads the formatted area, a space, then the number, matching the values sent
            // to MobilePhoneActivity.
            mMobileItem.setDesc(String.format("%s %s" ,StringUtils.formatSignedNumber(gcInfo.getLoginPhoneArea()) , gcInfo.getLoginPhone()));
        }
        updateVerifyIcon(mobileVerifyStatus, mMobileItem);
        updateWechatDesc();
        updateGoogleDesc();
        String verifyStatusNotice = gcInfo.getVerifyStatusNotice();
        updateVerifyNotice(verifyStatusNotice);

        AccountBean.PopupInfo popupInfo = gcInfo.getPopupInfo();
        if (popupInfo == null || !popupInfo.getOpen() || StringUtils.isBlank(popupInfo.getTipMsg())) {
            mYtSettingPw.setVisibility(View.GONE);
            mRlSettingPw.setMenuText(getString(R.string.set_pwd));
        } else {
            // Content is refreshed only on a visible tip, so a tip the user closed stays closed
            // across refreshes.
            if (mYtSettingPw.getVisibility() == View.VISIBLE) {
                mYtSettingPw.setContent(popupInfo.getTipMsg());
            }
            mRlSettingPw.setMenuText(getString(R.string.set_pwd_now));
        }

        String safetyPromptInfo = gcInfo.getSafetyPromptInfo();

        // Example: safetyPromptInfo non-blank and not yet dismissed shows the tip with that text;
        // a blank value or a past successful dismissal hides it.
        if(!StringUtils.isBlank(safetyPromptInfo)&&!pwdTipsDismissed){
            mCtlPwdLengthTips.setVisibility(View.VISIBLE);
            mTvPwdLengthTips.setText(safetyPromptInfo);
        }else{
            mCtlPwdLengthTips.setVisibility(View.GONE);
        }
    }

    /**
     * A null or unrecognised status leaves the row's icon and text as they are.
     */
    public final void updateVerifyIcon(String verifyStatus, AccountSettingItemView accountItem) {
        if (verifyStatus == null) {
            return;
        }
        switch (verifyStatus) {
            case "VERIFIED":
                accountItem.setIcon(R.drawable.ic_menu_ed);
                break;
            case "NOT_VERIFIED":
                accountItem.setIcon(R.drawable.ic_menu_error);
                break;
            case "NOT_FILLED":
                // NOT_FILLED also recolours and rewrites the description, overriding any text
                // refreshAllViews set just before.
                accountItem.setIcon(R.drawable.ic_menu_error);
                accountItem.getDescView()
                           .setTextColor(getResources().getColor(R.color.yellow2));
                // 首次添加邮箱或手机号
                accountItem.setDesc(getString(R.string.add_now));
                break;
            default:
                break;
        }
    }

    /**
     * Requires a non-null gcInfo; callers reach it after refreshAllViews' guard or after a bind or
     * unbind on loaded info.
     */
    public final void updateWechatDesc() {
        if (gcInfo.getBindWx()) {
            mWechatItem.setDesc(String.format("%s %s",StringUtils.emptyIfBlank(gcInfo.getWxNickName()) , getString(R.string.text_bound)));
        } else {
            mWechatItem.setDesc(getString(R.string.connect_text));
        }
    }
    public final void updateGoogleDesc() {
        if (gcInfo.getBindGoogle()) {
            mGoogleItem.setDesc(String.format("%s %s",StringUtils.emptyIfBlank(gcInfo.getGoogleMail()) , getString(R.string.text_bound)));
        } else {
            mGoogleItem.setDesc(getString(R.string.connect_text));
        }
    }

    /**
     * A blank notice hides the banner; a non-blank one only refreshes the text of a banner that is
     * already visible and never makes it visible.
     */
    public final void updateVerifyNotice(String notice) {
        if (StringUtils.isBlank(notice)) {
            mVerifyNoticeView.setVisibility(View.GONE);
        } else {
            if(mVerifyNoticeView.getVisibility() == View.VISIBLE){
                mVerifyNoticeView.setContent(notice);
            }
        }
    }



    /**
     * Built once. The message embeds the contact email and phone, and each one is made clickable:
     * the phone opens a dialer and the email opens a mail composer. The tertiary button starts the
     * same verified password flow as the password row, so the user can set a password before
     * unbinding.
     */
    public final void showContactDialog() {
        if (passwordDialog == null) {
            String phone = "+852 5555 0100";
            String email = "support@mail.example";
            SpannableString spannableString = new SpannableString(String.format(getString(R.string.wechat_password_prompt), "support@mail.example" , "+852 5555 0100"));
            SpannableStringUtils.setClickableSpan(spannableString, "\\" + phone, new SpannableStringUtils.ClickSpanListener(this) {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(IntentUtils.getDialIntent(phone));
                }
            });
            SpannableStringUtils.setClickableSpan(spannableString, email, new SpannableStringUtils.ClickSpanListener(this) {
                @Override
                public void onClick(@NonNull View widget) {
                    ContactHelper.sendEmail(AccountSettingActivity.this , email);
                }
            });
            passwordDialog = new ActionDialog(this);
            passwordDialog.setTitleText(getString(R.string.title_delete_wechat))
                          .setContentHtml(spannableString)
                          .setTertiaryText(getString(R.string.set_pwd_now))
                          .setSecondaryText(getString(R.string.set_pwd_cancel));
            passwordDialog.setOnClickListener(new ActionDialog.ClickListener() {
                @Override
                public void onTertiaryClick() {
                    verifyThenAction("gcService.updateGCPassword(updateGCPasswordQuery)","password");
                }
            });
        }
        if (!passwordDialog.isShowing()) {
            passwordDialog.show();
        }
    }

    /**
     * Turns the WeChat auth code delivered by local broadcast into a presenter bind request; other
     * actions are ignored.
     */
    public BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("account_setting_bind_wechat".equals(action)) {
                String code = intent.getStringExtra("code");
                presenter.bindWechat(code);
            }
        }
    };

    /**
     * Request codes that let onActivityResult tell Google sign-in results from phone-change
     * results.
     */
    private static final int RC_GOOGLE_SIGN_IN = 3003;
    private static final int REQUEST_CODE_MODIFY_MOBILE = 3006;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and removed only in onDestroy, so a code that arrives
        // while this screen is in the background still reaches the presenter.
        IntentFilter filter = new IntentFilter("account_setting_bind_wechat");
        LocalBroadcastManager.getInstance(this)
                             .registerReceiver(wechatReceiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this)
                             .unregisterReceiver(wechatReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Captures the snapshot shown at resume so loadAccountInfo can tell whether a fetch
        // replaced gcInfo while the cache was being read.
        final AccountBean.GcInfo shown = gcInfo;
        ThreadPoolManager.getSecondaryPool()
                         .execute(() -> loadAccountInfo(shown));
    }

    @Override
    public void showServiceResult(String service, boolean isSuccess) {
        // Failed service calls show nothing here; the WeChat bind and unbind services get the text
        // variant of the loading dialog, and every other service gets the plain one.
        if (!isSuccess) return;
        if ("gcService.unBindWeChat()".equals(service) || "gcService.bindWeChat(query)".equals(service)) {
            showLoadingDialogWithText(1);
        } else {
            showLoadingDialog();
        }
    }

    /**
     * 接收google登陆登回调结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getResult throws ApiException when sign-in failed or was cancelled; that is printed and
        // nothing is bound. A null account also stops before the presenter call.
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if(account==null){
                    return;
                }
                presenter.bindGoogle(account.getIdToken());
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                e.printStackTrace();
            }
        }else if(requestCode == REQUEST_CODE_MODIFY_MOBILE){
            // 如果是结果码是更新后的手机号
            if(resultCode == Activity.RESULT_OK){
                // 如果在点存页面使用
                if("convertMyCitiPoints".equalsIgnoreCase(source)){
                    // Only on a successful phone change started from the points flow; finishing
                    // returns the user to that caller.
                    finish();
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Releases the verification session each time the screen stops, so a later click starts a
        // new one.
        VerifyManager.getInstance().dispose();
        super.onStop();
    }

}
