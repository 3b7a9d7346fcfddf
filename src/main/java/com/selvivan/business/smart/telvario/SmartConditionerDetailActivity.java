/*
 * Shows an air conditioner's areas as tabs, with one ConditionerDetailFragment page per area.
 * start passes the query values and an optional preloaded result as extras. initData reads them
 * and either builds the tabs from that result at once or asks the presenter to fetch it; in the
 * second case, showDeviceStatus delivers the data and builds the tabs. setupTabs rebuilds the page
 * list, the pager adapter and the tab titles together from areaDeviceDetails. Most operation
 * callbacks of the view interface are left empty here.
 */
package com.selvivan.business.smart.telvario;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.adapter.ConditionerDetailFragmentPagerAdapter;
import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.flycotablayout.SlidingTabLayout;
import app.core2.AppHelper;
import app.analytics.RoomControlAnalytics;
import app.telvario.presenter.SmartDeviceDetailPresenter;
import smartdevice.SmartDeviceDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartConditionerDetailActivity extends BaseMvpActivity implements SmartDeviceDetailView {
    @BindView(R.id.title_bar)
    BGATitleBar mTitleBar;
    @BindView(R.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tl)
    SlidingTabLayout mSlidingTabLayout;
    public String orderNo;
    public String hotelCode;
    public String roomNo;
    public List<DeviceDetailResult.DataBean.AreaDeviceDetailsBean> areaDeviceDetails; // 分区状态
    public List<ConditionerDetailFragment> fragments = new ArrayList<>();
    public List<String> areaNames = new ArrayList<>();
    public SmartDeviceDetailPresenter presenter;
    /**
     * The DataBean extra is read back with getSerializableExtra in initData. branchId, roomId and
     * deviceType are used only when that extra is absent.
     */
    public static void start(Context context, String hotelCode, String orderNo, String branchId, String roomId, String roomNo, String deviceType, DeviceDetailResult.DataBean dataBean) {
        Intent intent = new Intent(context, SmartConditionerDetailActivity.class);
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
    public void showDeviceStatus(DeviceDetailResult.DataBean data) {
        // Replaces the stored areas with the fetched ones and rebuilds every tab.
        areaDeviceDetails = data.getAreaDeviceDetails();
        setupTabs();
    }

    @Override
    public IPresenter createPresenter() {
        return presenter = new SmartDeviceDetailPresenter(this);
    }

    public final void setupTabs() {
        // Null areas leave the pager as it is; an empty list gives an adapter with no pages and no
        // tab titles.
        if (areaDeviceDetails == null){
            return;
        }
        // Cleared first, so repeated calls do not add old pages to the new adapter.
        fragments.clear();
        for (int i = 0; i < areaDeviceDetails.size(); i++) {
            ConditionerDetailFragment tmp = ConditionerDetailFragment
                    .newInstance(orderNo, areaDeviceDetails.get(i), hotelCode, roomNo);
            fragments.add(tmp);
        }

        // A new adapter is set on each call, built from the support fragment manager and the
        // rebuilt list.
        ConditionerDetailFragmentPagerAdapter adapter = new ConditionerDetailFragmentPagerAdapter(this.getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        areaNames.clear();
        // Titles come from each non-null area's name, in list order, and are passed to the tab
        // layout together with the pager.
        for (int i = 0; i < areaDeviceDetails.size(); i++) {
            DeviceDetailResult.DataBean.AreaDeviceDetailsBean areaDeviceDetailsBean = areaDeviceDetails.get(i);
            if (areaDeviceDetailsBean != null) {
                areaNames.add(areaDeviceDetailsBean.getDeviceAreaName());
            }
        }
        mSlidingTabLayout.setViewPager(mViewPager, areaNames.toArray(new String[0]));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        hotelCode = intent.getStringExtra("hotelCode");
        String branchId = intent.getStringExtra("branchId");
        String roomId = intent.getStringExtra("roomId");
        roomNo = intent.getStringExtra("roomNo");
        String deviceType = intent.getStringExtra("deviceType");
        DeviceDetailResult.DataBean data = (DeviceDetailResult.DataBean) intent.getSerializableExtra("dataBean");
        // With no preloaded data, the presenter is asked to fetch it and the tabs appear later in
        // showDeviceStatus; with data, the tabs are built right away. The page view is tracked in
        // both cases.
        if (data == null) {
            presenter.fetchDeviceDetail(orderNo, branchId, roomId, deviceType);
        } else {
            this.areaDeviceDetails = data.getAreaDeviceDetails();
            setupTabs();
        }
        RoomControlAnalytics.trackAirConPage(hotelCode, roomNo);
    }

    /**
     * Left empty, like the other operation callbacks below; this activity acts only on device
     * status.
     */
    @Override
    public void confirmOperation(HashMap<String, Object> operateRequest, OperationDeviceResult.DataBean data) {
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // The title bar's left button behaves like the system back button.
                super.onClickLeftCtv();
                SmartConditionerDetailActivity.this.onBackPressed();
            }
        });
        // Refresh and load-more are both turned off, so the refresh layout never starts a reload.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        AppHelper.getInstance().trackEvent(this,"smart_air");
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void showOperationResult(HashMap<String, Object> operateRequest, OperationDeviceResult.DataBean data) {
    }

    @Override
    public void showDeviceDetail(DeviceDetailResult.DataBean data) {
    }

    @Override
    public void startOperation(HashMap<String, Object> operateRequest, OperationDeviceResult.DataBean data) {
    }

    @Override
    public void showOperationCheck(HashMap<String, Object> operateRequest, OperationDeviceResult.DataBean data) {
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The content layout is set during toolbar initialisation, after the base class's own
        // setup.
        setContentView(R.layout.activity_smart_conditioner_detail);
    }
}
