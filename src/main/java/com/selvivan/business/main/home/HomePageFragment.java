/*
 * Runs the home tab of the main screen. It builds the entry row, two promotion banners, the
 * destination tabs and the notice strip, then asks HomePresenter for notice, promotion,
 * second-floor order and account data and draws each reply in its HomeView callback. The lifecycle
 * hooks re-request data, and start or stop the auto-scrolling banner, as the tab is resumed, shown
 * or hidden. A two-level refresh header holding a banner of kiosk orders is built only when order
 * data first arrives, and it is opened through showTitleBarFloor and then refreshHomeTop. Several
 * fields are shared state: showingPromotion, clickedMemberCard and tabsInitialized, plus city and
 * countryCode from the location callback. They decide what onResume reloads and whether
 * setDestinations rebuilds the tabs.
 */
package com.selvivan.business.main.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.account.qr.MemberCardDialog;
import com.selvivan.business.home.HomeNotice;
import com.selvivan.business.main.MainActivity;
import com.selvivan.business.main.home.adapter.DiscoverVpAdapter;
import com.selvivan.business.main.home.adapter.KioskVpAdapter;
import com.selvivan.business.main.home.adapter.KongAdapter;
import com.selvivan.business.main.home.adapter.PromotionAdapter;
import com.selvivan.business.main.home.adapter.PromotionSecondRvAdapter;
import com.selvivan.business.main.home.bean.DestinationBean;
import com.selvivan.business.main.home.bean.HomeDiscoverBean;
import com.selvivan.business.main.home.bean.HomeKioskBean;
import com.selvivan.business.main.home.bean.HomePromotionBean;
import com.selvivan.business.main.home.bean.HomePromotionBean.FixPromotion;
import com.selvivan.business.main.home.bean.OrderNavigator;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.business.orderdetial.OrderDetailEvent;
import com.selvivan.business.search.model.HistoryModel;
import com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity;
import com.selvivan.framework.chat.entry.ChatBotBean;
import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.dsbridge.chat.ChatWebViewActivity;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.taro.page.TaroHomeActivity;
import com.selvivan.framework.util.ActionDialog;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.ConfirmDialog;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.QrBitmapUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.view.bottompromotionview.BottomPromotionView;
import com.selvivan.framework.widget.ceiling.SmartRefreshLayoutFree;
import com.selvivan.framework.widget.shadow.ShadowLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import app.analytics.ActivityAnalytics;
import app.analytics.HomePageTracker;
import app.analytics.PageClickTracker;
import app.config.AppConfig;
import app.core.AccountManager;
import login.Flag;
import app.flags.EnabledFlag;
import selredor.ChatBotFloatHelper;
import history.HistoryEvent;
import home.BoolFlag;
import home.HomePresenter;
import home.HomeView;
import app.location.CountryCodeMap;
import app.location.LocationHelper;
import app.route2.RouteNavigator;
import app.route.RouteUrlBuilder;
import uicommon.UiDimens;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import rx.Single;
import rx.SingleEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePageFragment extends BaseMvpFragment implements HomeView, View.OnClickListener {

    /**
     * Request code given to startPageForResult when opening LoginActivity. onActivityResult
     * matches it and reloads the page after a sign-in that returns RESULT_OK.
     */
    public static int LOGIN_REQUEST_CODE = 3023;

    /**
     * Height of 38 dp, converted by DensityUtils.dp, that is cut off the bottom of the header
     * image to make smallTitleBitmap. For example, an image 600 px tall gives a cropped bitmap of
     * 600 - TITLE_BG_CROP_PX rows.
     */
    public static int TITLE_BG_CROP_PX = DensityUtils.dp(38.0F);


    @BindView(R.id.tv_actionTitle)
    TextView mTvTitleBar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_home_title_bar)
    View mFlHomeBar;
    @BindView(R.id.iv_home_status_bar)
    ImageView mIvHomeStatusBar;
    @BindView(R.id.tv_home_name)
    TextView mTvHomeName;
    @BindView(R.id.tv_home_points)
    TextView mTvHomePoints;
    @BindView(R.id.iv_home_title_bg)
    ImageView mIvHomeTitleBg;
    @BindView(R.id.cv_home_member_bg)
    View mVHomeMemberBg;
    @BindView(R.id.rv_home_kong)
    RecyclerView mRvHomeKong;
    @BindView(R.id.tv_home_notice)
    TextView mTvHomeNotice;
    @BindView(R.id.iv_home_notice_close)
    View mIvNoticeClose;
    @BindView(R.id.tv_home_login)
    TextView mTvHomeLogin;
    @BindView(R.id.vp_destinations)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.banner_promotion_second)
    Banner<FixPromotion, PromotionSecondRvAdapter> mBannerPromotionSecond;
    @BindView(R.id.iv_home_ad2)
    ImageView mIvHomeAd2;
    @BindView(R.id.iv_home_ad3)
    ImageView mIvHomeAd3;
    @BindView(R.id.tv_exclusive_ad2)
    TextView mTvExclusiveAd2;
    @BindView(R.id.tv_exclusive_ad3)
    TextView mTvExclusiveAd3;
    @BindView(R.id.tv_desc_ad2)
    TextView mTvDescAd2;
    @BindView(R.id.tv_desc_ad3)
    TextView mTvDescAd3;
    @BindView(R.id.sl_home_title_bg)
    ShadowLayout mSlHomeTitleBg;
    @BindView(R.id.bottom_promotion_view)
    BottomPromotionView mBottomPromotionView;
    @BindView(R.id.group_member)
    Group mGroupMember;

    @BindView(R.id.cv_home_ad1)
    View mCvHomeAd1;
    @BindView(R.id.cv_home_ad2)
    View mCvHomeAd2;
    @BindView(R.id.cv_home_ad3)
    View mCvHomeAd3;
    @BindView(R.id.cv_home_promotion)
    View mCvHomePromotion;

    /**
     * Set in createPresenter. Every network request on this page goes through it.
     */
    public HomePresenter presenter;
    public KongAdapter kongAdapter;

    /**
     * Null until setupKioskBanner(true) has inflated the two-level header, so it may only be used
     * after that call.
     */
    public Banner<OrderItem, KioskVpAdapter> kioskBanner;
    /**
     * Looked up by id in initData rather than bound. It is started in onResume and when the tab is
     * shown, and stopped in onPause and when the tab is hidden.
     */
    public Banner<HomePromotionBean.AutoScrollPromotion, PromotionAdapter> mBannerPromotion;

    /**
     * The full header image, shown to signed-in users. smallTitleBitmap is its cropped copy for
     * signed-out users. Both are created in initStatusBar and recycled in onDestroyView.
     */
    public Bitmap bigTitleBitmap;
    public Bitmap smallTitleBitmap;

    /**
     * Cache for the HTML5 URL dictionary. It is filled on an io thread by loadMoreHtml, or on
     * demand by getMoreHtml.
     */
    public MoreHtmlBean moreHtmlBean;
    public DiscoverVpAdapter discoverAdapter;

    /**
     * The fixed promotions from the latest showPromotion call. onClick reads its second and third
     * entries when the ad images are tapped, and it is null until promotion data has arrived.
     */
    public HomePromotionBean.MultipleFixPromotions multipleFixPromotions;
    /**
     * Created once and reused. showMemberCard opens it again only when no dialog is currently
     * attached.
     */
    public MemberCardDialog memberCardDialog;
    /**
     * Null when the app bar's layout behavior is not an AppBarLayout.Behavior. showSecondFloor
     * checks this before resetting the offset.
     */
    public AppBarLayout.Behavior appBarBehavior;

    /**
     * These stay null until the first location fix in startLocation. loadDestinations sends city
     * and countryCode as filters, and navigateToHotelSearch passes city and searchKey along.
     */
    public String countryCode;
    public String city;
    public String searchKey;


    // 会员卡弹窗是否正在展示
    public boolean showingPromotion;
    // 是否刚点击了卡片
    public boolean clickedMemberCard;
    // 是否自动展开二楼
    public boolean autoOpenTwoLevel = true;
    /**
     * The chat bot data from the latest promotion reply. onHiddenChanged shows the float view
     * again with it when the tab becomes visible.
     */
    public ChatBotBean chatBotInfo;
    /**
     * The tab list last applied by setDestinations. A later call compares the city at the current
     * index against it to decide whether the visible page must reload.
     */
    public List<DestinationBean> currentDestinations;
    /**
     * Makes setDestinations apply tabs only once per visible period. It is cleared when the tab is
     * hidden and when an EnabledFlag event arrives.
     */
    public boolean tabsInitialized;
    @BindView(R.id.vs_home_tct_notice)
    ViewStub mVsHomeTcNotice;
    /**
     * Inflated lazily from mVsHomeTcNotice by setupNoticeView. noticeTextView is set in the same
     * step, so both are null until a special notice is first shown.
     */
    public View noticeView;
    public TextView noticeTextView;
    /**
     * The latest notice from showNotice. showNoticeDialog and the dialog's confirm action read it
     * when they run, not when the dialog is created.
     */
    public HomeNotice.DataBean notice;
    /**
     * Built on the first tap of the notice, reused for later notices, and dismissed and cleared in
     * onDestroyView.
     */
    public ActionDialog noticeDialog;
    /**
     * Exists only while a location request is running. It is destroyed and set to null after a fix
     * arrives and in onDestroyView.
     */
    public LocationHelper locationHelper;
    @BindView(R.id.v_layer_promotion)
    View mVLayerPromotion;
    @BindView(R.id.v_layer_ad2)
    View mVLayerAd2;
    @BindView(R.id.v_layer_ad3)
    View mVLayerAd3;

    /**
     * The root view of this fragment. The two-level header is installed on it, and it switches
     * pull-to-refresh on and off.
     */
    public SmartRefreshLayoutFree refreshLayout;

    /**
     * Null until the presenter first reports kiosk orders. hideRefreshLoading and refreshHomeTop
     * check for null before using it.
     */
    public TwoLevelHeader twoLevelHeader;

    /**
     * Inflates the layout without a parent and keeps the root as refreshLayout. The cast assumes
     * the layout's root is a SmartRefreshLayoutFree.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        refreshLayout = (SmartRefreshLayoutFree) inflater.inflate(R.layout.fragment_home, null);
        return refreshLayout;
    }

    /**
     * Builds the adapters and listeners that initViewsAfter and the data callbacks rely on.
     * Because kongAdapter and mBannerPromotion are created here, this must run before
     * initViewsAfter.
     */
    @Override
    public void initData() {
        initStatusBar();
        // 金刚区入口
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHomeKong.setLayoutManager(layoutManager);
        // Six fixed entries are shown until showKongBanners replaces them. The type codes here are
        // the ones onKongItemClick matches for tracking.
        kongAdapter = new KongAdapter(Arrays.asList(
                new HomeDiscoverBean.HomeBanner("STAY", getString(R.string.stay)),
                new HomeDiscoverBean.HomeBanner("FB", getString(R.string.fb)),
                new HomeDiscoverBean.HomeBanner("BELVIRA", getString(R.string.fam_x)),
                new HomeDiscoverBean.HomeBanner("WELLNESS", getString(R.string.wellness)),
                new HomeDiscoverBean.HomeBanner("SHOP", getString(R.string.shop)),
                new HomeDiscoverBean.HomeBanner("MEETING", getString(R.string.meeting))
        ));
        // Attaches the adapter to the RecyclerView.
        kongAdapter.bindToRecyclerView(mRvHomeKong);


        // 促销
        mBannerPromotion = requireView().findViewById(R.id.banner_promotion);
        RectangleIndicator bannerIndicator1 = requireView().findViewById(R.id.indicator1);
        PromotionAdapter promotionAdapter = new PromotionAdapter();
        mBannerPromotion.setAdapter(promotionAdapter)
                .setIndicator(bannerIndicator1, false);
        // ViewPager2's child 0 is its inner RecyclerView. Turning off nested scrolling there keeps
        // swipes on the banner from scrolling the app bar or the refresh layout.
        mBannerPromotion.getViewPager2().getChildAt(0).setNestedScrollingEnabled(false);

        // 促销（非自动）
        RectangleIndicator bannerIndicator2 = requireView().findViewById(R.id.indicator2);
        PromotionSecondRvAdapter promotionSecondAdapter = new PromotionSecondRvAdapter();
        mBannerPromotionSecond.setAdapter(promotionSecondAdapter)
                .setIndicator(bannerIndicator2, false);
        // Same nested-scroll change as above, for the second banner.
        mBannerPromotionSecond.getViewPager2().getChildAt(0).setNestedScrollingEnabled(false);

        // Rounded 4 dp background for the notice strip. setupNoticeView builds the same shape for
        // the special notice.
        GradientDrawable noticeDrawable = new GradientDrawable();
        noticeDrawable.setColor(ContextCompat.getColor(activity, R.color.color_text_primary));
        noticeDrawable.setShape(GradientDrawable.RECTANGLE);
        noticeDrawable.setCornerRadius(DensityUtils.dp(4));
        mTvHomeNotice.setBackground(noticeDrawable);

        String sloganCity = getString(R.string.title_slogan);
        // The adapter starts with a single slogan destination, so the pager and tab row have a
        // page before any destination data arrives.
        discoverAdapter = new DiscoverVpAdapter(getChildFragmentManager(), Collections.singletonList(new DestinationBean(sloganCity)));
        mViewPager.setAdapter(discoverAdapter);
        // Tabs are added by hand instead of through setupWithViewPager, so the two listeners link
        // the pager and the tabs in both directions.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        TabLayout.Tab sloganTab = mTabLayout.newTab()
                .setCustomView(R.layout.view_item_discover_tab)
                .setText(sloganCity);
        mTabLayout.addTab(sloganTab);
        // The cast assumes view_item_discover_tab inflates to a TextView. Bold 16 sp is the
        // selected style that the listener in initViewsAfter also applies.
        TextView textView = (TextView) sloganTab.getCustomView();
        textView.setTextColor(mTabLayout.getTabTextColors());
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A tab at index 0 must already exist here, because adjustTabMargins reads it without a
        // null check.
        adjustTabMargins(mTabLayout);

        // The behavior comes from the app bar's CoordinatorLayout params. showSecondFloor uses it
        // to move the app bar back to offset 0.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            appBarBehavior = (AppBarLayout.Behavior) behavior;
        } else {
            appBarBehavior = null;
        }
    }

    /**
     * Adds the scroll-driven fading of the title bar and the click and tab listeners. It relies on
     * kongAdapter and the banners made in initData.
     */
    @Override
    public void initViewsAfter() {
        //滑动偏移时渐变渲染titleBar背景
        Drawable titleDrawable = mFlHomeBar.getBackground().mutate();
        titleDrawable.setAlpha(0);
        int threshold = DensityUtils.dp(25);
        // Alpha grows linearly with the scroll offset and stops at 230 out of 255. For example,
        // with a threshold of 50 px, an offset of -10 gives 230 * 0.2 = 46, and any offset of 50
        // px or more gives 230.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int properValue = Math.abs(verticalOffset);
            if (Math.abs(verticalOffset) >= threshold) {
                titleDrawable.setAlpha(230);
            } else {
                titleDrawable.setAlpha(((int) (230 * (Math.min(1f, ((float) properValue) / threshold)))));
            }
        });

        // The clicked item is read back from kongAdapter's data by position.
        kongAdapter.setOnItemClickListener((adapter, view, position) -> onKongItemClick(adapter, view, position));

        // Both banners send clicks to the static handlers below, which route to the item's scheme
        // and record the promotion type.
        mBannerPromotion.setOnBannerListener((data, position) -> onAutoScrollPromotionClick(data, position));
        mBannerPromotion.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBannerPromotionSecond.setOnBannerListener((data, position) -> onFixPromotionClick(data, position));

        // Restyles the custom tab views: the selected tab is bold 16 sp and the others are normal
        // 14 sp. Tabs without a custom view are skipped.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = ((TextView) tab.getCustomView());
                if (textView == null) {
                    return;
                }
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = ((TextView) tab.getCustomView());
                if (textView == null) {
                    return;
                }
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Starts location only if permission has already been granted, fires the four first data
     * requests, and starts two background reads.
     */
    @Override
    public void initListener() {
        requestLocationPermission();

        loadDestinations();
        loadHomeData();
        loadMemberCard();
        loadUserInfo();


        // Fills moreHtmlBean on an io thread. The subscriber has no callback, so nothing is
        // delivered back from this job.
        Single.fromEmitter(this::loadMoreHtml)
                .subscribeOn(Schedulers.io())
                .subscribe();

        // Reads the saved search history on an io thread and passes its first entry to
        // onHistoryTitleChanged on the main thread. An empty history emits nothing, so the title
        // stays as it is.
        Single.fromEmitter(this::loadHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHistoryTitleChanged);
    }

    /**
     * Sets the status bar insets and prepares both header bitmaps before updateMemberViews chooses
     * one. The crop keeps the full width and takes TITLE_BG_CROP_PX off the height.
     */
    public final void initStatusBar() {
        activity.setFitPaddingTop(mFlHomeBar);
        // Gives the status bar image a quarter of the status bar height.
        activity.setLayoutHeight(mIvHomeStatusBar, activity.getStatusBarHeight() / 4);

        Resources resources = getResources();
        bigTitleBitmap = QrBitmapUtils.decodeResource(resources, R.drawable.bg_home_top);
        smallTitleBitmap = QrBitmapUtils.cropBitmap(
                bigTitleBitmap,
                0,
                0,
                bigTitleBitmap.getWidth(),
                bigTitleBitmap.getHeight() - TITLE_BG_CROP_PX
        );

        // Picks the header image and the member group visibility from the current login state.
        updateMemberViews(AccountManager.getInstance().getUserEnv().isLogin());

        activity.setMarginTopWithStatusBar(mRvHomeKong, 66);
    }

    /**
     * When shown, the page reloads destinations, bottom promotion, member card and user info,
     * restarts the banner, and restores the floating title and the chat bot. When hidden, it
     * clears tabsInitialized so the next setDestinations rebuilds the tabs, stops the banner and
     * hides the floating views. Either way, the change is passed on to the destination pages.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateLoginVisibility();
            loadDestinations();
            hideBottomPromotion();
            loadMemberCard();
            loadUserInfo();

            mBannerPromotion.start();

            updateMainTitle();
            ChatBotFloatHelper.showFloatView(activity, activity.findViewById(android.R.id.content), UiDimens.dp120, chatBotInfo);
        } else {
            tabsInitialized = false;
            mBannerPromotion.stop();
            resetMainStatus();

            ChatBotFloatHelper.hideFloatView(activity.findViewById(android.R.id.content));
        }

        // Passes the change to every destination page, but only the page at the pager's current
        // index gets a visibility hint. That index is assumed to be inside the fragment list.
        List<Fragment> fragments = discoverAdapter.getFragments();
        if (CollectionUtils.isEmpty(fragments)) {
            return;
        }

        Fragment currentFragment = fragments.get(mViewPager.getCurrentItem());
        currentFragment.setUserVisibleHint(!hidden);

        for (Fragment fragment : fragments) {
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginVisibility();
        mBannerPromotion.start();

        // 如果 home 可见 && 会员卡弹窗未展示
        if (!isHidden() && !showingPromotion) {
            // Skipped while the member card dialog is showing, so returning from it does not
            // trigger these reloads.
            hideBottomPromotion();
            updateMainTitle();
            loadUserInfo();
        }

        // clickedMemberCard is set when a second-floor or checkout action opened another screen.
        // Returning to a visible home tab reloads the member card once and clears the flag.
        if (!isHidden() && clickedMemberCard) {
            clickedMemberCard = false;
            loadMemberCard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerPromotion.stop();
    }

    /**
     * Shows the sign-in prompt only to signed-out users.
     */
    public final void updateLoginVisibility() {
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            mTvHomeLogin.setVisibility(View.GONE);
        } else {
            mTvHomeLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the main activity's floating view while the home tab is hidden. The null check covers
     * a fragment that is not attached.
     */
    private void resetMainStatus() {
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            mainActivity.hideFloatingView();
        }
    }

    /**
     * Sets the main activity's floating text to "Homepage" while this tab is visible.
     */
    public final void updateMainTitle() {
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            mainActivity.updateFloatingText("Homepage");
        }
    }

    /**
     * An empty list hides the entry row. Otherwise the list replaces the six default entries set
     * in initData.
     */
    public void showKongBanners(List<HomeDiscoverBean.HomeBanner> bannerList) {
        if (CollectionUtils.isEmpty(bannerList)) {
            mRvHomeKong.setVisibility(View.GONE);
        } else {
            kongAdapter.setNewData(bannerList);
            mRvHomeKong.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the presenter in a field so this fragment can call its requests directly.
     */
    @Override
    public IPresenter createPresenter() {
        presenter = new HomePresenter(this);
        return presenter;
    }

    /**
     * Only the notice is requested here.
     */
    public void loadHomeData() {
        presenter.requestNotice();
    }

    /**
     * Signed-out users have no second floor. hideRefreshLoading closes any open header and turns
     * off pull-to-refresh.
     */
    public void loadMemberCard() {
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            presenter.requestSecondFloor();
        } else {
            hideRefreshLoading();
        }
    }

    /**
     * 促销
     */
    public void loadDestinations() {
        // The filters come from the last location fix. Before the first fix they are built from
        // null city and country values, passed through emptyIfBlank.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceCitySettingFilter", StringFormatUtils.emptyIfBlank(city));
        params.put("deviceCountrySettingFilter", StringFormatUtils.emptyIfBlank(countryCode));

        presenter.requestPromotion(params);
    }

    /**
     * Draws the member header from account data. A reply that arrives while signed out only
     * switches to the signed-out header.
     */
    @Override
    public void showGcInfo(AccountBean.GcInfo gcInfo) {
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            updateMemberViews(true);

            // 处理用户名
            String name = StringFormatUtils.isBlank(gcInfo.getFirstName()) ? gcInfo.getLastName() : String.format("%s %s", gcInfo.getFirstName(), gcInfo.getLastName());
            // A blank first name shows the last name alone. Otherwise the name is "FIRST LAST":
            // first name, a space, then last name.
            mTvHomeName.setText(StringFormatUtils.emptyIfBlank(name));

            // 处理会员等级
            switch (StringFormatUtils.emptyIfBlank(gcInfo.getLevel())) {
                // A blank or unknown level falls to default, with a white card and primary text.
                // Only POLARIS uses white text. The order of the cases does not matter, because
                // default is taken only when no case matches.
                default:
                    mVHomeMemberBg.setBackgroundResource(R.drawable.shape_cor6_ffffff);
                    mTvHomeName.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
                    mTvHomePoints.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
                    break;
                case "JADE":
                    mVHomeMemberBg.setBackgroundResource(R.drawable.shape_cor6_67503b17);
                    mTvHomeName.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
                    mTvHomePoints.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
                    break;
                case "DIAMOND":
                    mVHomeMemberBg.setBackgroundResource(R.drawable.shape_cor6_ff153444);
                    mTvHomeName.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
                    mTvHomePoints.setTextColor(ContextCompat.getColor(activity, R.color.textPrimary));
                    break;
                case "POLARIS":
                    mVHomeMemberBg.setBackgroundResource(R.drawable.shape_cor6_67292221);
                    mTvHomeName.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    mTvHomePoints.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    break;
            }

            // 处理积分
            AccountBean.Points points = gcInfo.getPoints();
            // Without points data the text is cleared. Otherwise it shows the formatted total
            // followed by the tier points label.
            if (points == null) {
                mTvHomePoints.setText("");
            } else {
                mTvHomePoints.setText(String.format("%s %s", StringFormatUtils.formatDecimal(points.getTotal()), getString(R.string.tier_points)));
            }
        } else {
            updateMemberViews(false);
        }
    }

    /**
     * Members get the tall image and the member group. Everyone else gets the cropped image and
     * the group is hidden.
     */
    public final void updateMemberViews(boolean isMember) {
        if (isMember) {
            mIvHomeTitleBg.setImageBitmap(bigTitleBitmap);
            mGroupMember.setVisibility(View.VISIBLE);
        } else {
            mIvHomeTitleBg.setImageBitmap(smallTitleBitmap);
            mGroupMember.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the loading dialog only when the request asks for it. finishedRequest dismisses it in
     * both cases.
     */
    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    /**
     * Applies the destination tabs once per visible period, guarded by tabsInitialized. The slogan
     * entry is always placed first, and it is inserted into the list passed in. For example, three
     * cities give four tabs: if six tabs exist, the last two are removed and the first four are
     * relabelled.
     */
    public void setDestinations(List<DestinationBean> destinations) {
        if (tabsInitialized) {
            return;
        }

        tabsInitialized = true;

        // A null list becomes the slogan entry alone, so at least one tab always remains for
        // adjustTabMargins.
        if (destinations == null) {
            String allCity = getString(R.string.title_slogan);
            destinations = Collections.singletonList(new DestinationBean(allCity));
        } else {
            String allCity = getString(R.string.title_slogan);
            destinations.add(0, new DestinationBean(allCity));
        }

        // Extra tabs are removed from the end, existing tabs are relabelled in place, and missing
        // tabs are created with the custom tab view.
        int destSize = destinations.size();
        while (mTabLayout.getTabCount() > destSize) {
            mTabLayout.removeTabAt(mTabLayout.getTabCount() - 1);
        }
        for (int index = 0; index < destSize; index++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            if (tab == null) {
                TabLayout.Tab newTab = mTabLayout.newTab()
                        .setCustomView(R.layout.view_item_discover_tab)
                        .setText(destinations.get(index).getCity());
                mTabLayout.addTab(newTab);
                TextView textView = (TextView) newTab.getCustomView();
                textView.setTextColor(mTabLayout.getTabTextColors());
                continue;
            }
            tab.setText(destinations.get(index).getCity());
        }

        // Keeps every destination page alive. With four destinations the limit is three.
        mViewPager.setOffscreenPageLimit(destinations.size() - 1);
        discoverAdapter.setDestinations(destinations);
        // 当前tabfragment不存在，重置选择索引
        int currentIndex = mViewPager.getCurrentItem();
        // If the selected page no longer exists, the last page is selected. For example, index 5
        // with four destinations moves to index 3.
        if (currentIndex >= destinations.size()) {
            mViewPager.setCurrentItem(destinations.size() - 1);
        } else {
            // If the city at the same index has changed, the current page is hidden and then
            // marked visible again so it loads data for the new city.
            if (currentDestinations != null && !destinations.get(currentIndex).getCity().equals(currentDestinations.get(currentIndex).getCity())) {
                Fragment currentFragment = discoverAdapter.getFragments().get(mViewPager.getCurrentItem());
                currentFragment.onHiddenChanged(true);
                currentFragment.setUserVisibleHint(true);
            }
        }

        currentDestinations = destinations;

        // Runs after the tab count may have changed, so the margins go on the current first and
        // last tabs.
        adjustTabMargins(mTabLayout);
    }

    /**
     * Returns the cached dictionary, loading it on the calling thread when the background load has
     * not filled it yet.
     */
    public MoreHtmlBean getMoreHtml() {
        if (moreHtmlBean == null) {
            moreHtmlBean = StaticDataManager.getHtml5UrlDict();
        }
        return moreHtmlBean;
    }

    /**
     * A null notice hides both the special notice and the normal strip. Otherwise each one is
     * handled on its own.
     */
    @Override
    public void showNotice(HomeNotice.DataBean notice) {
        this.notice = notice;

        if (notice == null) {
            setupNoticeView(false);
            mIvNoticeClose.setVisibility(View.GONE);
            mTvHomeNotice.setVisibility(View.GONE);
            return;
        }

        // Stores the special notice in a static field of HomeNotice before getShowTraditionWarn is
        // asked for one to show.
        HomeNotice.SPECIAL_NOTICE = notice.getSpecialNotice();

        // Shown only while the "tradition_warn" preference is true, which it is by default.
        // Closing the notice writes false, so from then on it stays hidden.
        HomeNotice.SpecialNotice specialNotice = PreferenceUtils.getInstance().getBoolean("tradition_warn", true) ? HomeNotice.getShowTraditionWarn() : null;
        if (specialNotice != null) {
            setupNoticeView(true);
            noticeTextView.setText(specialNotice.getNotice());
        }

        // A blank title hides only the normal strip. A special notice shown just above stays
        // visible.
        String title = notice.getTitle();
        if (StringFormatUtils.isBlank(title)) {
            mIvNoticeClose.setVisibility(View.GONE);
            mTvHomeNotice.setVisibility(View.GONE);
            return;
        }

        mIvNoticeClose.setVisibility(View.VISIBLE);
        mTvHomeNotice.setVisibility(View.VISIBLE);
        mTvHomeNotice.setText(title);
    }

    /**
     * The ViewStub is inflated only on the first call that asks to show the notice. Later calls
     * just toggle visibility, and a hide request before inflation does nothing.
     */
    public final void setupNoticeView(boolean show) {
        if (noticeView != null) {
            noticeView.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }
        if (!show) {
            return;
        }

        noticeView = mVsHomeTcNotice.inflate();
        GradientDrawable noticeDrawable = new GradientDrawable();
        noticeDrawable.setColor(ContextCompat.getColor(activity, R.color.color_text_primary));
        noticeDrawable.setCornerRadius(DensityUtils.dp(4));
        noticeView.setBackground(noticeDrawable);
        noticeTextView = noticeView.findViewById(R.id.tvHomeNotice);
        View noticeClose = noticeView.findViewById(R.id.ivHomeNoticeClose);
        // Closing hides the view and saves the preference that showNotice checks, so the warning
        // is not shown again.
        noticeClose.setOnClickListener(v -> {
            noticeView.setVisibility(View.GONE);
            PreferenceUtils.getInstance().putBooleanAsync("tradition_warn", false);
        });
    }

    /**
     * Closes an open second floor when one exists and turns off pull-to-refresh, so signed-out
     * users or users without orders cannot drag the header down.
     */
    public final void hideRefreshLoading() {
        if (twoLevelHeader != null) {
            twoLevelHeader.finishTwoLevel();
        }
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Opens hotel search with the search key and city from the last location fix. Both are null
     * before the first fix.
     */
    private void navigateToHotelSearch() {
        ARouter.getInstance().build("/business/HotelMain")
                .withInt("hSearchType", 0)
                .withString("searchKey", searchKey)
                .withString("city", city)
                .navigation();
    }

    /**
     * ButterKnife wires the listed ids to this method, so a new clickable view must be added both
     * to the annotation and to the switch.
     */
    @Override
    @OnClick({R.id.tv_title_search, R.id.tv_home_notice, R.id.iv_home_notice_close, R.id.ll_home_account,
            R.id.iv_home_ad2, R.id.iv_home_ad3, R.id.cv_home_member_bg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_search:
                navigateToHotelSearch();
                HomePageTracker.trackSearchClick();
                break;
            case R.id.tv_home_notice:
                showNoticeDialog();
                HomePageTracker.trackNotificationClick();
                break;
            case R.id.iv_home_notice_close:
                mIvNoticeClose.setVisibility(View.GONE);
                mTvHomeNotice.setVisibility(View.GONE);
                HomePageTracker.trackCloseNotificationClick();
                break;
            case R.id.ll_home_account:
                boolean isLogin = AccountManager.getInstance().getUserEnv().isLogin();
                // Signed-in users switch to the account tab of MainActivity. Others open login for
                // a result that is handled in onActivityResult.
                if (isLogin) {
                    ((MainActivity) activity).selectTab(R.id.cl_account);
                } else {
                    startPageForResult(LoginActivity.class, LOGIN_REQUEST_CODE);
                }

                PageClickTracker.trackAccountOrSignInClick(isLogin);
                break;
            case R.id.iv_home_ad2:
                // Does nothing until promotion data with this entry has arrived.
                if (multipleFixPromotions == null || multipleFixPromotions.getSecondFixPromotion() == null) {
                    return;
                }
                FixPromotion secondFix = multipleFixPromotions.getSecondFixPromotion();
                RouteNavigator.navigateToUrl(secondFix.getScheme());
                HomePageTracker.trackPromotionClick("Fix Promotion", secondFix.getTrackingId());
                break;
            case R.id.iv_home_ad3:
                if (multipleFixPromotions == null || multipleFixPromotions.getThirdFixPromotion() == null) {
                    return;
                }
                FixPromotion thirdFix = multipleFixPromotions.getThirdFixPromotion();
                RouteNavigator.navigateToUrl(thirdFix.getScheme());
                HomePageTracker.trackPromotionClick("Fix Promotion", thirdFix.getTrackingId());
                break;
            case R.id.cv_home_member_bg:
                presenter.loadMemberCard();
                HomePageTracker.trackMemberCardClick();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the "valid" code from the response's "data" object. A blank code opens checkout the
     * same way as "0". "3" opens the finished page, "4" opens order detail, and any other code
     * shows validMsg in a dialog. Codes that navigate set clickedMemberCard so the member card
     * reloads on return. A JSON parse error is only printed.
     */
    @Override
    public void showFastCheckOutResult(String orderNo, String confirmationNo, String response) {
        try {
            JSONObject res = new JSONObject(response).optJSONObject("data");
            String valid = res.optString("valid");

            if (!StringFormatUtils.isBlank(valid)) {
                switch (valid) {
                    case "0":
                        OrderNavigator.openRnCheckout(activity, orderNo, confirmationNo, res.toString());
                        clickedMemberCard = true;
                        break;
                    case "3":
                        OrderNavigator.openRnCheckoutFinish(activity, orderNo, confirmationNo);
                        clickedMemberCard = true;
                        break;
                    case "4":
                        OrderNavigator.openOrderDetail(activity, OrderDetailEvent.create(orderNo, confirmationNo, null));
                        clickedMemberCard = true;
                        break;
                    // For example, a code of "2" shows the server's validMsg. Confirming the
                    // dialog reloads the member card.
                    default:
                        ConfirmDialog validDialog = new ConfirmDialog(activity, null,
                                getString(R.string.common_tips), null, res.optString("validMsg"));
                        validDialog.show();
                        validDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                loadMemberCard();
                            }
                        });
                        break;
                }
                return;
            }
            OrderNavigator.openRnCheckout(activity, orderNo, confirmationNo, res.toString());
            clickedMemberCard = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and the only one handled is the login request.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The refreshLayout check makes sure the view exists before the shown path of
        // onHiddenChanged reloads everything for the signed-in user.
        if (requestCode == LOGIN_REQUEST_CODE && refreshLayout != null) {
            onHiddenChanged(false);
        }
    }


    /**
     * Frees both header bitmaps, the notice dialog and the location helper. initStatusBar makes
     * new bitmaps when the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bigTitleBitmap != null) {
            if (!bigTitleBitmap.isRecycled()) {
                bigTitleBitmap.recycle();
            }
            bigTitleBitmap = null;
        }
        if (smallTitleBitmap != null) {
            if (!smallTitleBitmap.isRecycled()) {
                smallTitleBitmap.recycle();
            }
            smallTitleBitmap = null;
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }

        if (locationHelper != null) {
            locationHelper.destroy();
            locationHelper = null;
        }
    }

    /**
     * Runs on an io thread from initListener and only fills the cache field.
     */
    public final void loadMoreHtml(SingleEmitter emitter) {
        moreHtmlBean = StaticDataManager.getHtml5UrlDict();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Replaces the title bar text with the title from the event. The null checks cover an empty
     * event and a title view that is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryEvent(HistoryEvent event) {
        if (event == null) {
            return;
        }
        if (mTvTitleBar != null) {
            mTvTitleBar.setText(event.getTitle());
        }
    }

    /**
     * Reads a serialized list from "history.txt" and emits its first entry. An empty list emits
     * nothing.
     */
    public final void loadHistory(SingleEmitter emitter) {
        LinkedList<HistoryModel> historys = (LinkedList<HistoryModel>) FileIOUtils.getObject(
                activity,
                "history.txt"
        );
        if (!CollectionUtils.isEmpty(historys)) {
            emitter.onSuccess(historys.getFirst());
        }
    }

    /**
     * A CITY entry shows its city, and a HOTEL entry shows its hotel name. The type match ignores
     * case, and any other type leaves the title unchanged.
     */
    public final void onHistoryTitleChanged(Object data) {
        HistoryModel historyModel = (HistoryModel) data;
        if (historyModel == null || mTvTitleBar == null) {
            return;
        }
        if ("CITY".equalsIgnoreCase(historyModel.getType())) {
            mTvTitleBar.setText(historyModel.getCity());
        } else if ("HOTEL".equalsIgnoreCase(historyModel.getType())) {
            mTvTitleBar.setText(historyModel.getHotel());
        }
    }

    /**
     * Nothing happens without notice content. A URL without text opens the page directly. Any text
     * shows the dialog, which is built once and refilled from the current notice on every call.
     */
    private void showNoticeDialog() {
        if (notice == null) {
            return;
        }
        String buttonUrl = notice.getButtonUrl();
        String contentText = notice.getNotice();
        if (StringFormatUtils.isBlank(buttonUrl) && StringFormatUtils.isBlank(contentText)) {
            return;
        }
        if (!StringFormatUtils.isBlank(buttonUrl) && StringFormatUtils.isBlank(contentText)) {
            JavascriptLauncher.openJavascriptCallPage(activity, buttonUrl);
            return;
        }

        if (noticeDialog == null) {
            noticeDialog = new ActionDialog(
                    activity,
                    notice.getTitle(),
                    getString(R.string.dialog_ok_btn),
                    notice.getButtonText(),
                    notice.getNotice()
            );
            noticeDialog.setListener(new ActionDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    // Reads the notice field when tapped, so a notice replaced after the dialog
                    // was built opens its own URL.
                    JavascriptLauncher.openJavascriptCallPage(activity, notice.getButtonUrl());
                }

                @Override
                public void onCancel() {
                }
            });
            noticeDialog.setCanceledOnTouchOutside(false);
            noticeDialog.setCancelable(false);
        }

        // The cancel button carries the notice's button text and the confirm button says OK. The
        // title row is hidden when the title is blank.
        noticeDialog.setTitleText(notice.getTitle())
                .setContentText(notice.getNotice())
                .setCancelText(notice.getButtonText())
                .setConfirmText(getString(R.string.dialog_ok_btn))
                .setTitleVisible(!StringFormatUtils.isBlank(notice.getTitle()));
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    @Override
    public void showPromotion(HomePromotionBean.PromotionData promotionData) {

        // The auto-scroll card is hidden when the list is empty. A new non-empty list replaces the
        // banner data.
        List<HomePromotionBean.AutoScrollPromotion> promotions = promotionData.getAutoScrollPromotions();

        if (!CollectionUtils.isEmpty(promotions)) {
            mBannerPromotion.setDatas(promotions);
            mVLayerPromotion.setVisibility(View.VISIBLE);
            mCvHomePromotion.setVisibility(View.VISIBLE);
        } else {
            mCvHomePromotion.setVisibility(View.GONE);
        }

        multipleFixPromotions = promotionData.getMultipleFixPromotions();
        // All three fixed cards are shown only when the first list has items and both the second
        // and third entries exist. Otherwise all three are hidden together.
        if (multipleFixPromotions == null ||
                CollectionUtils.isEmpty(multipleFixPromotions.getFirstfixPromotions()) ||
                multipleFixPromotions.getSecondFixPromotion() == null ||
                multipleFixPromotions.getThirdFixPromotion() == null) {
            mCvHomeAd1.setVisibility(View.GONE);
            mCvHomeAd2.setVisibility(View.GONE);
            mCvHomeAd3.setVisibility(View.GONE);
        } else {
            mBannerPromotionSecond.setDatas(multipleFixPromotions.getFirstfixPromotions());

            FixPromotion secondFixPromotion = multipleFixPromotions.getSecondFixPromotion();
            bindFixPromotion(secondFixPromotion, mTvExclusiveAd2, mTvDescAd2, mIvHomeAd2, mVLayerAd2);

            FixPromotion thirdFixPromotion = multipleFixPromotions.getThirdFixPromotion();
            bindFixPromotion(thirdFixPromotion, mTvExclusiveAd3, mTvDescAd3, mIvHomeAd3, mVLayerAd3);
            mCvHomeAd1.setVisibility(View.VISIBLE);
            mCvHomeAd2.setVisibility(View.VISIBLE);
            mCvHomeAd3.setVisibility(View.VISIBLE);
        }

        // chatBot悬浮球特性开关
        chatBotInfo = promotionData.getChatBotInfo();
        // A missing chat bot entry hides the floating ball, so each promotion reply turns it on or
        // off.
        if (chatBotInfo != null) {
            ChatBotFloatHelper.showFloatView(activity, activity.findViewById(android.R.id.content), UiDimens.dp120, chatBotInfo);
        } else {
            ChatBotFloatHelper.hideFloatView(activity.findViewById(android.R.id.content));
        }
    }

    /**
     * Static handlers, so the banner listeners hold no reference to the fragment. The position
     * argument is not used.
     */
    public static void onAutoScrollPromotionClick(HomePromotionBean.AutoScrollPromotion data, int position) {
        RouteNavigator.navigateToUrl(data.getScheme());
        HomePageTracker.trackPromotionClick("Auto Scroll Promotion", data.getTrackingId());
    }

    public static void onFixPromotionClick(HomePromotionBean.FixPromotion data, int position) {
        RouteNavigator.navigateToUrl(data.getScheme());
        HomePageTracker.trackPromotionClick("Fix Promotion", data.getTrackingId());
    }

    /**
     * 绑定促销信息
     */
    public final void bindFixPromotion(HomePromotionBean.FixPromotion promotion, TextView tvExclusive, TextView tvDesc, ImageView ivDesc, View vLayer) {
        // A blank label hides the badge. Otherwise the label is passed through ellipsize with a
        // limit of 16.
        String label = promotion.getLabel();
        if (StringFormatUtils.isBlank(label)) {
            tvExclusive.setVisibility(View.GONE);
        } else {
            tvExclusive.setText(StringFormatUtils.ellipsize(label, 16));
            tvExclusive.setVisibility(View.VISIBLE);
        }

        // The overlay layer is shown only together with the title, so an image without a title has
        // no overlay.
        String title = promotion.getTitle();
        if (StringFormatUtils.isBlank(title)) {
            tvDesc.setVisibility(View.GONE);
            vLayer.setVisibility(View.GONE);
        } else {
            tvDesc.setText(title);
            tvDesc.setVisibility(View.VISIBLE);
            vLayer.setVisibility(View.VISIBLE);
        }

        // Loads through Glide tied to the activity and skips the memory cache for these images.
        Glide.with(activity)
                .load(promotion.getImage())
                .skipMemoryCache(true)
                .into(ivDesc);
    }

    public final void adjustTabMargins(@NonNull TabLayout tabLayout) {
        // The tab at index 0 must exist. Callers add the slogan tab before calling.
        View leftView = tabLayout.getTabAt(0).view;
        LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) leftView.getLayoutParams();
        leftLp.setMarginStart(DensityUtils.dp(10));
        leftView.setLayoutParams(leftLp);

        int tabCount = tabLayout.getTabCount();
        // With a single tab, only the start margin is set and the tab row keeps whatever
        // visibility it had. With more tabs, the last tab gets the end margin and the row is
        // shown.
        if (tabCount > 1) {
            View rightView = tabLayout.getTabAt(tabCount - 1).view;
            LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) rightView.getLayoutParams();
            rightLp.setMarginEnd(DensityUtils.dp(10));
            rightView.setLayoutParams(rightLp);

            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Flag event) {
        // Any enabled event hides the bottom promotion view and then reloads it.
        if (event != null && event.getEnabled()) {
            // 刷新底部促销弹窗
            if (mBottomPromotionView != null) {
                mBottomPromotionView.hide();
                mBottomPromotionView.updatePromotion();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(model.flag.Flag event) {
        // Same handling as the other Flag type.
        if (event != null && event.isEnabled()) {
            // 刷新底部促销弹窗
            if (mBottomPromotionView != null) {
                mBottomPromotionView.hide();
                mBottomPromotionView.updatePromotion();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledFlag event) {
        // An enabled event makes every destination page reload: all pages are hidden, then only
        // the current page is marked visible.
        if (event != null && event.getEnabled()) {
            // 刷新目的地列表
            if (discoverAdapter != null) {
                // 下次切换主页的 city 标题时，需要让其真正加入队列而不是跳过
                tabsInitialized = false;
                List<Fragment> fragments = discoverAdapter.getFragments();
                if (CollectionUtils.isEmpty(fragments)) {
                    return;
                }
                for (Fragment fragment : fragments) {
                    fragment.onHiddenChanged(true);
                }
                Fragment currentFragment = fragments.get(mViewPager.getCurrentItem());
                currentFragment.setUserVisibleHint(true);
            }
        }
    }

    /**
     * Only asks the bottom view to request its promotion again, and it only does so once that view
     * is bound.
     */
    public final void hideBottomPromotion() {
        if (mBottomPromotionView != null) {
            mBottomPromotionView.requestPromotion();
        }
    }

    /**
     * Signed-in users get a fresh account request. Signed-out users are switched to the cropped
     * header at once.
     */
    public void loadUserInfo() {
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            presenter.loadAccount();
        } else {
            updateMemberViews(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoolFlag flag) {
        // Ignores null or false events.
        if (flag == null || !flag.getFlag()) {
            return;
        }

        // 距上次定位超过10分钟时重新定位
        if (System.currentTimeMillis() - AppConfig.loadTime > 10 * 60 * 1000) {
            // The limit is 10 * 60 * 1000 = 600000 ms. For example, a location started 9 minutes
            // ago is not repeated, but one started 11 minutes ago is.
            requestLocationPermission();
        }
    }

    /**
     * Starts locating only when both coarse and fine permission are already granted. This method
     * never asks the user for permission.
     */
    private void requestLocationPermission() {
        String[] perms = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (EasyPermissions.hasPermissions(activity, perms)) {
            // Already have permission, do the thing
            startLocation();
        }
    }

    private void startLocation() {

        // The helper and its listener are created when absent and reused across starts until a
        // location is received.
        if (locationHelper == null) {
            // The listener reads and clears the locationHelper field, so after a successful fix
            // the next start makes a new helper.
            locationHelper = new LocationHelper();
            locationHelper.setOnLocationListener(new LocationHelper.LocationCallback() {
                @Override
                public void onLocated(BDLocation bdLocation, String city, String country, String searchKey) {
                    if (mBottomPromotionView != null) {
                        mBottomPromotionView.setLocation(bdLocation.getLatitude(), bdLocation.getLongitude());
                        mBottomPromotionView.requestPromotion();
                    }

                    // The fix updates searchKey, city and a country code mapped through
                    // CountryCodeMap. These values feed loadDestinations, hotel search and the
                    // destination pages' filters.
                    HomePageFragment.this.searchKey = searchKey;
                    HomePageFragment.this.city = city;
                    HomePageFragment.this.countryCode = CountryCodeMap.lookupCountry(bdLocation.getCountryCode());
                    discoverAdapter.setDeviceFilters(HomePageFragment.this.city, HomePageFragment.this.countryCode);
                    // The helper is released after one fix, so each start delivers at most one
                    // location.
                    locationHelper.destroy();
                    locationHelper = null;
                }

                @Override
                public void onLocationFailed() {
                    // A failed attempt stops the helper but keeps it, and the next start reuses
                    // it.
                    locationHelper.stop();
                }
            });
        }
        // The time is recorded when locating starts, not when a fix arrives, so the BoolFlag
        // 10-minute check counts from the last attempt.
        AppConfig.loadTime = System.currentTimeMillis();
        locationHelper.start();
    }

    private void onKongItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeDiscoverBean.HomeBanner homeBanner = (HomeDiscoverBean.HomeBanner) kongAdapter.getData().get(position);

        // Only these five types are tracked; "BELVIRA" and unknown types are not.
        if ("STAY".equalsIgnoreCase(homeBanner.getType())) {
            HomePageTracker.trackStayButtonClick();
        } else if ("FB".equalsIgnoreCase(homeBanner.getType())) {
            HomePageTracker.trackDineButtonClick();
        } else if ("SHOP".equalsIgnoreCase(homeBanner.getType())) {
            HomePageTracker.trackShopButtonClick();
        } else if ("WELLNESS".equalsIgnoreCase(homeBanner.getType())) {
            HomePageTracker.trackWellnessClick();
        } else if ("MEETING".equalsIgnoreCase(homeBanner.getType())) {
            HomePageTracker.trackMeetingRoomClick();
        }

        // After tracking, the entry opens its target URL only when one is set.
        if (!StringFormatUtils.isBlank(homeBanner.getTargetUrl())) {
            RouteNavigator.openScheme(homeBanner.getTargetUrl());
        }
    }


    /**
     * With a false argument only refreshLayout.setEnableRefresh(true) runs. Otherwise the title shadow padding is
     * set and refreshHomeTop runs 500 ms later on twoLevelHeader, which setupKioskBanner(true) has
     * already created.
     */
    public final void showTitleBarFloor(boolean franchise) {
        if (!franchise) {
            refreshLayout.setEnableRefresh(true);
            return;
        }


        int padding = DensityUtils.dp(20);
        // Uses the same shadow padding that the header's state listener applies when it leaves
        // ReleaseToTwoLevel.
        mSlHomeTitleBg.setShadowPadding(padding, padding, 0, 0);

        // Posting on the header opens the second floor 500 ms later. refreshHomeTop checks again
        // that both views still exist.
        twoLevelHeader.postDelayed(this::refreshHomeTop, 500);
    }

    /**
     * Turns refresh back on before opening the second floor, because hideRefreshLoading may have
     * turned it off.
     */
    public final void refreshHomeTop() {
        if (refreshLayout != null && twoLevelHeader != null) {
            refreshLayout.setEnableRefresh(true);
            // The 1000 value applies only to the twoLevelHeader.openTwoLevel(true) call; 400 is restored
            // right after.
            refreshLayout.setFloorDuration(1000);
            twoLevelHeader.openTwoLevel(true);
            refreshLayout.setFloorDuration(400);
        }
    }

    /**
     * Orders push the app bar back to the top, fill the kiosk banner and may open the second
     * floor. No orders close the header and turn off pulling.
     */
    @Override
    public void showSecondFloor(HomeKioskBean bean) {

        List<OrderItem> data = bean.getSecondFloorOrderList();

        if (!CollectionUtils.isEmpty(data)) {
            // 跳转二楼头部向上显示
            if (appBarBehavior != null) {
                // An offset of 0 expands the app bar fully, so the header can be pulled open from
                // the top.
                appBarBehavior.setTopAndBottomOffset(0);
            }

            // Creates the header on first use; kioskBanner is null until this has run once.
            setupKioskBanner(true);
            // On a refresh the banner keeps its position, capped at the new list size. For
            // example, current item 5 with 3 orders starts at 3, and current item 2 starts at 2.
            if (kioskBanner.getRealCount() != 0) {
                // 保持之前的轮播位置，不超过新数据数量
                int currentItem = kioskBanner.getCurrentItem();
                int startPosition = currentItem > data.size() ? data.size() : currentItem;
                kioskBanner.setStartPosition(startPosition);
            }

            // The page indicator is hidden for a single order.
            kioskBanner.getIndicator().getIndicatorView().setVisibility(data.size() <= 1 ? View.INVISIBLE : View.VISIBLE);

            kioskBanner.setDatas(data);

            // autoOpenTwoLevel starts true, so by default each order reply also opens the second
            // floor.
            showTitleBarFloor(autoOpenTwoLevel);
        } else {
            hideRefreshLoading();
        }

    }

    /**
     * Sends each button on a kiosk card to its screen. Most of the actions that open another
     * screen set clickedMemberCard, so the member card reloads when the user returns.
     */
    public final void onKioskItemChildClick(KioskVpAdapter adapter, View childView, int position) {
        OrderItem item = adapter.getData(position);

        switch (childView.getId()) {
            case R.id.tv_entrance_check_in_out:
                // The check order matters: a finished kiosk stage opens the card first, then a
                // pre-check-in button or a check-in or kiosk stage opens check-in, and only then
                // is check-out considered.
                if (item.getStageIsKioskSuccess()) {
                    OrderNavigator.openKioskCard(item);
                    clickedMemberCard = true;
                } else if ((item.getCheckButton() != null && item.getCheckButton().getPreCheckIn()) ||
                        item.getStageIsCheckIn() ||
                        item.getStageIsKiosk()) {
                    OrderNavigator.openCheckIn(activity, item);
                    clickedMemberCard = true;
                } else if (item.getStageIsCheckOut()) {
                    // A check-out with a scheme opens that page in the chat web view and does not
                    // set clickedMemberCard.
                    OrderItem.CheckButton checkOut = item.getCheckButton();
                    // Without a check-out scheme, the fast check-out request is used instead of
                    // the web page.
                    if (checkOut == null || StringFormatUtils.isBlank(checkOut.getScheme())) {
                        presenter.fastCheckOut(item.getOrderNo(), item.getConfirmationNumber());
                        break;
                    }
                    // 跳转离店h5
                    Intent intent = new Intent(activity, ChatWebViewActivity.class);
                    intent.putExtra("url", checkOut.getScheme());
                    startActivity(intent);
                    HomePageTracker.trackReservationQrClick();
                }
                break;
            case R.id.image_entrance_smart_lock:
                // The lock icon and the lock text both open the Bluetooth screen with the same
                // source label.
                TelmerexBluetoothActivity.start(activity, "Home:Launch Page 2");
                clickedMemberCard = true;
                break;
            case R.id.tv_entrance_service:
                // Does nothing when the order has no IRD entrance. Otherwise it opens the target
                // URL and records the biz code, confirmation number and hotel code.
                OrderItem.ServiceEntrance iotEntrance = item.getIrdEntrance();
                if (iotEntrance == null) {
                    break;
                }

                RouteUrlBuilder.openWebViewRoute(iotEntrance.getTargetUrl());
                HomePageTracker.trackIrdRedirectClick(
                        iotEntrance.getBizCode(),
                        item.getConfirmationNumber(),
                        item.getHotelCode()
                );
                clickedMemberCard = true;
                break;
            case R.id.tv_entrance_smart_control:
                OrderNavigator.openRoomControl(item);
                HomePageTracker.trackSmartControlClick(item.getHotelCode());
                break;
            case R.id.tv_entrance_internal:
                OrderItem.ServiceEntrance serviceEntrance = item.getServiceEntrance();
                if (serviceEntrance == null) {
                    break;
                }
                RouteUrlBuilder.openWebViewRoute(serviceEntrance.getTargetUrl());
                clickedMemberCard = true;
                break;
            case R.id.tv_user_name:
            case R.id.curly_bracets_airport:
                OrderNavigator.openHotelDetail(item);
                clickedMemberCard = true;
                break;
            case R.id.tv_entrance_activity:
                // Opens the activity list screen for the order's hotel and records the click.
                Intent intent = new Intent(activity, TaroHomeActivity.class);
                intent.putExtra("hotelCode", item.getHotelCode());
                intent.putExtra("taroComponentName", "activityList");
                this.startActivity(intent);
                ActivityAnalytics.trackHomepageActivityClick(item.getConfirmationNumber(), item.getHotelCode());
                break;
            case R.id.tv_entrance_pake:
                // Does nothing when the order has no parking entrance. The click is recorded
                // before the page opens.
                OrderItem.ServiceEntrance parkingEntrance = item.getParkingEntrance();
                if (parkingEntrance == null) {
                    break;
                }

                HomePageTracker.trackParkingClick();
                RouteUrlBuilder.openWebViewRoute(parkingEntrance.getTargetUrl());
                break;
            case R.id.tv_entrance_smart_lock:
                TelmerexBluetoothActivity.start(activity, "Home:Launch Page 2");
                clickedMemberCard = true;
                break;
            case R.id.btn_contact_property:
                // Dials the order's telephone number through ContactHelper.
                ContactHelper.dialPhone(activity, item.getTelephone());
                break;
            default:
                break;
        }
    }

    /**
     * The first call with true inflates the header, installs it as the refresh header and wires
     * the banner and listeners. Later calls only toggle the header's visibility, and a false
     * argument before creation does nothing.
     */
    private void setupKioskBanner(boolean show) {
        if (twoLevelHeader != null) {
            twoLevelHeader.setVisibility(show ? View.VISIBLE : View.GONE);
            return;
        }

        if (!show) {
            return;
        }

        twoLevelHeader = (TwoLevelHeader) getLayoutInflater().inflate(R.layout.layout_secondary_home_header, null);
        // From here on, pulling the refresh layout shows the kiosk banner header.
        refreshLayout.setRefreshHeader(twoLevelHeader);

        View title = twoLevelHeader.findViewById(R.id.btn_title_bar_hole);
        kioskBanner = twoLevelHeader.findViewById(R.id.banner_second_floor);
        BaseIndicator indicator = twoLevelHeader.findViewById(R.id.indicator);
        activity.setMarginTopWithStatusBar(kioskBanner, 10);

        KioskVpAdapter kioskAdapter = new KioskVpAdapter(kioskBanner);

        kioskBanner.setAdapter(kioskAdapter)
                .setIndicator(indicator, false);

        // Tapping a banner card opens its order. Taps on buttons inside a card go through
        // onKioskItemChildClick.
        kioskBanner.setOnBannerListener((data, position) -> onHotelItemClick((OrderItem) data, position));

        kioskAdapter.setOnItemChildClickListener((adapter, view, position) -> onKioskItemChildClick((KioskVpAdapter) adapter, view, position));
        int padding = DensityUtils.dp(20);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Moves the title hole so its bottom follows the header offset. For example, an
                // offset of 300 with a bottom of 120 gives a translation of 180.
                title.setTranslationY(offset - title.getBottom());
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Shadow padding is applied when the header leaves ReleaseToTwoLevel and cleared
                // when it leaves TwoLevelFinish.
                if (oldState == RefreshState.ReleaseToTwoLevel) {
                    mSlHomeTitleBg.setShadowPadding(padding, padding, 0, 0);
                } else if (oldState == RefreshState.TwoLevelFinish) {
                    mSlHomeTitleBg.setShadowPadding(0, 0, 0, 0);
                }
            }
        });
    }

    public final void onHotelItemClick(OrderItem o, int position) {
        String orderCode = o.getOrderNo();
        String cName = o.getOrderStatusCode();
        // Orders with status "START" are ignored.
        if ("START".equals(cName)) {
            return;
        }

        // Requests order detail and shows the loading dialog until the request completes.
        presenter.queryOrderDetail(orderCode, o.getConfirmationNumber());
        showLoadingDialog();

    }

    /**
     * Clears showingPromotion so that later onResume calls refresh the page again.
     */
    public final void onMemberCardDismiss() {
        showingPromotion = false;
        HomePageTracker.noOp();
    }

    @Override
    public void showMemberCard(MemberCardBean.MemberCardData data) {
        // The dialog and its dismiss listener are created once and reused.
        if (memberCardDialog == null) {
            memberCardDialog = new MemberCardDialog();
            memberCardDialog.setOnDismissListener(this::onMemberCardDismiss);
        }
        // getDialog() is null while the fragment dialog is not showing, so a repeat reply cannot
        // open a second copy. showNow adds it right away on the activity's fragment manager.
        if (memberCardDialog.getDialog() == null) {
            showingPromotion = true;
            Bundle bundle = new Bundle();
            bundle.putParcelable("member_data", data);
            memberCardDialog.setArguments(bundle);
            memberCardDialog.showNow(activity.getSupportFragmentManager(), MemberCardDialog.class.getSimpleName());
        }
    }

    @Override
    public void showOrderDetail(String orderNo, String confirmationNo, String type, String json) {
        // Only UPCOMING, INHOUSE and DETAIL navigate; other types are ignored.
        if ("UPCOMING".equalsIgnoreCase(type) ||
                "INHOUSE".equalsIgnoreCase(type)) {
            OrderNavigator.openFastCheckIn(activity, orderNo, confirmationNo, type, json);
            clickedMemberCard = true;
        } else if ("DETAIL".equalsIgnoreCase(type)) {
            OrderNavigator.openOrderDetail(activity, OrderDetailEvent.create(orderNo, confirmationNo, json));
            clickedMemberCard = true;
        }
    }

}
