/*
 * Shows the curtain devices of one room as swipeable tabs, with one page per area. The activity is
 * launched through start, which packs the room and order identifiers and an optional device-detail
 * bean into the intent. initData reads them back and either builds the pages from that bean
 * directly or asks the presenter to fetch the details, which come back through showDeviceStatus.
 * Both paths end in setupViewPager, which turns areaDeviceDetails into fragments and tab titles,
 * while prepareRequest and finishedRequest open and close the loading dialog around a request.
 */
package com.selvivan.business.smart.telvario;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.adapter.CurtainDetailFragmentPagerAdapter;
import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.flycotablayout.SlidingTabLayout;

import app.core2.AppHelper;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.telvario.presenter.SmartDeviceDetailPresenter;
import app.analytics.RoomControlAnalytics;
import smartdevice.SmartDeviceDetailView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartCurtainDetailActivity extends BaseMvpActivity implements SmartDeviceDetailView {

    @BindView(R.id.title_bar_view)
    BGATitleBar mTitleBar;

    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Area list behind the pages; initData or showDeviceStatus replace it as a whole, and
     * setupViewPager reads it and does nothing while it is null.
     */
    public List<DeviceDetailResult.DataBean.AreaDeviceDetailsBean> areaDeviceDetails;

    /**
     * Kept as fields and cleared on each rebuild, so repeated calls to setupViewPager replace the
     * pages instead of appending to them.
     */
    public List<CurtainDetailFragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();

    public String hotelCode, orderNo, roomNo;
    public SmartDeviceDetailPresenter presenter;

    /**
     * Rebuilds the pager from areaDeviceDetails. Null entries are skipped in both loops, so
     * fragments and titles stay index-aligned: for [A, null, B] it makes two pages titled A and B,
     * and B sits at index 1 in both lists.
     */
    private void setupViewPager() {
        if (areaDeviceDetails == null) return;
        fragments.clear();

        // 创建Fragment列表
        for (int i = 0; i < areaDeviceDetails.size(); i++) {
            if (areaDeviceDetails.get(i) == null) continue;
            // Each page gets the same order, hotel and room values plus its own area bean.
            CurtainDetailFragment fragment = CurtainDetailFragment.newInstance(orderNo, hotelCode, roomNo, areaDeviceDetails.get(i));
            fragments.add(fragment);
        }

        CurtainDetailFragmentPagerAdapter adapter =
                new CurtainDetailFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

        // 准备Tab标题
        tabTitles.clear();
        for (int i = 0; i < areaDeviceDetails.size(); i++) {
            DeviceDetailResult.DataBean.AreaDeviceDetailsBean bean = areaDeviceDetails.get(i);
            if (bean != null)
                tabTitles.add(bean.getDeviceAreaName());
        }

        // 设置Tab
        mSlidingTabLayout.setViewPager(mViewPager, tabTitles.toArray(new String[0]));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        // Sets the layout that holds the four views bound by id.
        setContentView(R.layout.activity_smart_curtain_detail);
    }

    @Override
    public void initData() {
        hotelCode = getIntent().getStringExtra("hotelCode");
        orderNo = getIntent().getStringExtra("orderNo");
        String branCode = getIntent().getStringExtra("branchId");
        String roomId = getIntent().getStringExtra("roomId");
        roomNo = getIntent().getStringExtra("roomNo");
        String deviceType = getIntent().getStringExtra("deviceType");
        // Optional; start may pass null here, which selects the fetch branch below.
        DeviceDetailResult.DataBean dataBean = (DeviceDetailResult.DataBean) getIntent().getSerializableExtra("dataBean");

        // Without passed-in data the details are loaded through the presenter
        if (dataBean == null) {
            // presenter is assigned in createPresenter, so this call depends on that having run
            // before initData; the result arrives later in showDeviceStatus.
            presenter.fetchDeviceDetail(orderNo, branCode, roomId, deviceType);
        } else {
            areaDeviceDetails = dataBean.getAreaDeviceDetails();
            setupViewPager();
        }

        RoomControlAnalytics.trackCurtainsPage(hotelCode, roomNo);
    }

    /**
     * The extra keys here must match the ones initData reads; dataBean is stored as a Serializable
     * and read back with getSerializableExtra.
     */
    public static void start(Context context, String hotelCode, String orderNo, String branchId, String roomId, String roomNo, String deviceType, DeviceDetailResult.DataBean dataBean) {
        Intent intent = new Intent(context, SmartCurtainDetailActivity.class);
        intent.putExtra("hotelCode", hotelCode);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("branchId", branchId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomNo", roomNo);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("dataBean", dataBean);
        context.startActivity(intent);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        mTitleBar.setListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                // The title bar's back arrow acts like the system back button.
                SmartCurtainDetailActivity.this.onBackPressed();
            }
        });

        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        AppHelper.getInstance().trackEvent(this, "smart_curtain");
    }

    @Override
    public void startOperation(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean resultBean) {

    }

    @Override
    public void confirmOperation(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean resultBean) {

    }

    @Override
    public void showOperationCheck(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean resultBean) {

    }

    @Override
    public void showOperationResult(HashMap<String, Object> paramMap, OperationDeviceResult.DataBean resultBean) {

    }

    /**
     * Presenter callback for the fetched details; it replaces the area list and rebuilds pages and
     * tabs.
     */
    @Override
    public void showDeviceStatus(DeviceDetailResult.DataBean dataBean) {
        areaDeviceDetails = dataBean.getAreaDeviceDetails();
        setupViewPager();
    }

    @Override
    public void showDeviceDetail(DeviceDetailResult.DataBean dataBean) {

    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // The dialog opens only when asked for, while finishedRequest dismisses it in every case.
        if (showLoading) showLoadingDialog();
    }

    @Override
    public IPresenter createPresenter() {
        // Stores the instance in the field as well as returning it, so initData calls this same
        // presenter.
        return presenter = new SmartDeviceDetailPresenter(this);
    }
}
