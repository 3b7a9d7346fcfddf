/*
 * Runs a two-tab reservations screen with a filter dropdown. initData builds the tabs and a
 * two-page pager linked both ways, initViewsAfter restyles tab labels and reports analytics on
 * each selection, and handleIntent or initListener choose the starting tab from an "of" value.
 * toggleFilterPopup builds the dropdown on first use; a chosen menu code is stored in filterCode,
 * pushed to both list fragments, and used by trackScreen to form a screen name. arrowDown records
 * whether the popup is closed, so each toggle alternates between expandFilter and collapseFilter.
 */
package com.selvivan.business.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.ReservationTracker;
import app.core2.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.business.order.bean.MenusBean;
import com.selvivan.business.order.widget.DisableViewPager;
import com.selvivan.business.order.widget.OrderPageAdapter;
import com.selvivan.business.order.widget.OrderPopupAdapter;
import com.selvivan.business.reservation.search.SearchOrderActivity;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

import popup.FilterPopupWindow;

public class OrderPageFragment extends BaseMvpFragment {

    /**
     * Pages handed to OrderPageAdapter; index 0 is the upcoming list and index 1 the all-stays
     * list, matching the tab positions, and onHiddenChanged indexes it by the pager's current
     * item.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    DisableViewPager mViewPager;

    @BindView(R.id.rl_top_title)
    RelativeLayout mRlTopTitle;

    @BindView(R.id.iv_top_title_arrow)
    ImageView mIvTopTitleArrow;

    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;

    public OrderPageAdapter pagerAdapter;

    /**
     * True while the dropdown is closed; toggleFilterPopup reads it to choose expand or collapse,
     * and the two methods flip it.
     */
    public boolean arrowDown = true;

    //默认code为all
    public String filterCode = "all";

    public OrderListFragment upComingFragment;

    public OrderListAllStaysFragment allStaysFragment;

    public OrderPopupAdapter popupAdapter;

    public FilterPopupWindow filterPopup;
    public List<MenusBean.Menus> menus;
    /**
     * Both flags are reset to false on every tab selection and whenever this fragment is hidden.
     */
    public boolean upcomingViewTracked;
    public boolean allReservationsViewTracked;

    public void setUpcomingViewTracked(boolean upcomingViewTracked) {
        this.upcomingViewTracked = upcomingViewTracked;
    }

    public boolean isUpcomingViewTracked() {
        return upcomingViewTracked;
    }

    public void setAllReservationsViewTracked(boolean allReservationsViewTracked) {
        this.allReservationsViewTracked = allReservationsViewTracked;
    }

    public boolean isAllReservationsViewTracked() {
        return allReservationsViewTracked;
    }

    /**
     * Reads "of" (which tab) and "os" (which status). If the tab layout is not bound yet, both go
     * into the arguments so initListener and initData apply them later; otherwise the tab is
     * selected now. The status is forwarded whenever the all-stays fragment exists.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String of = intent.getStringExtra("of");
        String os = intent.getStringExtra("os");
        if (mTabLayout != null) {
            selectTabForFilter(of);
        } else {
            Bundle arg = new Bundle();
            arg.putString("of", of);
            arg.putString("os", os);
            setArguments(arg);
        }
        if (allStaysFragment != null) {
            allStaysFragment.selectStatus(os);
        }
    }

    @Override
    public void initListener() {
        Bundle arg = getArguments();
        if (arg != null) {
            String of = arg.getString("of");
            selectTabForFilter(of);
        }
    }

    /**
     * Only "all", in any letter case, picks the second tab; anything else, null included, picks
     * the first. For example "ALL" gives index 1 and "hotel" gives index 0. getTabAt returns null
     * when no tab exists at that index, so the select is skipped then.
     */
    private void selectTabForFilter(String of) {
        TabLayout.Tab tab = null;
        if ("all".equalsIgnoreCase(of)) {
            tab = mTabLayout.getTabAt(1);
        } else {
            tab = mTabLayout.getTabAt(0);
        }

        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void initViewsAfter() {
        // Each tab's custom view is cast to TextView, so the tab layouts used in initData must
        // have a TextView as their root.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                // Selected tabs show green, bold, 17sp; onTabUnselected reverts to grey, normal
                // weight, 14sp.
                textView.setTextColor(ContextCompat.getColor(activity, R.color.text_number_green));
                //选中改为加粗
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(17);

                //Tab切换的埋点
                upcomingViewTracked = false;
                allReservationsViewTracked = false;
                // Position 0 is the upcoming tab; the current filterCode is applied to the newly
                // shown list before the click is tracked.
                if (tab.getPosition() == 0) {
                    upComingFragment.setOrderType(filterCode);
                    ReservationTracker.trackUpcomingTabClick();
                } else {
                    //All Reservations tab
                    allStaysFragment.setOrderType(filterCode);
                    ReservationTracker.trackAllReservationsTabClick();
                }
                // Asks for the tab-specific name, e.g. filterCode "hotel" with tab 0 selected
                // gives "List_Rooms_Upcoming".
                trackScreen(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(ContextCompat.getColor(activity, R.color.text_deep_grey));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * true shows the tabs and allows swiping; false shows the title bar instead, forces the first
     * tab and turns swiping off, so the second page cannot be reached by swiping.
     */
    public void showTabs(boolean show) {
        if (show) {
            //切换到tab
            mRlTopTitle.setVisibility(View.INVISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setScroll(true);
        } else {
            //切换到筛选
            mRlTopTitle.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.INVISIBLE);
            mTabLayout.getTabAt(0).select();
            mViewPager.setScroll(false);
        }
    }

    @Override
    public void initData() {
        Bundle arg = getArguments();
        //添加tablayout
        TabLayout.Tab upcoming = mTabLayout.newTab().setCustomView(R.layout.view_order_tab_current);
        TabLayout.Tab allStays = mTabLayout.newTab().setCustomView(R.layout.view_order_tab_all);
        mTabLayout.addTab(upcoming);
        mTabLayout.addTab(allStays);

        //初始化framgment
        upComingFragment = new OrderListUpComingFragment();
        allStaysFragment = new OrderListAllStaysFragment();
        // A status passed earlier through handleIntent's arguments is applied before the fragment
        // is added to the pager.
        if (arg != null) {
            allStaysFragment.selectStatus(arg.getString("os"));
        }
        fragments.add(upComingFragment);
        fragments.add(allStaysFragment);

        pagerAdapter = new OrderPageAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Two listeners link both directions: swiping moves the tab indicator, and tapping a tab
        // moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // The title stays disabled and its arrow hidden until restoreTopTitle runs; a disabled
        // view does not deliver clicks, so the dropdown cannot be opened before then.
        mRlTopTitle.setEnabled(false);
        mIvTopTitleArrow.setVisibility(View.GONE);
    }

    @Override
    public IPresenter createPresenter() {
        // The screen uses no presenter.
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_order_page, null);
        activity.setFitPaddingTop(view);
        return view;
    }

    /**
     * Both ids reach this method through the binding class: search opens SearchOrderActivity and
     * logs the click, and the title toggles the dropdown.
     */
    @OnClick({R.id.rl_top_title, R.id.iv_search})
    public void changeTab(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startPage(SearchOrderActivity.class);
                //Find my Reservation按钮的点击埋点
                ReservationTracker.trackFindMyReservationClick();
                break;
            case R.id.rl_top_title:
                toggleFilterPopup();
                break;
        }
    }

    /**
     * 按筛选code和当前tab上报页面名
     */
    public final void trackScreen(boolean selected) {
        // Nothing is tracked while no filter code is set or before the tabs are bound.
        if (StringFormatUtils.isBlank(filterCode)) {
            return;
        }
        if (mTabLayout == null) {
            return;
        }
        // position is the inverse of the selected tab: tab 0 gives 1, which maps to the
        // "_Upcoming" names, and tab 1 gives 0, which maps to "_All".
        int position = 0;
        if (mTabLayout.getSelectedTabPosition() == 0) {
            position = 1;
        }
        String trackScreen = "";
        // selected=true gives the filter-level name without a tab suffix, used right after a
        // dropdown choice. A code other than these three leaves the name empty, and it is still
        // passed to trackEvent.
        switch (filterCode) {
            case "all":
                if (selected) {
                    trackScreen = "List_Allreservations";
                } else {
                    if (position == 0) {
                        trackScreen = "List_AllReservations_All";
                    } else {
                        trackScreen = "List_AllReservations_Upcoming";
                    }
                }
                break;
            case "hotel":
                if (selected) {
                    trackScreen = "List_Rooms";
                } else {
                    if (position == 0) {
                        trackScreen = "List_Rooms_All";
                    } else {
                        trackScreen = "List_Rooms_Upcoming";
                    }
                }
                break;
            case "voucher":
                if (selected) {
                    trackScreen = "List_Vouchers";
                } else {
                    if (position == 0) {
                        trackScreen = "List_Vouchers_All";
                    } else {
                        trackScreen = "List_Vouchers_Upcoming";
                    }
                }
                break;
        }
        AppHelper.getInstance().trackEvent(activity, trackScreen);
    }

    /**
     * Undoes the disabled title and hidden arrow set in initData; the null checks allow calling it
     * before binding or after unbinding.
     */
    public void restoreTopTitle() {
        if (mRlTopTitle != null && !mRlTopTitle.isEnabled()) {
            mRlTopTitle.setEnabled(true);
        }
        if (mIvTopTitleArrow != null && mIvTopTitleArrow.getVisibility() == View.GONE) {
            mIvTopTitleArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收起筛选
     */
    public final void collapseFilter() {
        // filterPopup must already exist; it is only created in toggleFilterPopup.
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        arrowDown = true;
        Animation rotateDown = AnimationUtils.loadAnimation(activity, R.anim.shuxiang_180_up);
        // fillAfter keeps the arrow at its final rotation instead of snapping back.
        rotateDown.setFillAfter(true);
        if (mIvTopTitleArrow != null) {
            mIvTopTitleArrow.startAnimation(rotateDown);
        }
    }

    /**
     * 展开筛选
     */
    public final void expandFilter() {
        // Unlike collapseFilter there are no null checks, so the popup, title and arrow must all
        // exist.
        filterPopup.show(mRlTopTitle);
        arrowDown = false;
        Animation rotateUp = AnimationUtils.loadAnimation(activity, R.anim.shuxiang_180_down);
        rotateUp.setFillAfter(true);
        mIvTopTitleArrow.startAnimation(rotateUp);
    }

    /**
     * 设置menu数据
     *
     * @param menus
     */
    public void setMenus(List<MenusBean.Menus> menus) {
        // Only the reference is stored; it is read when the dropdown is first built and each time
        // it is reopened.
        this.menus = menus;
    }

    @Override
    public void onDestroy() {
        //防止内存泄露
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        upComingFragment = null;
        allStaysFragment = null;

        // The popup is dismissed and released only if it is showing at this point.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            filterPopup = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tracked flags are cleared on hide so the next showing can be tracked afresh.
        if (hidden) {
            upcomingViewTracked = false;
            allReservationsViewTracked = false;
        }
        // Only the current page gets the visibility hint; every page then receives the hidden
        // change.
        fragments.get(mViewPager.getCurrentItem()).setUserVisibleHint(!hidden);
        for (Fragment fragment : fragments) {
            fragment.onHiddenChanged(hidden);
        }
    }

    /**
     * 切换筛选弹框
     */
    public final void toggleFilterPopup() {
        // The first call builds the dropdown: each menu is marked selected only if its code
        // matches filterCode ignoring case, so one code "hotel" with filterCode "HOTEL" comes out
        // selected.
        if (filterPopup == null) {
            View view = View.inflate(getActivity(), R.layout.view_popup_order, null);
            RecyclerView recyclerView = view.findViewById(R.id.rv_menu);
            if (!CollectionUtils.isEmpty(menus)) {
                for (MenusBean.Menus menu : menus) {
                    String code = menu.getCode();
                    if (!StringFormatUtils.isBlank(code) && !StringFormatUtils.isBlank(filterCode) && code.equalsIgnoreCase(filterCode)) {
                        menu.setSelected(true);
                    } else {
                        menu.setSelected(false);
                    }
                }
            }
            popupAdapter = new OrderPopupAdapter(menus);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setAdapter(popupAdapter);
            recyclerView.setLayoutManager(layoutManager);
            popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //未选中状态
                    List<MenusBean.Menus> data = popupAdapter.getData();
                    // All items are cleared before the tapped one is marked, so at most one entry
                    // stays selected.
                    if (!CollectionUtils.isEmpty(data)) {
                        for (MenusBean.Menus menuItem : data) {
                            menuItem.setSelected(false);
                        }
                    }

                    MenusBean.Menus menu = popupAdapter.getItem(position);
                    if (menu != null) {
                        // filterCode is updated first so trackScreen and the dropdown tracking
                        // below use the new code.
                        filterCode = menu.getCode();
                        menu.setSelected(true);
                        if (!StringFormatUtils.isBlank(menu.getName())) {
                            mTvTopTitle.setText(menu.getName());
                        }

                        if (upComingFragment != null && allStaysFragment != null && mTabLayout != null) {
                            upComingFragment.setOrderType(menu.getCode());
                            allStaysFragment.setOrderType(menu.getCode());

                            // On the upcoming tab the list is reloaded directly; from the other
                            // tab it switches to tab 0, whose selection listener applies the code
                            // and tracks the tab.
                            if (mTabLayout.getSelectedTabPosition() == 0) {
                                upComingFragment.reload();
                                upComingFragment.setOrderType(menu.getCode());
                            } else {
                                TabLayout.Tab tab = mTabLayout.getTabAt(0);
                                if (tab != null) {
                                    tab.select();
                                }
                            }
                        }
                        trackScreen(true);
                        //Pending筛选点击之后的选项的埋点
                        ReservationTracker.trackReservationDropdownClick(filterCode);

                    }
                    // Closes the dropdown after a choice, which also rotates the arrow back.
                    if (filterPopup != null && filterPopup.isShowing()) {
                        collapseFilter();
                    }
                }
            });

            ViewGroup group = (ViewGroup) getView();
            // The popup gets the fragment's root view, its content, and the title bar's bottom
            // edge as a vertical offset.
            filterPopup = new FilterPopupWindow(group, view, mRlTopTitle.getBottom());

            // Any dismissal runs collapseFilter, so the arrow and arrowDown stay in step with the
            // popup.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    collapseFilter();
                }
            });
        } else if (popupAdapter != null && !CollectionUtils.isEmpty(menus)) {
            //保持选中状态
            for (int i = 0; i < menus.size(); i++) {
                MenusBean.Menus menu = menus.get(i);
                List<MenusBean.Menus> data = popupAdapter.getData();
                if (!CollectionUtils.isEmpty(data)) {
                    if (i < data.size()) {
                        menu.setSelected(data.get(i).getSelected());
                    }
                }
            }
            popupAdapter.setNewData(menus);
        }

        // arrowDown true means closed, so the popup opens; otherwise it closes.
        if (arrowDown) {
            expandFilter();
        } else {
            collapseFilter();
        }
    }

}
