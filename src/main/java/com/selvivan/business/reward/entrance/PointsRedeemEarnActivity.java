/*
 * Hosts a two-page points screen, with redeem at index 0 and earn at index 1, and keeps the tab
 * strip and the pager in step both ways. initToolbar sets the layout, initView builds the tabs and
 * pages, and initEvent wires the back button, the collapsing-header fade and tab selection. On
 * each resume the login state decides whether the balance is masked behind a sign-in button or
 * fetched through the presenter, which answers through showPoints. The field currentTab is written
 * by tab selection and picks which page view is tracked, both on selection and on resume.
 */
package com.selvivan.business.reward.entrance;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.reward.entrance.fragment.PointsEarnFragment;
import com.selvivan.business.reward.entrance.fragment.PointsRedeemFragment;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.observablescrollview.ColorUtils;

import app.account.home.AccountHomePresenter;
import app.account.home.AccountHomeView;

import app.core.AccountManager;

import app.core2.AppHelper;

import java.util.ArrayList;

import util.ActivityUtils;

import app.analytics.GcPointTracker;

@Route(path = "/business/Redeem")
public class PointsRedeemEarnActivity extends BaseMvpActivity implements AccountHomeView {

    @BindView(R.id.iv_points_toolbar)
    BGATitleBar mTitleBar;
    @BindView(R.id.tab_points)
    TabLayout mTabPoints;
    @BindView(R.id.vp_points)
    ViewPager mVpPoints;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_point_available)
    TextView tvPointAvailable;
    @BindView(R.id.tv_point_expire)
    TextView tvPointExpire;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;

    /**
     * Set only in createPresenter; onResume calls it whenever the user is logged in.
     */
    public AccountHomePresenter presenter;
    /**
     * Index of the selected tab, 0 for redeem and 1 for earn as added in initView; it starts at 0,
     * so before any selection the redemption view is tracked.
     */
    public int currentTab;

    @Override
    public IPresenter createPresenter() {
        presenter = new AccountHomePresenter(this);
        return presenter;
    }

    /**
     * Fades the title bar colors in as the app bar scrolls and swaps the back icon.
     */
    public final void onAppBarOffsetChanged(int startColor, int toolbarTextColor, boolean[] isWhiteText, AppBarLayout appBarLayout, int verticalOffset) {
        if (mTitleBar == null) {
            return;
        }

        // verticalOffset is zero when the app bar is fully expanded and grows negative as it
        // collapses, so its absolute value is the distance scrolled.
        int offset = Math.abs(verticalOffset);
        int titleH = mTitleBar.getMeasuredHeight();

        // Fade progress runs from 0 to 1 over one title bar height: with a 45-pixel bar, an offset
        // of 18 gives 0.4 and an offset of 90 gives 2, which is clamped to 1.
        final float progress = Math.min(1f, (float) offset / titleH);

        int headColor = ColorUtils.getColorWithAlpha(progress, startColor);
        mTitleBar.setBackgroundColor(headColor);

        int textColor = ColorUtils.getColorWithAlpha(progress, toolbarTextColor);
        mTitleBar.setTitleColor(textColor);

        // isWhiteText[0] records which icon state is applied, so the icon and divider are reset
        // only when the offset crosses the title height, not on every scroll step.
        if (offset > titleH) {
            if (!isWhiteText[0]) {
                return;
            }
            isWhiteText[0] = false;
            mTitleBar.setLeftIcon(R.drawable.l_image_back);
            mTitleBar.setLineShow(true);
        } else {
            if (isWhiteText[0]) {
                return;
            }
            isWhiteText[0] = true;
            mTitleBar.setLeftIcon(R.drawable.image_back);
            // On this transition the title colour is set once to startColor, replacing the faded
            // colour set above.
            mTitleBar.setTitleColor(startColor);
            mTitleBar.setLineShow(false);
        }
    }

    /**
     * Change tab title typeface dynamically (bold/normal)
     */
    public final void setTabTypeface(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null) {
            return;
        }

        // The custom views set in initView must have a TextView at their root, or this cast throws
        // ClassCastException.
        TextView tabTextView = (TextView) tab.getCustomView();
        if (tabTextView == null) {
            return;
        }

        int typeface = isSelected ? Typeface.BOLD : Typeface.NORMAL;
        tabTextView.setTypeface(Typeface.defaultFromStyle(typeface));
    }

    /**
     * Tracks the view of the page of the selected tab
     */
    public final void updateStatusBarForTab() {
        // Index 0 is the redeem tab; any other index is tracked as the earning view.
        if (currentTab == 0) {
            GcPointTracker.trackGcPointRedemptionView();
        } else {
            GcPointTracker.trackGcPointEarningView();
        }
    }

    @Override
    public void showPoints(AccountBean.Points pointsObj) {
        // A null result leaves the screen as onResume left it.
        if (pointsObj != null) {
            // Hide login button when user has logged in
            btnLogin.setVisibility(View.GONE);

            // Set number of points and expiry message
            tvPointAvailable.setText(pointsObj.getTotal());
            // A blank expiry message hides its line rather than showing empty text.
            if (!StringUtils.isBlank(pointsObj.getText())) {
                tvPointExpire.setVisibility(View.VISIBLE);
                tvPointExpire.setText(pointsObj.getText());
            } else {
                tvPointExpire.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();

        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });

        int toolbarStartColor = ContextCompat.getColor(this, R.color.c_ff000000);
        int toolbarTextColor = ContextCompat.getColor(this, R.color.c_ffffffff);

        // One-element array so the lambda can update the flag across callbacks; starting at false
        // makes the first offset at or below the title height apply the expanded-state icon.
        boolean[] isWhiteText = {false};
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
                onAppBarOffsetChanged(toolbarStartColor, toolbarTextColor, isWhiteText, appBarLayout, verticalOffset));

        // This listener tracks selection and sets typefaces; a second listener added in initView
        // moves the pager, and both fire on the same selection.
        mTabPoints.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Check null tab
                if (tab == null) {
                    return;
                }

                // Tab position equals the pager page index, since tabs and fragments are added in
                // the same order.
                currentTab = tab.getPosition();
                updateStatusBarForTab();
                setTabTypeface(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTypeface(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initView() {
        setFitHeightWithStatusBar(mTitleBar, 45);

        // Setup tab
        TabLayout.Tab tabRedeem = mTabPoints.newTab().setCustomView(R.layout.tab_points_redeem);
        TabLayout.Tab tabEarn = mTabPoints.newTab().setCustomView(R.layout.tab_points_earn);
        // Add order fixes the positions, redeem 0 and earn 1, and must match the fragment order
        // below.
        mTabPoints.addTab(tabRedeem);
        mTabPoints.addTab(tabEarn);

        // Setup pager with fragments
        PointsRedeemFragment fragmentRedeem = new PointsRedeemFragment();
        PointsEarnFragment fragmentEarn = new PointsEarnFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(fragmentRedeem);
        fragments.add(fragmentEarn);
        mVpPoints.setAdapter(new PointsPagerAdapter(getSupportFragmentManager(), fragments));
        // The pager selects the tab on swipe and the tab listener below moves the pager on tap,
        // linking them both ways.
        mVpPoints.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabPoints));
        mTabPoints.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVpPoints));
    }

    @OnClick({R.id.btn_login})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            AppHelper.getInstance().trackEvent(this, "Redeem_Signin");
            startPage(LoginActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update view visibility and request points when user has logged in
        if (!AccountManager.getInstance().getUserEnv().isLogin()) {
            btnLogin.setVisibility(View.VISIBLE);
            // The balance is masked and the expiry line hidden while logged out.
            tvPointAvailable.setText("*****");
            tvPointExpire.setVisibility(View.GONE);
        } else {
            btnLogin.setVisibility(View.GONE);
            presenter.requestPoints(false);
        }

        ActivityUtils.onPageResumed();
        // Re-tracks the page view of the current tab each time the screen returns.
        updateStatusBarForTab();
    }

    @Override
    public void initToolbar() {
        // initToolbar also sets the content view for the whole screen, after requesting a light
        // status bar.
        setLightStatusBar();
        setContentView(R.layout.activity_points_redeem_earn);
    }
}
