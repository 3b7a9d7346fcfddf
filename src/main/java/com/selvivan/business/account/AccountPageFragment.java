/*
 * Drives the account tab: member name, tier, points, a one- or two-page upgrade-progress pager, a
 * survey float button and entry points to other screens. On resume or when shown, a fresh
 * single-thread executor runs refreshTask, which posts message 1000 to uiHandler;
 * reloadAccountInfo then asks the presenter for data. The presenter answers through the
 * AccountView callbacks, mainly showAccountInfo, which fills the views, saves the tier and hands
 * stay/night conditions to applyStayProgress or applyNightProgress through the switch listener.
 * Pausing or hiding posts message 1001, which stops the executor, the presenter's events and the
 * spinner. initViews and initListeners rely on widgets that createContentView looks up first.
 */
package com.selvivan.business.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.accountsetting.AccountSettingActivity;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.account.membercard.MemberShipCardActivity;
import com.selvivan.business.account.myprofile.MyProfileActivity;
import com.selvivan.business.account.redeemgroup.RnGroupActivity;
import com.selvivan.business.message.MessageBox;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.reward.entrance.RedeemPointsEntrance;
import com.selvivan.business.reward.entrance.transaction.TransactionHistory;
import com.selvivan.framework.base.pageradapter.BasePagerAdapter;
import com.selvivan.framework.base.pageradapter.ViewPagerIndicator;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.view.CustomProgressbarView;
import com.selvivan.framework.view.CustomRelativeLayoutView;
import com.selvivan.framework.view.pulltorefresh.CoustomPullToRefreshScrollView;
import com.selvivan.framework.view.pulltorefresh.PullToRefreshBase;

import app.core.common.manager.TaskExecutor;
import app.core.common.manager.UserManager;
import app.core.common.support.voucher.VoucherEntryHelper;
import app.core.common.util.CollectionUtil;
import app.core.common.util.JsonUtil;
import app.core.common.util.LanguageUtil;
import app.core.common.util.PreferencesUtil;
import app.core.common.util.StringUtil;
import app.core.common.util.ToastUtil;
import app.core.common.web.WebLauncher;
import app.core.common.widget.LevelChangeDialog;
import app.core.common.widget.color.ColorUtil;
import app.core.feature.account.AccountPresenter;
import app.core.feature.account.AccountView;
import app.core.feature.account.request.RequestManager;
import app.core.feature.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPageFragment extends BaseMvpFragment implements AccountView {


    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;


    @BindView(R.id.ll_account_title)
    public LinearLayout mLlAccountTitle;

    @BindView(R.id.account_h5_title)
    public TextView mTvAccountTitle;

    @BindView(R.id.ll_account_Transactiion)
    public CustomRelativeLayoutView mRlAccountTransactiion;

    @BindView(R.id.ll_account_redemptiongroup)
    public CustomRelativeLayoutView mRlAccountRedemptiongroup;

    @BindView(R.id.ll_account_profile)
    public CustomRelativeLayoutView mRlAccountProfile;

    @BindView(R.id.ll_account_membership)
    public CustomRelativeLayoutView mRlAccountMembership;

    @BindView(R.id.ll_account_setting)
    public CustomRelativeLayoutView mRlAccountSetting;

    @BindView(R.id.account_name)
    public TextView mTvAccountName;

    @BindView(R.id.account_level)
    public TextView mTvAccountLevel;

    @BindView(R.id.account_gc_number)
    public TextView mTvAccountGcnumber;

    @BindView(R.id.account_points)
    public TextView mTvAccountPoints;

    @BindView(R.id.tv_account_points_validity)
    public TextView mTvAccountPointsValidity;

    @BindView(R.id.login)
    public Button mBtnLoginRegister;

    @BindView(R.id.cancellogin)
    public LinearLayout mBtnLoginExit;

    @BindView(R.id.btn_account_RedemptionPoints)
    public Button mBtnRedeemPoint;

    @BindView(R.id.view_account_vouchers_read)
    public View mViewVouchersRead;

    @BindView(R.id.red_point)
    public View mRedPoint;

    @BindView(R.id.ll_account_title_bg)
    public RelativeLayout mRlTitleBg;

    @BindView(R.id.pull_to_refresh_scrollview)
    public CoustomPullToRefreshScrollView mPullTORefresh;

    @BindView(R.id.ll_account_card)
    public View mIvAccountCard;

    @BindView(R.id.iv_account_Loading)
    public ImageView mIvAccountLoading;

    @BindView(R.id.iv_account_message)
    public View mIvAccountMessage;

    @BindView(R.id.v_account_title)
    public View mVAccountTitle;

    @BindView(R.id.account_title)
    public RelativeLayout mRlAccountTitle;

    @BindView(R.id.ll_scale_layout)
    public View ivScaleLayout;


    @BindView(R.id.message_box)
    public RelativeLayout mMessageBox;

    /**
     * Shares the pageViews list; updateGradingLevel edits that list and then passes it back
     * through setData.
     */
    public AccountPagerAdapter pagerAdapter;

    /**
     * Holds firstPageView and sometimes secondPageView, in that order.
     */
    public List<View> pageViews;


    public SwitchCompat switchUpgradeMode; // 升级进度 开关控件
    public CustomProgressbarView levelProgress; // 升级进度条view
    public TextView tvUpgradeHint; // 荣誉等级提示文字
    public TextView tvLevelTitle; // 荣誉等级标题
    public TextView tvLevelSubtitle; // 荣誉等级副标题

    public TextView tvNights; // 荣誉等级下的总晚数
    public TextView tvStays; // 荣誉等级下的总停留数
    public TextView tvRolloverNight; // 结转晚数
    public TextView tvMainHint; // 主提示
    public TextView tvSubHint; // 副提示
    public View firstPageView; // 第一页view
    public View secondPageView; // 第二页view

    public int needPoints; // 升级所需数量
    public int currentPoints; // 当前进度值
    public int nextLevelValue; // 下一等级门槛
    public AccountBean.UpgradeConditions nightConditions; // 保存night数据
    public AccountBean.UpgradeConditions stayConditions; // 保存stay数据

    public String level; // 保存当前荣誉等级
    public String benefitsLevelCode = "0"; // 当前保存的荣誉等级code
    public boolean animateProgress; // 是否播放进度动画

    /**
     * Set only by the close button; after that showSurvey keeps the float hidden for as long as
     * this fragment instance lives.
     */
    public boolean surveyDismissed = false;
    /**
     * The first armed progress animation waits 300 ms, and later ones run with no delay.
     */
    public boolean firstLoadPending = true;

    /**
     * Taken from the last GcInfo shown; openBenefits uses it to choose between a fixed web page
     * and the URL from the language dictionary.
     */
    public boolean isPolaris;
    /**
     * Parsed lazily on the first openBenefits call and reused afterwards; it stays null if parsing
     * fails, so the next call tries again.
     */
    public MoreHtmlBean moreHtml;
    /**
     * The tier background to restore on the title bar once a pull gesture returns to offset 0.
     */
    public int titleBgRes = 0;
    /**
     * Mirrors the last onHiddenChanged value, so onResume does nothing while the tab is hidden.
     */
    public boolean hidden = false;
    /**
     * Set by createPresenter and cleared in onDestroy; the null checks in reloadAccountInfo and
     * cancelPendingWork depend on that.
     */
    public AccountPresenter presenter = null;
    public Animation loadingAnimation;
    /**
     * Registered once in initListeners and unregistered in onDestroyView, so each view lifetime
     * has at most one registration.
     */
    public BroadcastReceiver localReceiver;

    @BindView(R.id.float_view)
    public FloatingView floatingView;
    @BindView(R.id.survey_icon)
    public ImageView surveyIcon;
    @BindView(R.id.survey_close)
    public ImageView surveyClose;
    /**
     * Filled by showSurvey; openQuestionnaire opens whatever value it holds at tap time.
     */
    public String questionnaireUrl;

    /**
     * Replaced with a new executor each time the tab resumes or is shown; cancelPendingWork calls
     * shutdownNow on it, and reloadAccountInfo checks isShutdown.
     */
    public ExecutorService executor = null;
    /**
     * Passed unchanged to presenter.loadAccountInfo; nothing in this class assigns it, so it keeps
     * its default false unless outside code sets it.
     */
    public boolean refreshOnResume = false;

    /**
     * Built without an explicit Looper, so it handles messages on the thread that constructs the
     * fragment. Message 1000 reloads the account and 1001 cancels pending work; onDestroy sets it
     * to null, which is why the callers check for null.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    reloadAccountInfo();
                    break;
                case 1001:
                    cancelPendingWork();
                    break;
            }
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container here.
        View root = inflater.inflate(R.layout.activity_account, null, false);
        //创建旋转动画
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_rotate);
        //线性插值器
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed, with no ease-in or
        // ease-out on each repeat of the spinner.
        loadingAnimation.setInterpolator(lin);
        // The page views are inflated without a parent, because the pager adapter attaches them.
        // The first page is always present.
        pageViews = new ArrayList<>();

        firstPageView = inflater.inflate(R.layout.account_level_progress, null);
        levelProgress = firstPageView.findViewById(R.id.account_levelprogress);
        tvUpgradeHint = firstPageView.findViewById(R.id.tv_upgrade_hint);
        tvLevelTitle = firstPageView.findViewById(R.id.tv_level_title);
        tvLevelSubtitle = firstPageView.findViewById(R.id.tv_level_subtitle);
        switchUpgradeMode = firstPageView.findViewById(R.id.switch_upgrade_mode);
        pageViews.add(firstPageView);

        // The detail page is inflated and bound here but not added to pageViews;
        // updateGradingLevel adds it only for DIAMOND or JADE with the rollover flag set.
        secondPageView = inflater.inflate(R.layout.account_level_detail, null);
        tvNights = secondPageView.findViewById(R.id.tv_nights);
        tvStays = secondPageView.findViewById(R.id.tv_stays);
        tvMainHint = secondPageView.findViewById(R.id.tv_main_hint);
        tvSubHint = secondPageView.findViewById(R.id.tv_sub_hint);
        tvRolloverNight = secondPageView.findViewById(R.id.tv_rollover_night);

        return root;
    }

    @Override
    public void initViews() {
        // Paints the title with the last saved tier, defaulting to "GOLD", so the header matches
        // before any network answer arrives.
        applyLevelBackground(PreferencesUtil.getInstance().getStringOrDefault("app_account_level", "GOLD"));
        switchUpgradeMode.setTrackResource(R.drawable.level_progress_track_selector);
        // Pull-to-refresh stays off until showAccountInfo sees a logged-in user and switches it to
        // PULL_FROM_START.
        mPullTORefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        // A one-shot layout listener: it removes itself after the first layout pass and records
        // the header's measured width as scaleWidth, the base for the stretch effect.
        ivScaleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ivScaleLayout != null) {
                    ivScaleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    scaleWidth = ivScaleLayout.getWidth();
                }
            }
        });

        mPullTORefresh.setScrollViewListener(new CoustomPullToRefreshScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int y) {
                // The title bar fades in as the page scrolls: alpha = min(1, y / headerHeight).
                // For example, y at half the header height gives alpha 0.5, and any y at or past
                // the header height gives full opacity.
                final int headerHeight = getResources().getDimensionPixelSize(R.dimen.dp_163);
                final int startColor = ContextCompat.getColor(getActivity(), R.color.diamond_text_color);
                final int endColor = ContextCompat.getColor(getActivity(), R.color.black);
                final float alphaP = Math.min(1f, ((float) y / headerHeight));
                mRlAccountTitle.setBackgroundColor(ColorUtil.withAlpha(alphaP, startColor));
                mTvAccountTitle.setText(R.string.tab_nav_e);
                mTvAccountTitle.setTextColor(ColorUtil.withAlpha(alphaP, endColor));
                // Once the header has scrolled fully past, the message icon swaps drawable and the
                // divider under the title appears; scrolling back restores both.
                if (y > headerHeight) {
                    mIvAccountMessage.setBackgroundResource(R.drawable.more_scan_icon);
                    mVAccountTitle.setVisibility(View.VISIBLE);
                } else {
                    mIvAccountMessage.setBackgroundResource(R.drawable.message_icon);
                    mVAccountTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPullOffsetChanged(int scrollY) {
                // Stretches the header by how far the pull moved since the last callback. Example:
                // scrollOffset 0 and scrollY -30 give a delta of 30, so height grows by 30. A
                // width of -1 (MATCH_PARENT) becomes -1 + 30 + scaleWidth, while a positive width
                // grows by 30. Only pulls (scrollY <= 0) that change the offset are handled.
                int offsetY = Math.abs(scrollY);
                if (ivScaleLayout != null && scrollY <= 0 && scrollOffset != offsetY) {
                    ViewGroup.LayoutParams layoutParams = ivScaleLayout.getLayoutParams();
                    int deltaY = offsetY - scrollOffset;
                    layoutParams.height += deltaY;
                    layoutParams.width += (layoutParams.width > 0 ? deltaY : (deltaY + scaleWidth));
                    // At offset 0 the width snaps back to the captured scaleWidth, which drops any
                    // drift from the non-positive starting width.
                    if (offsetY == 0) {
                        layoutParams.width = scaleWidth;
                    }
                    ivScaleLayout.setLayoutParams(layoutParams);
                    scrollOffset = offsetY;
                    // The tier background shows on the title bar only at rest and is removed while
                    // the user is pulling.
                    if (scrollY == 0) {
                        mRlTitleBg.setBackgroundResource(titleBgRes);
                    } else {
                        mRlTitleBg.setBackground(null);
                    }
                }
            }
        });
        pagerAdapter = new AccountPagerAdapter(pageViews);
        mViewPager.setAdapter(pagerAdapter);
        // The indicator dots in mLlIndicator follow the pager's current page.
        mViewPager.addOnPageChangeListener(new ViewPagerIndicator(hostActivity, mViewPager,
                mLlIndicator, 2, 5));
        initSurveyFloat();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_lacal_broadcast");
        // The null guard stops repeated initListeners calls from registering a second receiver;
        // onDestroyView clears the field so the next view can register again.
        if (localReceiver == null) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A login broadcast redraws the page from the account cached on disk rather
                    // than waiting for a network reload.
                    loadCachedAccount();
                }
            };
            LocalBroadcastManager.getInstance(MyApplication.d()).registerReceiver(localReceiver, filter);
        }
        // Checked means stay-based progress and unchecked means night-based. Calling setChecked
        // from code also fires this listener, and showAccountInfo relies on that.
        switchUpgradeMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    applyStayProgress();
                } else {
                    applyNightProgress();
                }
            }
        });
    }

    @Override
    public AccountPresenter createPresenter() {
        // Keeps a reference so that click handlers, lifecycle methods and reload code can reach
        // the presenter.
        return presenter = new AccountPresenter(this);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public final void initSurveyFloat() {
        FloatConfig floatConfig = new FloatConfig();
        floatConfig.setSidePattern(SidePattern.RESULT_HORIZONTAL);
        floatingView.setFloatConfig(floatConfig);
        floatingView.setVisibility(View.GONE);

        // Tapping the icon opens the questionnaire page; the close button hides the float and
        // keeps it hidden.
        surveyIcon.setOnClickListener(view -> openQuestionnaire(view));
        surveyClose.setOnClickListener(view -> dismissSurvey(view));
    }

    private void openQuestionnaire(View v) {
        WebLauncher.open(getContext(), questionnaireUrl);
    }

    private void dismissSurvey(View v) {
        surveyDismissed = true;
        floatingView.setVisibility(View.GONE);
    }


    @Override
    public void showVoucherUnread(boolean visible) {
        // Guards against a call that arrives before binding or after the view is gone.
        if (mViewVouchersRead == null) return;
        mViewVouchersRead.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAccountInfoCached() {
        // Only logged-in users have a cached account; the file read runs on TaskExecutor and not
        // on the caller's thread.
        if (UserManager.getInstance().getUserInfo().isLogin()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    loadCachedAccount();
                }
            });
        }
    }

    public final void loadCachedAccount() {
        // Reads the serialized GcInfo stored under "account_info". If nothing is cached, nothing
        // is drawn. Drawing is posted to the UI thread and skipped when the view has already been
        // destroyed.
        AccountBean.GcInfo cachedInfo = (AccountBean.GcInfo) FileIOUtils
                .getObject(getActivity(), "account_info");
        if (cachedInfo != null) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        // refresh is false, so this does not arm the progress animation;
                        // animateProgress keeps whatever an earlier refresh set.
                        showAccountInfo(cachedInfo, false);
                    }
                }
            });
        }
    }

    @Override
    public void onLogoutSuccess() {
        // updateLoginState runs first so the logged-out layout replaces the member view.
        // Pull-to-refresh is then turned off, the bar is zeroed and the page is reloaded.
        updateLoginState();
        mPullTORefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        ToastUtil.show(getString(R.string.send_code_error_1));
        levelProgress.updateProgress(0, 0, 0);
        presenter.loadAccountInfo(refreshOnResume);
    }

    @Override
    public void showSurvey(SurveyBean.DataBean bean) {
        // The survey float appears only in Chinese locales, only when a questionnaire URL exists,
        // and only if the user has not closed it.
        if (!LanguageUtil.isChinese()) {
            floatingView.setVisibility(View.GONE);
            return;
        }
        if (bean == null || StringUtil.isEmpty(bean.getQuestionnaireUrl())) {
            floatingView.setVisibility(View.GONE);
            return;
        }
        questionnaireUrl = bean.getQuestionnaireUrl();
        if (surveyDismissed) {
            floatingView.setVisibility(View.GONE);
        } else {
            floatingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAccountInfo(final AccountBean.GcInfo gcInfo, boolean refresh) {
        // The spinner stops whatever the login state. For a logged-in user this saves profile
        // fields, styles the page for the tier, fills points and picks the progress mode.
        // Otherwise it only updates the red dot.
        stopLoadingAnimation();
        if (UserManager.getInstance().getUserInfo().isLogin()) {
            // A refresh arms the progress animation; a cached redraw leaves the flag as it was.
            if (refresh) animateProgress = true;
            this.isPolaris = gcInfo.isPolaris();
            // 保存用户信息
            UserManager.getInstance().setUserName(gcInfo.getUserName());
            UserManager.getInstance().setTitle(gcInfo.getTitle());
            UserManager.getInstance().setLoginEmail(gcInfo.getLoginEmail());
            UserManager.getInstance().setLastName(gcInfo.getLastName());
            // When showTitle is true the name reads like "Mr. Lastname"; otherwise it is the first
            // name, a space, then the last name.
            String userName = gcInfo.getShowTitle() ? String.format("%s. %s", gcInfo.getTitleEn(), gcInfo.getLastName()) : String.format("%s %s", gcInfo.getFirstName(), gcInfo.getLastName());
            UserManager.getInstance().setDisplayName(userName);
            mTvAccountName.setText(userName);
            final List<AccountBean.UpgradeConditions> upgradeConditions = gcInfo.getUpgradeConditions();
            level = gcInfo.getLevel();
            if (!StringUtil.isEmpty(level)) {
                String savedLevel = PreferencesUtil.getInstance().getString("app_account_level");
                // 等级发生变化时弹窗
                if (!StringUtil.isEmpty(savedLevel) && !level.equals(savedLevel)) {
                    showLevelChangeDialog(level);
                }
                PreferencesUtil.getInstance().putString("app_account_level", level);
            }
            String gcMemberId = gcInfo.getGcMemberId();
            int enrollDays = gcInfo.getEnrollDays();
            AccountBean.Points points = gcInfo.getPoints();
            boolean isUnreadMessage = gcInfo.getMessageUnread();

            if (mRedPoint != null) {
                if (isUnreadMessage) {
                    mRedPoint.setVisibility(View.VISIBLE);
                } else {
                    mRedPoint.setVisibility(View.GONE);
                }
            }
            mPullTORefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Example: enrollDays 5 uses the plural string, giving "5 " followed by it; 0 or 1
            // uses the singular form.
            String tvUpdateTime = getText(enrollDays > 1 ? R.string.pull_to_refresh_day : R.string.pull_to_refresh_day_single).toString();
            mPullTORefresh.setTitleText(enrollDays + " " + tvUpdateTime);

            if (!StringUtil.isEmpty(level)) {
                // Each tier sets benefitsLevelCode ("0" GOLD, "1" JADE, "2" DIAMOND) for the
                // benefits URL and sets its background, label colour and pager pages. Any other
                // level changes none of these, so the previous values stay.
                switch (level) {
                    case "GOLD":
                        benefitsLevelCode = "0";
                        mRlTitleBg.setBackgroundResource(R.drawable.account_top_bg);
                        titleBgRes = R.drawable.account_top_bg;
                        ivScaleLayout.setBackgroundResource(R.drawable.account_top_bg);
                        mTvAccountLevel.setText(R.string.account_gold);
                        mTvAccountLevel.setTextColor(ContextCompat.getColor(hostActivity, R.color.gold_text_color));
                        tvUpgradeHint.setVisibility(View.VISIBLE);
                        updateGradingLevel(level, gcInfo);
                        break;
                    case "DIAMOND":
                        benefitsLevelCode = "2";
                        mRlTitleBg.setBackgroundResource(R.drawable.account_top_diamond_bg);
                        titleBgRes = R.drawable.account_top_diamond_bg;
                        ivScaleLayout.setBackgroundResource(R.drawable.account_top_diamond_bg);
                        // Only the DIAMOND case passes the level to the progress bar here; the
                        // other tiers get it from applyStayProgress or applyNightProgress when an
                        // animation is armed.
                        levelProgress.setLevel(level);
                        tvUpgradeHint.setVisibility(View.VISIBLE);
                        mTvAccountLevel.setText(R.string.account_diamond);
                        mTvAccountLevel.setTextColor(ContextCompat.getColor(hostActivity, R.color.diamond_text_color));
                        updateGradingLevel(level, gcInfo);
                        break;
                    case "JADE":
                        benefitsLevelCode = "1";
                        mRlTitleBg.setBackgroundResource(R.drawable.account_top_jade_bg);
                        titleBgRes = R.drawable.account_top_jade_bg;
                        ivScaleLayout.setBackgroundResource(R.drawable.account_top_jade_bg);
                        mTvAccountLevel.setText(R.string.account_jade);
                        mTvAccountLevel.setTextColor(ContextCompat.getColor(hostActivity, R.color.jade_text_color));
                        tvUpgradeHint.setVisibility(View.VISIBLE);

                        updateGradingLevel(level, gcInfo);
                        break;
                }
            }
            mTvAccountGcnumber.setText(gcMemberId);
            // With no points object, the points and validity views keep their previous content.
            if (points != null) {
                String total = points.getTotal();
                String validityPeriod = points.getText();
                if (StringUtil.isEmpty(total)) {
                    mTvAccountPoints.setText("");
                } else {
                    mTvAccountPoints.setText(total);
                }

                if (StringUtil.isEmpty(validityPeriod)) {
                    mTvAccountPointsValidity.setVisibility(View.GONE);
                    mTvAccountPointsValidity.setText("");
                } else {
                    mTvAccountPointsValidity.setVisibility(View.VISIBLE);
                    mTvAccountPointsValidity.setText(validityPeriod);
                }
            }
            // When several entries share a type, the last one is kept. An entry flagged as default
            // picks the mode: if the switch already shows that mode its listener will not fire, so
            // the apply method is called directly; otherwise toggling the switch fires the
            // listener.
            if (!CollectionUtil.isEmpty(upgradeConditions)) {
                // 将stay night 分别保存起来
                int size = upgradeConditions.size();
                for (int i = 0; i < size; i++) {
                    AccountBean.UpgradeConditions uc = upgradeConditions.get(i);
                    if (uc == null) continue;
                    String type = uc.getType();
                    boolean defaults = uc.getDefaults();
                    switch (type) {
                        case "stay":
                            stayConditions = uc;
                            if (defaults) {
                                if (switchUpgradeMode.isChecked()) {
                                    applyStayProgress();
                                } else {
                                    switchUpgradeMode.setChecked(true);
                                }
                            }
                            break;
                        case "night":
                            nightConditions = uc;
                            if (defaults) {
                                if (switchUpgradeMode.isChecked()) {
                                    switchUpgradeMode.setChecked(false);
                                } else {
                                    applyNightProgress();
                                }
                            }

                            break;
                    }
                }
            } else {
                // An empty list clears both saved condition sets, but the hint text and bar keep
                // what they last showed.
                nightConditions = null;
                stayConditions = null;
            }

        } else {
            if (gcInfo.getMessageUnread()) {
                this.mRedPoint.setVisibility(View.VISIBLE);
            } else {
                this.mRedPoint.setVisibility(View.GONE);
            }
        }
        // Runs in both branches so the sign-in and sign-out controls always match the current
        // login state.
        updateLoginState();
    }

    @Override
    public void onAccountInfoError(int code, LoginError error) {
        // On error only the spinner stops; the views keep whatever they last showed.
        stopLoadingAnimation();
    }

    /**
     * Rebuilds the pager pages from scratch. The first page is always kept; the detail page is
     * added only when grading data exists, the level is DIAMOND or JADE and the rollover flag is
     * set. The indicator's visibility depends on the flag alone.
     */
    public void updateGradingLevel(String level, AccountBean.GcInfo gcInfo) {
        AccountBean.GradingLevel gradingLevel = gcInfo.getGradinglevel();
        boolean rolloverNight = gcInfo.getShowGCRolloverNight();
        pageViews.clear();
        pageViews.add(firstPageView);
        if (gradingLevel != null) {
            tvNights.setText(gradingLevel.getNights());
            tvStays.setText(gradingLevel.getStays());
            // The rollover line is the localized prefix joined directly to the server value, with
            // no separator added.
            tvRolloverNight.setText(getString(R.string.service_rolling_num_cn) + gradingLevel.getRolloverNight());
            switch (level) {
                case "DIAMOND":
                    tvMainHint.setText(R.string.diamond_main_hint);
                    tvSubHint.setText(R.string.diamond_sub_hint);
                    if (rolloverNight) pageViews.add(secondPageView);
                    break;
                case "JADE":
                    tvMainHint.setText(R.string.jade_main_hint);
                    tvSubHint.setText(R.string.jade_sub_hint);
                    if (rolloverNight) pageViews.add(secondPageView);
                    break;
            }
        }
        pagerAdapter.setData(pageViews);
        mLlIndicator.setVisibility(rolloverNight ? View.VISIBLE : View.GONE);
    }

    /**
     * Highlights the stay tab, then computes the bar as currentPoints / (nextLevel × 2) × 100.
     * Examples with nextLevel 10 and current 4: GOLD uses 4 and gives 20; JADE uses 4 + 10 = 14
     * and gives 70; DIAMOND uses 10 + 10 = 20 and gives 100.
     */
    public final void applyStayProgress() {
        tvLevelTitle.setTextColor(ContextCompat.getColor(hostActivity, R.color.level_tab_normal));
        tvLevelSubtitle.setTextColor(ContextCompat.getColor(hostActivity, R.color.level_tab_selected));
        if (stayConditions != null) {
            String promptText = null;
            // stayConditions 为 stay 类型的升级条件： nextLevel 下个等级门槛， need 还需要的数量， current 当前数量

            nextLevelValue = stayConditions.getNextLevel();
            // A null level is treated as an empty string, so it falls to the default (GOLD)
            // branch.
            switch (level == null ? "" : level) {
                case "JADE":
                    currentPoints = stayConditions.getCurrent() + nextLevelValue;
                    promptText = getString(R.string.jade_stay_gc_hint);
                    break;
                case "DIAMOND":
                    currentPoints = nextLevelValue + nextLevelValue;
                    promptText = getString(R.string.diamond_stay_gc_hint);
                    break;
                case "GOLD":
                default:
                    currentPoints = stayConditions.getCurrent();
                    promptText = getString(R.string.gold_stay_hint);
                    break;
            }
            needPoints = stayConditions.getNeed();
            // The remaining count is inserted as a string into the prompt's placeholder; for
            // example, need 3 puts "3" into the hint.
            String hint = String.format(promptText, needPoints + "");
            tvUpgradeHint.setText(hint);
            // The bar animates only when a refresh armed it. The posted runnable reads
            // currentPoints and nextLevelValue when it runs, so a mode switch within the 300 ms
            // delay changes what it draws.
            if (animateProgress) {
                levelProgress.setLevel(level);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        levelProgress.updateProgress(100, (int) ((currentPoints / (float) (nextLevelValue * 2)) * 100), stayConditions.getCurrent());
                    }
                }, firstLoadPending ? 300 : 0);
                firstLoadPending = false;
            }
        }
    }

    /**
     * Same calculation as applyStayProgress but from the night conditions, with the two tab
     * colours swapped.
     */
    public final void applyNightProgress() {
        tvLevelTitle.setTextColor(ContextCompat.getColor(hostActivity, R.color.level_tab_selected));
        tvLevelSubtitle.setTextColor(ContextCompat.getColor(hostActivity, R.color.level_tab_normal));

        if (nightConditions != null) {
            String promptText = null;
            // nightConditions 为 night 类型的升级条件： nextLevel 下个等级门槛， need 还需要的数量， current 当前晚数
            needPoints = nightConditions.getNeed();
            nextLevelValue = nightConditions.getNextLevel();

            switch (level == null ? "" : level) {
                case "JADE":
                    // Example: JADE with current 6 and nextLevel 10 gives 16, so the bar draws 16
                    // / 20 × 100 = 80.
                    currentPoints = nightConditions.getCurrent() + nextLevelValue;
                    promptText = getString(R.string.jade_night_gc_hint);
                    break;
                case "DIAMOND":
                    currentPoints = nextLevelValue + nextLevelValue;
                    promptText = getString(R.string.diamond_stay_gc_hint);
                    break;
                case "GOLD":
                default:
                    currentPoints = nightConditions.getCurrent();
                    promptText = getString(R.string.gold_night_hint);
                    break;
            }
            String hint = String.format(promptText, needPoints + "");
            tvUpgradeHint.setText(hint);
            if (animateProgress) {
                levelProgress.setLevel(level);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        levelProgress.updateProgress(100, (int) ((currentPoints / (float) (nextLevelValue * 2)) * 100), nightConditions.getCurrent());
                    }
                }, firstLoadPending ? 300 : 0);
                firstLoadPending = false;
            }
        }
    }

    /**
     * Toggles the logged-in and logged-out layouts. The validity line shows only when it already
     * has text, so an empty value from showAccountInfo stays hidden.
     */
    public void updateLoginState() {
        if (UserManager.getInstance().getUserInfo().isLogin()) {

            mLlAccountTitle.setVisibility(View.VISIBLE);
            mBtnLoginRegister.setVisibility(View.GONE);
            mBtnLoginExit.setVisibility(View.VISIBLE);
            mTvAccountPointsValidity.setVisibility(TextUtils.isEmpty(mTvAccountPointsValidity.getText().toString()) ? View.GONE : View.VISIBLE);
            switchUpgradeMode.setVisibility(View.VISIBLE);
        } else {
            mLlAccountTitle.setVisibility(View.GONE);
            mBtnLoginRegister.setVisibility(View.VISIBLE);
            mBtnLoginExit.setVisibility(View.GONE);
            mTvAccountPointsValidity.setVisibility(View.GONE);
            // Logged-out users see masked points. Unchecking the switch fires its listener, and
            // the header falls back to the gold background.
            mTvAccountPoints.setText("*****");
            switchUpgradeMode.setChecked(false);
            mRlTitleBg.setBackgroundResource(R.drawable.account_top_bg);
            titleBgRes = R.drawable.account_top_bg;
            ivScaleLayout.setBackgroundResource(R.drawable.account_top_bg);
            mLlIndicator.setVisibility(View.GONE);
        }
    }

    public final void showLevelChangeDialog(String level) {
        // Confirming the tier-change dialog goes straight to the benefits page for the new tier.
        LevelChangeDialog dg = new LevelChangeDialog(hostActivity, level);
        dg.setOnConfirmListener(new LevelChangeDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                openBenefits();
            }
        });
        dg.show();
    }

    public void openBenefits() {
        AnalyticsTracker.getInstance().trackEvent(getActivity(), "Account_Benefits");
        // Logged-in users flagged isPolaris get a fixed benefits page chosen by language and skip
        // the dictionary lookup.
        if (isPolaris && UserManager.getInstance().getUserInfo().isLogin()) {
            final String benefitsUrl = "Chinese".equals(LanguageUtil.getLanguage()) ? "https://www.hotels.example/polaris/cn/benefits/" : "https://www.hotels.example/polaris/benefits/";
            WebLauncher.open(getActivity(), benefitsUrl);
            return;
        }
        String desc = "";
        if (moreHtml == null) {
            // Reads the dictionary file, takes the JSON string stored under the current language
            // key and maps it to MoreHtmlBean. A JSONException is only logged, leaving moreHtml
            // null.
            String json = FileUtils.readData(MyApplication.d(), "H5UrlDict.json");
            try {
                JSONObject jsonObject = new JSONObject(json);
                String jsonString = jsonObject.optString(LanguageUtil.getLanguage());
                MoreHtmlBean more = JsonUtil.fromJson(jsonString, MoreHtmlBean.class);
                moreHtml = more;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (moreHtml != null && moreHtml.getAPP_BENEFITS() != null) {
            // Replaces the first "=" followed by one digit with the current tier code. For
            // example, with code "2", "...?level=0&x=1" becomes "...?level=2&x=1". A URL with no
            // such match is opened unchanged.
            desc = moreHtml.getAPP_BENEFITS().replaceFirst("=\\d", String.format("=%s", benefitsLevelCode));
        }
        // When no benefits URL is available, desc is still the empty string and is passed on as it
        // is.
        WebLauncher.open(getActivity(), desc);
    }

    @OnClick({R.id.login, R.id.cancellogin, R.id.ll_account_Transactiion, R.id.ll_account_redemptiongroup, R.id.ll_account_vouchers, R.id.ll_account_profile, R.id.ll_account_membership, R.id.ll_account_setting, R.id.ll_account_card, R.id.btn_account_RedemptionPoints, R.id.message_box})
    public void onClick(View view) {
        // Entries that need an account send a logged-out user to LoginActivity. Vouchers,
        // membership, card, messages and redeem open whatever the login state.
        switch (view.getId()) {
            case R.id.ll_account_Transactiion://Transaction

                if (UserManager.getInstance().getUserInfo().isLogin()) {

                    AnalyticsTracker.getInstance().trackEvent(getActivity(), "Account_Transaction");
                    launchActivity(TransactionHistory.class);
                } else {
                    launchActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_account_redemptiongroup://Group
                if (UserManager.getInstance().getUserInfo().isLogin()) {
                    AnalyticsTracker.getInstance().trackEvent(getActivity(), "Account_Group");
                    // The screen opens from groupCallback once this request ends, on success and
                    // on error alike.
                    RequestManager.getInstance().request("fetchNominees(query)", 1, groupCallback);
                } else {
                    launchActivity(LoginActivity.class);
                }

                break;
            case R.id.ll_account_vouchers://Vouchers
                ARouter.getInstance().build("/business/MyVoucherList").navigation();
                VoucherEntryHelper.onOpen();
                break;
            case R.id.ll_account_profile://Profile
                if (UserManager.getInstance().getUserInfo().isLogin()) {

                    AnalyticsTracker.getInstance().trackEvent(getActivity(), "Account_Profile");
                    // profileCallback opens MyProfileActivity after the fetch, whether it
                    // succeeded or failed.
                    RequestManager.getInstance().request("fetchUserProfile(query)", 1, profileCallback);
                } else {
                    launchActivity(LoginActivity.class);
                }


                break;
            case R.id.ll_account_membership://Member
                openBenefits();
                break;
            case R.id.ll_account_setting://Setting
                if (UserManager.getInstance().getUserInfo().isLogin()) {
                    AnalyticsTracker.getInstance().trackEvent(getActivity(), "Account_Settings");
                    // settingsCallback opens AccountSettingActivity after the fetch, whether it
                    // succeeded or failed.
                    RequestManager.getInstance().request("fetchUserInfo(query)", 1, settingsCallback);
                } else {
                    launchActivity(LoginActivity.class);
                }

                break;
            case R.id.login://Sign In
                AnalyticsTracker.getInstance().trackEvent(getActivity(), "Account_Signin");
                launchActivity(LoginActivity.class);
                break;
            case R.id.cancellogin://Sign Out
                AnalyticsTracker.getInstance().trackEvent(getActivity(), "Account_Signout");
                // The presenter reports back through onLogoutSuccess, which resets the page and
                // reloads it.
                presenter.logout();
                break;
            case R.id.ll_account_card://Card
                AnalyticsTracker.getInstance().trackEvent(getActivity(), "Account_Card");
                launchActivity(MemberShipCardActivity.class);
                break;
            case R.id.message_box://Message
                AnalyticsTracker.getInstance().trackEvent(getContext(), "Account_Messagecenter");
                launchActivity(MessageBox.class);
                break;
            case R.id.btn_account_RedemptionPoints:
                AnalyticsTracker.getInstance().trackEvent(getContext(), "Account_Redeem");
                launchActivity(RedeemPointsEntrance.class);
                break;
        }
    }

    /**
     * Both onSuccess and onError open the settings screen, so the request acts as a pre-fetch
     * before navigation rather than a gate.
     */
    public RequestManager.Callback settingsCallback = new RequestManager.Callback() {
        @Override
        public void onSuccess(String result) {
            launchActivity(AccountSettingActivity.class);
        }

        @Override
        public void onError(int code, @Nullable String message, @Nullable String datastr) {
            launchActivity(AccountSettingActivity.class);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Opens the profile screen after the profile request ends, whatever its outcome.
     */
    public RequestManager.Callback profileCallback = new RequestManager.Callback() {
        @Override
        public void onSuccess(String result) {
            launchActivity(MyProfileActivity.class);
        }

        @Override
        public void onError(int code, @Nullable String message, @Nullable String result) {
            launchActivity(MyProfileActivity.class);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Opens the group screen after the nominee request ends, whatever its outcome.
     */
    public RequestManager.Callback groupCallback = new RequestManager.Callback() {
        @Override
        public void onSuccess(String result) {
            launchActivity(RnGroupActivity.class);
        }

        @Override
        public void onError(int code, @Nullable String message, @Nullable String result) {
            launchActivity(RnGroupActivity.class);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued reload and cancel messages and any delayed progress runnables. After this,
        // refreshTask, onPause and onHiddenChanged find uiHandler null and skip their messages.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        presenter = null;
        executor = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initListeners; clearing the field lets a recreated view
        // register a fresh receiver.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.d()).unregisterReceiver(localReceiver);
            localReceiver = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // When shown: refresh the status bar, scroll to the top, apply the logged-out layout if
        // needed, start a reload and request page data, plus member data for logged-in users. When
        // hidden: zero the bar and cancel pending work.
        if (!hidden) {
            if (hostActivity != null) {
                hostActivity.refreshStatusBar();
            }
            if (mPullTORefresh != null) {
                ScrollView scrollView = (ScrollView) mPullTORefresh.getRefreshableView();
                scrollView.smoothScrollTo(0, 0);
            }

            boolean isLogin = UserManager.getInstance().getUserInfo().isLogin();
            if (!isLogin && getView() != null) {
                updateLoginState();
            }
            // A new executor is needed because hiding the tab ends in cancelPendingWork, which
            // shuts the previous one down.
            executor = Executors.newSingleThreadExecutor();
            executor.execute(refreshTask);
            presenter.requestPageData();
            if (isLogin) {
                presenter.requestMemberData();
            }
        } else {
            // 复位progress数据
            if (levelProgress != null) {
                levelProgress.reset(0, 0);
            }
            if (uiHandler != null) uiHandler.sendEmptyMessage(1001);
        }
    }


    @Override
    public void onNoData() {
    }

    @Override
    public void onRequestFinished() {
        // Hides the loading shown by onRequestStarted.
        dismissLoading();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestStarted(boolean isVisible) {
        // Shows the loading indicator only for requests the presenter marks as visible.
        if (isVisible) {
            showLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors the shown path of onHiddenChanged. Both login branches start the same refresh;
        // only the logged-out branch redraws the login state first.
        if (!hidden) {
            if (hostActivity != null) {
                hostActivity.refreshStatusBar();
            }
            if (mPullTORefresh != null) {
                ScrollView scrollView = (ScrollView) mPullTORefresh.getRefreshableView();
                scrollView.smoothScrollTo(0, 0);
            }

            boolean isLogin = UserManager.getInstance().getUserInfo().isLogin();
            if (isLogin) {
                executor = Executors.newSingleThreadExecutor();
                executor.execute(refreshTask);
            } else {
                updateLoginState();
                executor = Executors.newSingleThreadExecutor();
                executor.execute(refreshTask);
            }
            presenter.requestPageData();
            if (isLogin) {
                presenter.requestMemberData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the cancel message rather than cancelling directly, so the cancel runs in the
        // handler's queue after any reload already queued.
        if (uiHandler != null) uiHandler.sendEmptyMessage(1001);
    }

    /**
     * Stops the spinner and the presenter's events, then interrupts the executor; after this,
     * reloadAccountInfo ignores any message 1000 still in the queue.
     */
    public final void cancelPendingWork() {
        stopLoadingAnimation();
        if (presenter != null) presenter.cancelEvents();
        if (executor != null) executor.shutdownNow();
    }

    /**
     * Runs on the executor thread and only posts message 1000, so the reload itself happens on
     * uiHandler's thread.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (uiHandler != null) uiHandler.sendEmptyMessage(1000);
        }
    };

    /**
     * The pull offset seen at the last callback; onPullOffsetChanged resizes the header by the
     * change from this value.
     */
    public int scrollOffset = 0;
    /**
     * The header width captured after the first layout; it is the base and reset value for the
     * stretch.
     */
    public int scaleWidth = 0;

    /**
     * Starts the spinner and sends the request only while the presenter exists and the executor
     * has not been shut down. showAccountInfo or onAccountInfoError stops the spinner.
     */
    public final void reloadAccountInfo() {
        if (presenter != null && !executor.isShutdown()) {
            startLoadingAnimation();
            presenter.loadAccountInfo(refreshOnResume);
        }
    }

    /**
     * 根据荣誉等级设置标题背景
     */
    public final void applyLevelBackground(String level) {
        // Unlike showAccountInfo, this changes only the title background; titleBgRes and the
        // stretch layout keep their values. Unknown strings fall through to the gold background.
        switch (level) {
            case "DIAMOND":
                mRlTitleBg.setBackgroundResource(R.drawable.account_top_diamond_bg);
                break;
            case "JADE":
                mRlTitleBg.setBackgroundResource(R.drawable.account_top_jade_bg);
                break;
            case "GOLD":
            default:
                mRlTitleBg.setBackgroundResource(R.drawable.account_top_bg);
                break;
        }
    }

    public final void stopLoadingAnimation() {
        // Clearing the animation before hiding stops the rotation so it does not keep running on a
        // gone view.
        if (mIvAccountLoading != null) {
            mIvAccountLoading.clearAnimation();
            mIvAccountLoading.setVisibility(View.GONE);
        }
    }

    public final void startLoadingAnimation() {
        boolean isLogin = UserManager.getInstance().getUserInfo().isLogin();
        // Logged-out users never see the spinner, even though a reload may still be sent.
        if (!isLogin) return;
        if (mIvAccountLoading != null && loadingAnimation != null) {
            mIvAccountLoading.setVisibility(View.VISIBLE);
            mIvAccountLoading.startAnimation(loadingAnimation);
        }
    }

    /**
     * Adds nothing to BasePagerAdapter; it binds the generic type to View so the level pages can
     * be passed in directly.
     */
    public class AccountPagerAdapter extends BasePagerAdapter<View> {

        public AccountPagerAdapter(List<View> pageViews) {
            super(pageViews);
        }
    }
}
