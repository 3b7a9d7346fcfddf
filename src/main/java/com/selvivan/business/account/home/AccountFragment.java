/*
 * Drives the account tab of the main screen. It switches between a logged-in panel and a
 * logged-out panel, each inflated from a ViewStub on first use, and fills them from
 * AccountBean.GcInfo. Account info reaches renderGcInfo twice: first from an object cached on disk
 * by loadAccountInfo, then from AccountPresenter. The infoLoaded flag keeps a late cache read from
 * overwriting newer data. Visibility callbacks turn secure-screen mode on and off, start and
 * cancel presenter work and reset the scroll. The level stored under "app_account_level" drives
 * the title-bar icons, the upgrade dialog check and the progress arc, and a night/tier-point
 * switch picks which upgrade condition the arc shows.
 */
package com.selvivan.business.account.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.ActionPopupWindow;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.family.list.FamilyListActivity;
import com.selvivan.business.account.family.list.event.FamilyListEvent;
import com.selvivan.business.account.home.adapter.AccountBenefitAdapter;
import com.selvivan.business.account.home.adapter.LogoutBenefitAdapter;
import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.business.account.home.voucher.PushVoucherBean;
import com.selvivan.business.account.home.widgit.MemberArcProgress;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.account.myprofile.MyProfileActivity;
import com.selvivan.business.account.preference.MyPreferenceActivity;
import com.selvivan.business.account.qr.MemberCardDialog;
import com.selvivan.business.account.verify.VerifyManager;
import com.selvivan.business.hotel.marketing.rn.list.RnNoteListActivity;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.message.MessageBox;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.more.MorePageActivity;
import com.selvivan.business.reward.entrance.PointsRedeemEarnActivity;
import com.selvivan.business.voucher.mall.MallOrderActivity;
import com.selvivan.framework.dsbridge.BenefitsWebActivity;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.dsbridge.logined.view.WebViewLoggedActivity;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.ClipboardUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.observablescrollview.ColorUtils;

import app.analytics.EnrollmentPopupTracking;
import app.analytics.FamilyMembershipTracking;
import app.analytics.MembershipTracking;
import app.core.AccountManager;
import app.core2.AppHelper;
import app.dialog3.LevelUpgradeDialog;
import app.model.FlagHolder;
import app.route.RouteUrlBuilder;
import app.route2.RouteNavigator;
import app.star.animation.PushVoucherDialog;
import app.star.animation.StarNodeAnimator;
import app.tracking.AnalyticsState;
import app.ui.dialog.MessageDialog;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import login.Flag;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountFragment extends BaseMvpFragment implements AccountView, View.OnClickListener {
    @BindView(R.id.cl_title_bar)
    View mClTitleBar;
    @BindView(R.id.vs_login)
    ViewStub mVsLogin;
    @BindView(R.id.vs_logout)
    ViewStub mVsLogout;
    @BindView(R.id.id_nested_scroll_view_account)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.iv_account_msg)
    ImageView mIvAccountMsg;
    @BindView(R.id.iv_app_setting)
    ImageView mIvAppSetting;
    @BindView(R.id.v_unread)
    View mVUnRead;
    @BindView(R.id.tv_title_bar)
    TextView mTvTitleBar;
    @BindView(R.id.floating_view)
    FloatingView mFloatingView;
    @BindView(R.id.ivSurveyIcon)
    ImageView mSurveyIcon;
    @BindView(R.id.ivSurveyClose)
    ImageView mSurveyClose;

    /**
     * Set by createPresenter; cancelPresenterEvents and handleEvent check it for null before use,
     * but onClick and refreshOnShow do not.
     */
    public AccountPresenter presenter;

    /**
     * Views from the stubs: loginContainer and its children are set by initLoginView, logoutView
     * and its texts by initLogoutView, and levelDetailView by setLevelDetailVisible. Each stays
     * null until its stub is inflated, which is why several methods null-check them.
     */
    public View headerBackground;
    public View hintView;
    public ViewStub levelDetailStub;
    public View loginContainer;
    public View logoutView;
    public TextView nameText;
    public TextView memberIdText;
    public ImageView qrCodeButton;
    public TextView levelText;
    public TextView progressLabel;
    public TextView nightsText;
    public SwitchCompat nightSwitch;
    public TextView nightOnText;
    public TextView nightOffText;
    public TextView pointsText;
    public TextView pointsExchangeText;
    public TextView pointsHintText;
    public View levelBadgeView;
    public View levelDetailView;
    public MemberArcProgress arcProgress;
    public View rewardDot;
    public TextView belviraTokensLabel;
    public TextView belviraTokensTotal;
    public TextView belviraTokensText;
    public TextView belviraNotJoinText;
    public View orderBadge;
    /**
     * Built on the first tap on the exchange-rate text and reused after that; onDestroyView
     * dismisses and clears it.
     */
    public MessageDialog tipDialog;
    public LogoutBenefitAdapter logoutBenefitAdapter;
    public AccountBenefitAdapter benefitAdapter;
    public MemberCardDialog memberCardDialog;

    /**
     * The list from the last renderGcInfo. onNightSwitchChanged flips each item's defaults flag in
     * place, so the items themselves record which condition the arc shows.
     */
    public List<AccountBean.UpgradeConditions> upgradeConditions;
    public ActionPopupWindow memberIdPopup;
    /**
     * Last value passed to setPendingOrderCount; openMallOrders uses it to pick which order tab
     * opens.
     */
    public int pendingOrderCount;
    /**
     * Set only when the points block has an exchange amount, so a later render without one leaves
     * the previous tip in place.
     */
    public String pointsTip;
    public TextView logoutTitleText;
    public TextView logoutDescText;
    /**
     * True from the moment the member card dialog is shown until its dismiss listener runs;
     * onResume skips its refresh while it is true.
     */
    public boolean memberCardShowing;
    /**
     * Set by closeSurvey and never reset in this class, so the survey button stays hidden for the
     * fragment's lifetime even when later loads return a URL.
     */
    public boolean surveyClosed = false;
    public String questionnaireUrl;

    /**
     * Fetched lazily from StaticDataManager by openMoreHtml or openBelviRaDashboard and kept once
     * it is non-null.
     */
    public MoreHtmlBean htmlConfig;

    /**
     * Text for the rollover-nights dialog; updated only when the nights text is shown.
     */
    public String rolloverText;

    /**
     * Set by renderGcInfo and cleared by onEvent; while it is true, onCachedInfoLoaded drops
     * cached data.
     */
    public boolean infoLoaded;

    public Animation hintAnimation;

    @Override
    public void initData() {
        // Pads the title bar before refreshLoginState chooses which stub to inflate.
        activity.setFitPaddingTop(mClTitleBar);
        refreshLoginState();
        initFloatingSurvey();
    }

    /**
     * Keeps the survey button hidden until onSurveyLoaded decides to show it; RESULT_HORIZONTAL
     * makes a dragged button settle against the nearer left or right side.
     */
    public final void initFloatingSurvey() {
        com.lzf.easyfloat.data.FloatConfig floatConfig = new com.lzf.easyfloat.data.FloatConfig();
        floatConfig.setSidePattern(com.lzf.easyfloat.enums.SidePattern.RESULT_HORIZONTAL);
        mFloatingView.setFloatConfig(floatConfig);
        mFloatingView.setVisibility(View.GONE);
        mSurveyIcon.setOnClickListener(v -> {
             openSurvey(v);
        });
        mSurveyClose.setOnClickListener(v -> {
             closeSurvey(v);
        });
    }

    public final void loadAccountInfo() {
        // Does nothing when logged out, so a logged-out user never sees cached member data.
        if (!AccountManager.getInstance().getUserEnv().isLogin()) return;
        // Read the cached account info off the main thread and render it on the main thread
        Single.<AccountBean.GcInfo>fromEmitter((emitter) -> {
            // Cached under the key "account_info"; a null result is ignored by onCachedInfoLoaded.
            AccountBean.GcInfo gcInfo = (AccountBean.GcInfo) FileIOUtils.getObject(this.getActivity(), "account_info");
            emitter.onSuccess(gcInfo);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCachedInfoLoaded);
    }

    /**
     * Drops the cache in three cases: nothing was stored, data has already been rendered, or the
     * bound views are gone (mVUnRead is null). Cached data is rendered with saveCache false, so it
     * never moves the night switch or the progress arc.
     */
    public final void onCachedInfoLoaded(AccountBean.GcInfo gcInfo) {
        if (gcInfo == null) return;
        if (infoLoaded) return;
        if (mVUnRead == null) return;
        renderGcInfo(gcInfo, false);
    }

    /**
     * A ViewStub can be inflated only once, so later calls only make the existing panel visible
     * again; the inflating path wires every click target to onClick.
     */
    public final void initLoginView() {
        if(loginContainer != null) {
            loginContainer.setVisibility(View.VISIBLE);
            return;
        }

        loginContainer = mVsLogin.inflate();
        levelBadgeView = loginContainer.findViewById(R.id.iv_level_badge);
        activity.setFitPaddingTop(levelBadgeView);
        arcProgress = loginContainer.findViewById(R.id.arc_progress);
        RecyclerView benefitList = loginContainer.findViewById(R.id.rv_benefit);
        TextView viewAllBenefitsView = loginContainer.findViewById(R.id.tv_view_all);
        nameText = loginContainer.findViewById(R.id.tv_name);
        memberIdText = loginContainer.findViewById(R.id.tv_member_id);
        qrCodeButton = loginContainer.findViewById(R.id.iv_qr_code);
        headerBackground = loginContainer.findViewById(R.id.v_top_view);
        levelText = loginContainer.findViewById(R.id.tv_level_name);
        progressLabel = loginContainer.findViewById(R.id.tv_progress_label);
        nightsText = loginContainer.findViewById(R.id.tv_nights);
        nightSwitch = loginContainer.findViewById(R.id.switch_night);
        nightOnText = loginContainer.findViewById(R.id.tv_night_on);
        nightOffText = loginContainer.findViewById(R.id.tv_night_off);
        pointsText = loginContainer.findViewById(R.id.tv_points);
        pointsExchangeText = loginContainer.findViewById(R.id.tv_points_exchange);
        pointsHintText = loginContainer.findViewById(R.id.tv_points_hint);
        hintView = loginContainer.findViewById(R.id.v_hint);
        levelDetailStub = loginContainer.findViewById(R.id.vs_level_detail);
        rewardDot = loginContainer.findViewById(R.id.view_reward_notice);
        belviraTokensLabel = loginContainer.findViewById(R.id.tv_belvira_tokens_label);
        belviraTokensTotal = loginContainer.findViewById(R.id.tv_belvira_tokens_total);
        belviraTokensText = loginContainer.findViewById(R.id.tv_belvira_tokens_text);
        belviraNotJoinText = loginContainer.findViewById(R.id.tv_belvira_not_join_text);
        orderBadge = loginContainer.findViewById(R.id.v_order_badge);

        qrCodeButton.setOnClickListener(this);
        nightsText.setOnClickListener(this);
        viewAllBenefitsView.setOnClickListener(this);
        loginContainer.findViewById(R.id.layout_reward).setOnClickListener(this);
        loginContainer.findViewById(R.id.tv_points_exchange).setOnClickListener(this);
        loginContainer.findViewById(R.id.layout_transaction).setOnClickListener(this);
        loginContainer.findViewById(R.id.layout_order).setOnClickListener(this);
        loginContainer.findViewById(R.id.layout_family_membership).setOnClickListener(this);
        loginContainer.findViewById(R.id.layout_appeal).setOnClickListener(this);
        loginContainer.findViewById(R.id.layout_preference).setOnClickListener(this);
        loginContainer.findViewById(R.id.btn_signout).setOnClickListener(this);
        loginContainer.findViewById(R.id.layout_more).setOnClickListener(this);
        loginContainer.findViewById(R.id.layout_dashboard).setOnClickListener(this);
        loginContainer.findViewById(R.id.layout_note).setOnClickListener(this);

        hintAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_hint);
        LinearLayoutManager horizontalManager = new LinearLayoutManager(activity);
        horizontalManager.setOrientation(RecyclerView.HORIZONTAL);
        benefitList.setLayoutManager(horizontalManager);
        // Seeds the adapter with one empty BenefitItem as a placeholder row until renderGcInfo
        // replaces the list through setNewData.
        benefitAdapter = new AccountBenefitAdapter(Collections.singletonList(new AccountBean.BenefitItem()));
        benefitAdapter.bindToRecyclerView(benefitList);
        benefitAdapter.setOnItemClickListener(this::onBenefitClick);

        // Any change of the switch, whether by the user or by renderGcInfo's setChecked, runs
        // onNightSwitchChanged and redraws the arc.
        nightSwitch.setOnCheckedChangeListener(this::onNightSwitchChanged);

        memberIdText.setOnLongClickListener(this::onMemberIdLongClick);
        // One-element array that holds the last tap time, since a lambda cannot reassign a
        // captured local; it starts at 0, so the first tap never counts as a double tap.
        long[] clickCount = {0};
        memberIdText.setOnClickListener(view -> handleDoubleTap(clickCount, view));
    }

    @Override
    public void initListener() {
        // Starts the cached read once listeners are set, before any presenter data arrives.
        loadAccountInfo();
    }

    private void resetMainActivity(){
        // The cast assumes the host is MainActivity and would throw a ClassCastException
        // otherwise; only a null activity is skipped.
        MainActivity mainActivity = (MainActivity) activity;
        if(mainActivity != null){
            mainActivity.hideFloatingView();
        }
    }

    @Override
    public void initViewsAfter() {
        mIvAppSetting.setOnClickListener(this);
        mIvAccountMsg.setOnClickListener(this);

        final int bgColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        final int textColor = ContextCompat.getColor(activity, R.color.c_3E3E3E);
        // The title bar fades in over this many pixels of scroll and stays fully opaque beyond it.
        final int scrollRange = getResources().getDimensionPixelSize(R.dimen.dp120);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked example: with a range of 300 px, scrollY 150 gives alpha 0.5 and scrollY
                // 600 is clamped to 1. The same alpha feeds both the bar background and the title
                // text.
                float alpha = Math.min(1, (float) scrollY / scrollRange);

                mClTitleBar.setBackgroundColor(ColorUtils.getColorWithAlpha(alpha, bgColor));
                mTvTitleBar.setTextColor(ColorUtils.getColorWithAlpha(alpha, textColor));

                // White icons appear only for a stored POLARIS level, and only while the bar is
                // not fully opaque; at alpha 1, or for any other level, the dark icons return.
                if (alpha < 1 && "POLARIS".equalsIgnoreCase(PreferenceUtils.getInstance().getString("app_account_level"))) {
                    mIvAccountMsg.setImageResource(R.drawable.ic_msg_white);
                    mIvAppSetting.setImageResource(R.drawable.ic_app_setting_white);
                } else {
                    mIvAccountMsg.setImageResource(R.drawable.ic_msg);
                    mIvAppSetting.setImageResource(R.drawable.ic_app_setting);
                }
            }
        });
    }

    /**
     * Picks the panel from the current login state and hides the other one if it was ever
     * inflated. It runs from initData, renderGcInfo and onLogoutSuccess, so it also catches a
     * login or logout that happened while the tab existed.
     */
    public final void refreshLoginState() {
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            if (logoutView != null) logoutView.setVisibility(View.GONE);
            initLoginView();
        } else {
            if (loginContainer != null) loginContainer.setVisibility(View.GONE);
            initLogoutView();
        }
    }

    public final void initLogoutView() {
        // Mirrors initLoginView for the logged-out panel: inflated once, then only shown again.
        if (logoutView != null) {
            logoutView.setVisibility(View.VISIBLE);
            return;
        }

        logoutView = mVsLogout.inflate();
        activity.setFitPaddingTop(logoutView.findViewById(R.id.layout_logout_header));

        TextView loginButton = logoutView.findViewById(R.id.layout_login);
        logoutTitleText = logoutView.findViewById(R.id.tv_title);
        logoutDescText = logoutView.findViewById(R.id.tv_desc);
        RecyclerView benefitList = logoutView.findViewById(R.id.rv_logout_benefit);
        TextView viewAllBenefitsView = logoutView.findViewById(R.id.tv_logout_view_all);

        viewAllBenefitsView.setOnClickListener(this);

        // Logged-out benefits appear in a two-column grid, filled by the logged-out branch of
        // renderGcInfo.
        benefitList.setLayoutManager(new GridLayoutManager(activity, 2));
        logoutBenefitAdapter = new LogoutBenefitAdapter();
        benefitList.setAdapter(logoutBenefitAdapter);
        logoutBenefitAdapter.setOnItemClickListener(this::onLogoutBenefitClick);

        // Login button background: white fill, 1 dp outline, 20 dp corner radius, with dp
        // converted to pixels by DensityUtils.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(DensityUtils.dp2px(1), ContextCompat.getColor(activity, R.color.c_4A4A4A));
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dp2px(20));
        loginButton.setBackground(drawable);
        loginButton.setOnClickListener(this);
    }

    public final void showHintView() {
        // Does nothing before the logged-in panel exists, since initLoginView creates both the
        // hint view and its animation.
        if (hintView != null && hintAnimation != null) {
            hintView.setVisibility(View.VISIBLE);
            hintView.startAnimation(hintAnimation);
        }
    }

    private void hideHintView() {
        if (hintView != null) {
            // Stops the running animation before hiding, so it does not keep running on a gone
            // view.
            hintView.clearAnimation();
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public IPresenter createPresenter() {
        presenter = new AccountPresenter(this);
        return presenter;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.account_fragment, null);
    }

    @Override
    public void prepareRequest(boolean isRefresh) {
        // The loading dialog appears only for refreshes; finishedRequest dismisses it in either
        // case.
        if (isRefresh) showLoadingDialog();
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void renderPushVoucher(PushVoucherBean.PushVoucherData dataPopup) {
        // Skipped while the tab is hidden. The impression, close and confirm tracking calls all
        // use the same page label.
        if (isHidden()) return;
        PushVoucherDialog pushVoucherDialog = new PushVoucherDialog(activity);
        pushVoucherDialog.setHeaderText(dataPopup.getTitle())
                .setMessageText(dataPopup.getVoucherName())
                .setConfirmText(dataPopup.getButtonText())
                .setNotes(dataPopup.getPopupContentText(), dataPopup.getPopupFooterText())
                .setVouchers(dataPopup.getIconInfoList())
                .setListener(new PushVoucherDialog.VoucherDialogListener() {
                    @Override
                    public void onClose() {
                        EnrollmentPopupTracking.trackEnrollmentPopupClose("GC:Account Summary Page");
                    }

                    @Override
                    public void onConfirm() {
                        // Confirm opens the voucher list through a route scheme rather than an
                        // explicit activity.
                        RouteNavigator.openScheme("/business/MyVoucherList");
                        EnrollmentPopupTracking.trackCheckVoucherClick("GC:Account Summary Page");
                    }
                }).show();
        EnrollmentPopupTracking.trackEnrollmentPopupImpression("GC:Account Summary Page");
    }

    @Override
    public void renderMemberCard(MemberCardBean.MemberCardData memberCard) {
        // Created once and reused; the dismiss listener clears memberCardShowing.
        if (memberCardDialog == null) {
            memberCardDialog = new MemberCardDialog();
            memberCardDialog.setOnDismissListener(this::onMemberCardDismissed);
        }
        // getDialog() is null while no dialog is attached, so a call during display does nothing.
        // showNow adds the fragment at once, with the card passed as the "member_data" parcelable
        // argument.
        if (getFragmentManager() != null && memberCardDialog.getDialog() == null) {
            memberCardShowing = true;
            Bundle args = new Bundle();
            args.putParcelable("member_data", memberCard);
            memberCardDialog.setArguments(args);
            memberCardDialog.showNow(getFragmentManager(), MemberCardDialog.class.getSimpleName());
        }
    }

    @Override
    public void onLogoutSuccess() {
        // Switches to the logged-out panel first, then asks the presenter for user info again with
        // false, so no loading dialog is shown.
        refreshLoginState();
        ToastUtils.showShort(getString(R.string.logout_success));
        presenter.loadUserInfo(false);
    }

    @Override
    public void showLoginError(int errorCode, LoginError error) {
        // Only stops the hint animation started by refreshOnShow; no error is shown here.
        hideHintView();
    }

    @Override
    public void onSurveyLoaded(SurveyBean.DataBean dataBean) {
        // The button shows only when the locale is Chinese, the questionnaire URL is non-blank and
        // the user has not closed it; every other case hides it. The URL is kept even when hidden
        // so openSurvey can use it.
        if (!LocaleUtils.isChinese()) {
            mFloatingView.setVisibility(View.GONE);
        } else {
            if (dataBean != null && !StringUtils.isBlank(dataBean.getQuestionnaireUrl())) {
                questionnaireUrl = dataBean.getQuestionnaireUrl();
                if (surveyClosed) {
                    mFloatingView.setVisibility(View.GONE);
                } else {
                    mFloatingView.setVisibility(View.VISIBLE);
                }
            } else {
                mFloatingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSurveyUnavailable() {

    }

    @Override
    public void renderGcInfo(AccountBean.GcInfo gcInfo, boolean saveCache) {
        // Refreshes the panel first so the views written below exist, then marks info as loaded so
        // a slower cache read cannot overwrite it. saveCache matters only for the night switch and
        // arc block.
        refreshLoginState();
        hideHintView();
        this.infoLoaded = true;
        boolean messageUnread = gcInfo.getMessageUnread();
        mVUnRead.setVisibility(messageUnread ? View.VISIBLE : View.GONE);
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            AccountManager.getInstance().setUserName(gcInfo.getUserName());
            AccountManager.getInstance().setTitle(gcInfo.getTitle());
            AccountManager.getInstance().setLoginEmail(gcInfo.getLoginEmail());
            AccountManager.getInstance().setLastName(gcInfo.getLastName());

            String userName;
            // The display name falls back to the last name alone when the first name is blank:
            // first X and last Y give "X Y", blank first and last Y give "Y".
            if (StringUtils.isBlank(gcInfo.getFirstName())) {
                userName = gcInfo.getLastName();
            } else {
                userName = String.format("%s %s", gcInfo.getFirstName(), gcInfo.getLastName());
            }
            AccountManager.getInstance().setNameShowToUser(userName);
            nameText.setText(userName);

            String gcMemberId = gcInfo.getGcMemberId();
            memberIdText.setText(gcMemberId);

            String level = gcInfo.getLevel();
            if (!StringUtils.isBlank(level)) {
                // Each level picks its badge, label and theme. Only POLARIS uses the white theme
                // and the animated level detail; any unrecognised level gets the GOLD look.
                switch (level) {
                    case "GOLD":
                        levelBadgeView.setBackgroundResource(R.drawable.bg_gold);
                        levelText.setText(R.string.level_gold);
                        applyLightTheme();
                        setLevelDetailVisible(false);
                        break;
                    case "JADE":
                        levelBadgeView.setBackgroundResource(R.drawable.bg_jade);
                        levelText.setText(R.string.level_jade);
                        applyLightTheme();
                        setLevelDetailVisible(false);
                        break;
                    case "DIAMOND":
                        levelBadgeView.setBackgroundResource(R.drawable.bg_diamond);
                        levelText.setText(R.string.level_diamond);
                        applyLightTheme();
                        setLevelDetailVisible(false);
                        break;
                    case "POLARIS":
                        levelBadgeView.setBackgroundResource(R.drawable.bg_polaris);
                        levelText.setText(R.string.level_polaris);
                        applyPolarisTheme();
                        setLevelDetailVisible(true);
                        break;
                    default:
                        levelBadgeView.setBackgroundResource(R.drawable.bg_gold);
                        levelText.setText(R.string.level_gold);
                        applyLightTheme();
                        setLevelDetailVisible(false);
                        break;
                }
                // The upgrade dialog needs a stored level, so the first render only saves one.
                // Example: with "GOLD" stored and "JADE" received, the dialog shows if
                // getLevelValue ranks JADE higher; an equal or lower level shows nothing.
                String storeLevel = PreferenceUtils.getInstance().getString("app_account_level");
                if (!StringUtils.isBlank(storeLevel) && AccountManager.getInstance().getLevelValue(level) > AccountManager.getInstance().getLevelValue(storeLevel)) {
                    showLevelDialog(level);
                }
                // Saved after the comparison, so the next render compares against this level. The
                // same key drives the scroll-icon colours and updateUpgradeProgress.
                PreferenceUtils.getInstance().putStringAsync("app_account_level", level);
            }

            AccountBean.GradingLevel gradinglevel = gcInfo.getGradinglevel();
            // Rollover nights are hidden for GOLD, for missing grading data and for a zero count.
            // Otherwise the count follows the label text, and rolloverText keeps the explanation
            // for the tv_nights dialog.
            if ("GOLD".equals(level)  ||  gradinglevel == null || gradinglevel.getRolloverNight() == 0) {
                nightsText.setVisibility(View.GONE);
            } else {
                nightsText.setText(getString(R.string.night_rollover_text) + gradinglevel.getRolloverNight());
                nightsText.setVisibility(View.VISIBLE);
                rolloverText = gradinglevel.getRolloverText();
            }

            // The benefit list is replaced only when present; otherwise the earlier rows, or the
            // placeholder row, stay.
            if (gcInfo.getBenefitEntrance() != null && gcInfo.getBenefitEntrance().getBenefitItemList() != null) {
                benefitAdapter.setNewData(gcInfo.getBenefitEntrance().getBenefitItemList());
            }

            rewardDot.setVisibility(gcInfo.getRewardUnRead() ? View.VISIBLE : View.GONE);

            AccountBean.Points points = gcInfo.getPoints();
            if (points != null) {
                String total = points.getTotal();
                // The raw total goes into AccountManager before display; a blank total shows as
                // empty text.
                AccountManager.getInstance().setShowPoints(total);
                pointsText.setText(StringUtils.emptyIfBlank(total));

                String exchangeText = points.getText();
                if (StringUtils.isBlank(exchangeText)) {
                    pointsHintText.setVisibility(View.GONE);
                } else {
                    pointsHintText.setVisibility(View.VISIBLE);
                    pointsHintText.setText(exchangeText);
                }

                AccountBean.PointExchange pointExchange = points.getPointExchange();
                if (pointExchange != null && pointExchange.getAmount() != null) {
                    // Shows an approximate-value line: the currency followed by the amount
                    // formatted by StringUtils.formatDecimal. The tip is updated only here.
                    pointsExchangeText.setText(String.format("\u2248 %s %s", pointExchange.getAmount().getCurrency(), StringUtils.formatDecimal(pointExchange.getAmount().getAmount())));
                    pointsTip = pointExchange.getTip();
                    pointsExchangeText.setVisibility(View.VISIBLE);
                } else {
                    pointsExchangeText.setVisibility(View.GONE);
                }
            }

            upgradeConditions = gcInfo.getUpgradeConditions();
            // Only presenter data (saveCache true) updates the switch and arc. The switch listener
            // redraws the arc itself, so when the switch must change state only setChecked is
            // called; when it already matches, updateUpgradeProgress is called directly. Example:
            // a default "night" condition with the switch on turns it off, and
            // onNightSwitchChanged redraws.
            if (!CollectionUtils.isEmpty(upgradeConditions) && saveCache) {
                // Only the first default condition decides the switch state
                for (AccountBean.UpgradeConditions item : upgradeConditions) {
                    if (!item.getDefaults()) continue;
                    if ("night".equalsIgnoreCase(item.getType())) {
                        if (nightSwitch.isChecked()) {
                            nightSwitch.setChecked(false);
                        } else {
                            updateUpgradeProgress(upgradeConditions);
                        }
                    } else if ("tierPoint".equalsIgnoreCase(item.getType())) {
                        if (nightSwitch.isChecked()) {
                            updateUpgradeProgress(upgradeConditions);
                        } else {
                            nightSwitch.setChecked(true);
                        }
                    }
                    break;
                }
            }

            // A blank BelviRa id shows the not-joined text in place of the token rows.
            if (StringUtils.isBlank(gcInfo.getBelviraId())) {
                belviraNotJoinText.setText(gcInfo.getNotJoinBelviraText());
                belviraNotJoinText.setVisibility(View.VISIBLE);
                belviraTokensLabel.setVisibility(View.GONE);
                belviraTokensTotal.setVisibility(View.GONE);
                belviraTokensText.setVisibility(View.GONE);
            } else {
                belviraNotJoinText.setVisibility(View.GONE);
                AccountBean.BelviRaTokens belviraTokens = gcInfo.getBelviraTokens();
                String belviraText = belviraTokens.getText();
                String belviraTotal = belviraTokens.getTotal();
                belviraTokensTotal.setText(belviraTotal);
                belviraTokensTotal.setVisibility(View.VISIBLE);
                belviraTokensLabel.setVisibility(View.VISIBLE);
                if (StringUtils.isBlank(belviraText)) {
                    belviraTokensText.setVisibility(View.GONE);
                } else {
                    belviraTokensText.setText(belviraText);
                    belviraTokensText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Logged-out branch: fills the logged-out header and grid from the benefit entrance
            // and sets the dark title-bar icons.
            AccountBean.BenefitEntrance benefitEntrance = gcInfo.getBenefitEntrance();
            if (benefitEntrance != null) {
                logoutTitleText.setText(StringUtils.emptyIfBlank(benefitEntrance.getTitle()));
                logoutDescText.setText(StringUtils.emptyIfBlank(benefitEntrance.getDesc()));
                if (benefitEntrance.getBenefitItemList() != null) {
                    logoutBenefitAdapter.setNewData(gcInfo.getBenefitEntrance().getBenefitItemList());
                }
            }
            mIvAccountMsg.setImageResource(R.drawable.ic_msg);
            mIvAppSetting.setImageResource(R.drawable.ic_app_setting);
        }
    }

    public final void updateUpgradeProgress(@NonNull List<AccountBean.UpgradeConditions> upgradeConditions) {
        // Redraws the arc for each condition flagged as default, so with several flagged the last
        // one decides. The scale comes from the stored level, not from the item.
        for (AccountBean.UpgradeConditions item : upgradeConditions) {
            if (!item.getDefaults()) continue;
            boolean isTierPoint = "tierPoint".equalsIgnoreCase(item.getType());
            int current = item.getCurrent();
            int next = item.getNextLevel();
            // Progress starts at half the arc's maximum. JADE adds to it, GOLD replaces it,
            // DIAMOND and POLARIS fill the arc, and any other stored level empties it.
            int progress = arcProgress.getMax() >> 1;
            switch (PreferenceUtils.getInstance().getString("app_account_level")) {
                case "GOLD":
                    arcProgress.setShowLabel(true);
                    if (current <= 0) {
                        progress = 0;
                        progressLabel.setText(isTierPoint ? R.string.goal_points_gold : R.string.goal_nights_gold);
                    } else {
                        // Map the progress onto the arc segment of the current level
                        if (next > 0) {
                            // GOLD maps progress to 4 plus current/(next-1) of 43 steps, capped at
                            // 46. Example: current 5 and next 11 give 5/10*43 = 21.5, rounded to
                            // 22, plus 4 = 26.
                            progress = Math.min(46, Math.round((float) current / (next - 1)*43) + 4);
                        } else {
                            progress = 0;
                        }
                        // The label shows the amount still needed (getNeed), worded for points or
                        // nights by the condition type.
                        progressLabel.setText(String.format(getString(isTierPoint ? R.string.progress_points_gold : R.string.progress_nights_gold), StringUtils.formatInt(item.getNeed())));
                    }
                    adjustLevelTextMargin(true);
                    break;
                case "JADE":
                    arcProgress.setShowLabel(true);
                    if (current > 0 && next > 0) {
                        // JADE adds the same 4 to 46 offset to the half-maximum start, so current
                        // 5 and next 11 reach half the maximum plus 26; with no progress or no
                        // next level the arc stays at half.
                        progress += Math.min(46, Math.round((float) current / (next - 1)*43) + 4);
                    }
                    progressLabel.setText(String.format(getString(isTierPoint ? R.string.progress_points_jade : R.string.progress_nights_jade), StringUtils.formatInt(item.getNeed())));
                    adjustLevelTextMargin(true);
                    break;
                case "DIAMOND":
                    arcProgress.setShowLabel(true);
                    // DIAMOND fills the arc and hides the progress label through
                    // adjustLevelTextMargin(false), leaving the label text unchanged.
                    progress = arcProgress.getMax();
                    adjustLevelTextMargin(false);
                    break;
                case "POLARIS":
                    arcProgress.setShowLabel(false);
                    progress = arcProgress.getMax();
                    // POLARIS puts the current amount itself in the label, not the amount still
                    // needed.
                    progressLabel.setText(String.format(getString(isTierPoint ? R.string.progress_points_polaris : R.string.progress_nights_polaris), StringUtils.formatInt(current)));
                    adjustLevelTextMargin(true);
                    break;
                default:
                    progress = 0;
            }
            // The centre text always shows the current amount, whatever the level.
            arcProgress.setCenterText(StringUtils.formatInt(current))
                    .setProgress(progress);
        }
    }

    public final void adjustLevelTextMargin(boolean goldOrJade) {
        // The flag is false only for DIAMOND, which hides the progress label and moves the level
        // text down from 77 dp to 90 dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) levelText.getLayoutParams();
        if (goldOrJade) {
            layoutParams.topMargin = DensityUtils.dp2px(77);
            progressLabel.setVisibility(View.VISIBLE);
        } else {
            layoutParams.topMargin = DensityUtils.dp2px(90);
            progressLabel.setVisibility(View.GONE);
        }
        levelText.setLayoutParams(layoutParams);
    }

    public final void setLevelDetailVisible(boolean visible) {
        // The stub is inflated only when the detail first has to become visible. Its field is
        // cleared afterwards because a stub cannot be inflated twice, and the eight star-node
        // animations start once, at inflation.
        if (levelDetailView != null) {
            levelDetailView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }

        if (!visible) return;

        levelDetailView = levelDetailStub.inflate();
        StarNodeAnimator starNodeAnimator = new StarNodeAnimator();
        starNodeAnimator.animateStyleA(levelDetailView.findViewById(R.id.view_node_a), levelDetailView.findViewById(R.id.view_node_a_star));
        starNodeAnimator.animateStyleB(levelDetailView.findViewById(R.id.view_node_b), levelDetailView.findViewById(R.id.view_node_b_star));
        starNodeAnimator.animateStyleC(levelDetailView.findViewById(R.id.view_node_c), levelDetailView.findViewById(R.id.view_node_c_star));
        starNodeAnimator.animateStyleD(levelDetailView.findViewById(R.id.view_node_d), levelDetailView.findViewById(R.id.view_node_d_star));
        starNodeAnimator.animateStyleE(levelDetailView.findViewById(R.id.view_node_e), levelDetailView.findViewById(R.id.view_node_e_star));
        starNodeAnimator.animateStyleF(levelDetailView.findViewById(R.id.view_node_f), levelDetailView.findViewById(R.id.view_node_f_star));
        starNodeAnimator.animateStyleG(levelDetailView.findViewById(R.id.view_node_g), levelDetailView.findViewById(R.id.view_node_g_star));
        starNodeAnimator.animateStyleH(levelDetailView.findViewById(R.id.view_node_h), levelDetailView.findViewById(R.id.view_node_h_star));

        levelDetailStub = null;
    }

    public final void showLevelDialog(String level) {
        // The dialog's confirm action goes to onLevelDialogConfirm, which opens the benefits page.
        Dialog dialog = new LevelUpgradeDialog(getActivity(), level, this::onLevelDialogConfirm);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Confirm callback handed to LevelUpgradeDialog as a Kotlin function; it opens the benefits
     * web page.
     */
    public final Unit onLevelDialogConfirm() {
        openBenefitsWeb();
        return null;
    }

    @Override
    public void onClick(View view) {
        // One handler for every click target registered in initLoginView, initLogoutView and
        // initViewsAfter; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.iv_qr_code:
                // The QR button asks the presenter to start a session instead of showing the card
                // directly.
                presenter.initSession();
                break;
            case R.id.tv_nights:
                // A new dialog is built on each tap, showing the rollover text kept by
                // renderGcInfo.
                new MessageDialog(activity).setSubtitleVisible(false).setMessage(rolloverText).show();
                MembershipTracking.trackRollOverNightsIntroClick();
                break;
            case R.id.layout_preference:
                startPage(MyPreferenceActivity.class);
                break;
            case R.id.tv_view_all:
                openBenefitsWeb();
                MembershipTracking.trackViewAllBenefits();
                break;
            case R.id.tv_points_exchange:
                // Reuses the same dialog and refreshes its message from pointsTip on each tap.
                if (tipDialog == null) {
                    tipDialog = new MessageDialog(activity).setSubtitleVisible(false);
                }
                tipDialog.setMessage(pointsTip).show();
                MembershipTracking.trackEquivalentAmountIntroClick();
                break;
            case R.id.layout_reward:
                AppHelper.getInstance().trackEvent(getContext(), "Account_Redeem");
                startPage(PointsRedeemEarnActivity.class);
                break;
            case R.id.layout_transaction:
                // The transaction, family and profile entries check login again and open the login
                // screen if needed.
                if (AccountManager.getInstance().getUserEnv().isLogin()) {
                    AppHelper.getInstance().trackEvent(getActivity(), "Account_Transaction");
                    ARouter.getInstance().build("/business/RedeemHistoryList").navigation();
                } else {
                    openLogin();
                }
                break;
            case R.id.layout_order:
                openMallOrders();
                break;

            case R.id.layout_note:
                // Records the entry page in the shared analytics parameters before the note list
                // starts.
                AnalyticsState.getInstance().getParams().put("e.app.pageentrytype", "GC:Account Summary Page");
                this.startPage(RnNoteListActivity.class);
                break;

            case R.id.layout_family_membership:
                if (AccountManager.getInstance().getUserEnv().isLogin()) {
                    AppHelper.getInstance().trackEvent(getActivity(), "Account_Group");
                    // The family list opens only through verifyListener, after the verification
                    // flow reports a result or a bypass.
                    VerifyManager.getInstance().verifyInitiative("fetchNominees(query)", 1, verifyListener);
                    FamilyMembershipTracking.trackFamilyMembershipClick();
                } else {
                    openLogin();
                }
                break;
            case R.id.layout_dashboard:
                openBelviRaDashboard();
                break;
            case R.id.btn_signout:
                AppHelper.getInstance().trackEvent(getActivity(), "Account_Signout");
                // The presenter performs the sign-out; success returns through onLogoutSuccess.
                presenter.logout();
                break;
            case R.id.layout_more:
                openMoreHtml();
                break;
            case R.id.layout_appeal:
                if (AccountManager.getInstance().getUserEnv().isLogin()) {
                    AppHelper.getInstance().trackEvent(getActivity(), "Account_Profile");
                    MembershipTracking.trackMyProfileClick();
                    startPage(MyProfileActivity.class);
                } else {
                    openLogin();
                }
                break;
            case R.id.layout_login:
                AppHelper.getInstance().trackEvent(getActivity(), "Account_Signin");
                openLogin();
                break;
            case R.id.tv_logout_view_all:
                MembershipTracking.trackViewAllBenefitsSecondary();
                openBenefitsWeb();
                break;
            case R.id.iv_account_msg://msg
                AppHelper.getInstance().trackEvent(getContext(), "Account_Messagecenter");
                startPage(MessageBox.class);
                MembershipTracking.trackMessageCenterClick();
                break;
            case R.id.iv_app_setting://setting
                startPage(MorePageActivity.class);
                MembershipTracking.trackSettingsLoginClick();
                break;
        }
    }

    public final void refreshOnShow() {
        // The hint animation runs until renderGcInfo or showLoginError hides it, while user info
        // and the questionnaire are requested again.
        showHintView();
        presenter.loadUserInfo(false);
        presenter.loadQuestionnaire();
    }

    public final void cancelPresenterEvents() {
        // The hint is hidden only when a presenter exists.
        if (presenter != null) {
            presenter.cancelEvents();
            hideHintView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab scrolls to the top, turns on secure-screen mode and reloads. Hiding
        // clears the arc with -1, turns secure mode off, cancels presenter work and hides the main
        // activity's floating view.
        if (!hidden) { //显示
            if (mNestedScrollView  != null) {
                mNestedScrollView.smoothScrollTo(0, 0);
            }
            if (activity != null) {
                activity.enableSecureScreen();
            }
            refreshOnShow();
            trackAccountPage();
        } else {
            if(arcProgress != null){
                arcProgress.setProgress(-1);
            }
            if (activity != null) {
                activity.disableSecureScreen();
            }
            cancelPresenterEvents();
            resetMainActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, even while the tab is hidden, so secure mode and pending presenter
        // work never outlive the visible screen.
        if (activity != null) {
            activity.disableSecureScreen();
        }
        cancelPresenterEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same refresh as showing the tab. It is skipped while hidden, and also while the member
        // card is marked as showing, so the page is not scrolled and reloaded under the open card.
        if (!isHidden() && !memberCardShowing) {
            if (mNestedScrollView  != null) {
                mNestedScrollView.smoothScrollTo(0, 0);
            }
            if (activity != null) {
                activity.enableSecureScreen();
            }
            refreshOnShow();
            trackAccountPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed with the view and recreated on the next tap.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Flag flag) {
        // An enabled flag clears infoLoaded so cached info may render again, then rereads the
        // cache; a null or disabled flag is ignored.
        if (flag != null && flag.getEnabled()) {
            infoLoaded = false;
            loadAccountInfo();
        }
    }

    public void setPendingOrderCount(int pendingCount) {
        // The count is stored even before the panel exists; the badge, once inflated, shows for
        // any count above zero.
        pendingOrderCount = pendingCount;
        if (orderBadge != null) {
            if (pendingCount > 0) {
                orderBadge.setVisibility(View.VISIBLE);
            } else {
                orderBadge.setVisibility(View.GONE);
            }
        }
    }

    public final void applyLightTheme() {
        // Dark text and icons for GOLD, JADE, DIAMOND and unrecognised levels, with the arc labels
        // shown in the light label colour.
        arcProgress.setLabelColor(ContextCompat.getColor(activity, R.color.arc_label_light))
                .setShowLabel(true)
                .refresh();
        int lightTextColor = ContextCompat.getColor(activity, R.color.c_3E3E3E);
        nameText.setTextColor(lightTextColor);
        memberIdText.setTextColor(lightTextColor);
        levelText.setTextColor(lightTextColor);
        int secondaryLightTextColor = ContextCompat.getColor(activity, R.color.c_3E3E3E);
        nightsText.setTextColor(secondaryLightTextColor);
        progressLabel.setTextColor(secondaryLightTextColor);

        mIvAccountMsg.setImageResource(R.drawable.ic_msg);
        mIvAppSetting.setImageResource(R.drawable.ic_app_setting);
        qrCodeButton.setImageResource(R.drawable.ic_qr);
        headerBackground.setBackgroundColor(lightTextColor);
    }

    public final void applyPolarisTheme() {
        // White text and icons for POLARIS, with the arc labels hidden.
        arcProgress.setLabelColor(ContextCompat.getColor(activity, R.color.c_B89245))
                .setShowLabel(false)
                .refresh();
        nameText.setTextColor(Color.WHITE);
        memberIdText.setTextColor(Color.WHITE);
        levelText.setTextColor(Color.WHITE);
        nightsText.setTextColor(Color.WHITE);
        progressLabel.setTextColor(Color.WHITE);

        mIvAccountMsg.setImageResource(R.drawable.ic_msg_white);
        mIvAppSetting.setImageResource(R.drawable.ic_app_setting_white);
        qrCodeButton.setImageResource(R.drawable.ic_qr_polaris);
        headerBackground.setBackgroundColor(Color.WHITE);
    }

    public final void onNightSwitchChanged(CompoundButton compoundButton, boolean checked) {
        // Checked shows the "on" caption and makes tierPoint the default; unchecked makes night
        // the default; every other type becomes non-default. The arc is then redrawn from the
        // changed list; with no conditions loaded, only the caption changes.
        if (checked) {
            nightOnText.setVisibility(View.VISIBLE);
            nightOffText.setVisibility(View.GONE);
        } else {
            nightOnText.setVisibility(View.GONE);
            nightOffText.setVisibility(View.VISIBLE);
        }
        if (!CollectionUtils.isEmpty(upgradeConditions)) {
            for (AccountBean.UpgradeConditions item : upgradeConditions) {
                if ("night".equalsIgnoreCase(item.getType())) {
                    item.setDefaults(!checked);
                } else if ("tierPoint".equalsIgnoreCase(item.getType())) {
                    item.setDefaults(checked);
                } else {
                    item.setDefaults(false);
                }
            }
            updateUpgradeProgress(upgradeConditions);
        }
    }

    public final boolean onMemberIdLongClick(View view) {
        showMemberIdPopup();
        return true;
    }

    // Two clicks within 300 ms open the member id popup
    public final void handleDoubleTap(long[] clickCount, View view) {
        long timeMillis = System.currentTimeMillis();
        // The non-zero check ignores a second event in the same millisecond, and the reset to 0
        // makes a third quick tap start a new pair. Example: taps at t and t+200 ms open the
        // popup; taps at t and t+400 ms only record t+400.
        if (timeMillis - clickCount[0] != 0 && timeMillis - clickCount[0] <= 300) {
            clickCount[0] = 0;
            showMemberIdPopup();
        } else {
            clickCount[0] = System.currentTimeMillis();
        }
    }

    public final void showMemberIdPopup() {
        // Created on first use; tapping its content copies the member id.
        if (memberIdPopup == null) {
            memberIdPopup = new ActionPopupWindow(activity, true);
            memberIdPopup.getContentView().setOnClickListener(this::onCopyMemberId);
        }
        memberIdPopup.showAtCenter(memberIdText);
        MembershipTracking.trackMembershipNumberClick();
    }

    public final void onCopyMemberId(View ignored) {
        // Copies the trimmed member id text, then closes the popup.
        ClipboardUtils.copyText(memberIdText.getText().toString().trim());
        memberIdPopup.dismiss();
        MembershipTracking.trackMembershipNumberCopyClick();
    }

    public final void onBenefitClick(@NonNull BaseQuickAdapter adapter, View view, int idx) {
        // Every benefit row opens the same benefits page, whichever index was tapped.
        openBenefitsWeb();
        MembershipTracking.trackMemberBenefitIconClick();
    }

    public final void onLogoutBenefitClick(@NonNull BaseQuickAdapter adapter, View view, int idx) {
        openBenefitsWeb();
        MembershipTracking.trackMemberBenefitIconClick();
    }

    public final void onMemberCardDismissed() {
        memberCardShowing = false;
    }

    public final void openLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The "from_account" extra tells the login screen it was opened from this tab.
        intent.putExtra("from_account", true);
        startActivity(intent);
    }

    public final void openBenefitsWeb() {
        startPage(BenefitsWebActivity.class);
    }

    public final void openMoreHtml() {
        // If StaticDataManager has no config yet, the tap does nothing and the next tap tries
        // again.
        if (htmlConfig == null) {
            htmlConfig = StaticDataManager.getHtml5UrlDict();
        }
        if (htmlConfig != null) {
            JavascriptLauncher.openJavascriptCallPage(getActivity(), RouteUrlBuilder.buildMemberBenefitUrl(htmlConfig));
        }
    }

    public final void openBelviRaDashboard() {
        if (htmlConfig == null) {
            htmlConfig = StaticDataManager.getHtml5UrlDict();
        }
        if (htmlConfig != null) {
            // Opens the dashboard URL from the config in the logged-in web view, with "resume" set
            // to true.
            Intent intent = new Intent(activity, WebViewLoggedActivity.class);
            intent.putExtra("resume", true);
            intent.putExtra("url", htmlConfig.getFAME_X_DASHBOARD());
            startActivity(intent);
        }
    }

    public final void openMallOrders() {
        Intent intent = new Intent(activity, MallOrderActivity.class);
        // A pending count above zero opens the "payment" tab, otherwise "valid": a count of 2
        // gives "payment", 0 gives "valid".
        intent.putExtra("os", pendingOrderCount > 0 ? "payment" : "valid");
        startActivity(intent);
    }

    public final void openFamilyList() {
        // Removes any sticky FamilyListEvent first, so the list screen does not receive one left
        // from an earlier post.
        EventBusUtils.removeStickyEvent(FamilyListEvent.class);
        startPage(FamilyListActivity.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(FlagHolder flagHolder) {
        // A sticky subscription, so a FlagHolder posted before this fragment registered is still
        // delivered; only a true flag loads vouchers.
        if (flagHolder != null && flagHolder.getFlag()) {
            if (presenter != null) {
                presenter.loadVouchers();
            }
            EventBusUtils.unregister(flagHolder);
        }
    }

    public final void trackAccountPage() {
        // Same MainActivity cast as resetMainActivity; sets the floating view's label for this
        // page.
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            mainActivity.updateFloatingText("My_Account");
        }
    }

    /**
     * Both a verification result and a bypass open the family list, whatever the result.
     */
    public final VerifyManager.VerifyResultListener verifyListener = new VerifyManager.VerifyResultAdapter() {
        @Override
        public void onResult(int result, @Nullable String validateCode, @Nullable String validateId) {
            openFamilyList();
        }

        @Override
        public void onBypass(String data) {
            openFamilyList();
        }
    };


    public final void closeSurvey(View view) {
        // Hides the button and records the close, so later survey loads keep it hidden.
        surveyClosed = true;
        mFloatingView.setVisibility(View.GONE);
    }

    public final void openSurvey(View view) {
        // Opens the last URL stored by onSurveyLoaded.
        JavascriptLauncher.openJavascriptCallPage(getContext(), questionnaireUrl);
    }

}
