/*
 * Shows the user's room upgrade awards in a pull-to-refresh list and links each award onward. A
 * refresh calls presenter.loadOrders("RoomUpgrade"). The presenter, built in createPresenter with
 * this activity as its AlriVexView, answers through showRoomAwards, which replaces the rows, and
 * finishedRequest, which ends the spinner. Tapping a row opens OrderDetailActivity with its data
 * posted as an event, and the book button routes to hotel detail through ARouter. The changeTab
 * view opens the React Native redeem chart.
 */
package com.selvivan.business.reward.upgraderoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.orderdetial.OrderDetailEvent;
import com.selvivan.business.reward.alrivex.RoomAwardItem;
import com.selvivan.business.reward.redeemchart.RnRedeemChartActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core2.AppHelper;
import app.alrivex.AlriVexPresenterImpl;
import app.alrivex.AlriVexView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.tracking.AnalyticsTracker;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/business/UpgradeAwards")
public class UpgradeRoomList extends BaseMvpActivity implements AlriVexView, AdapterView.OnItemClickListener, RoomUpgradeAdapter.OnSelectClickListener {

    public RoomUpgradeAdapter adapter = null;
    public AlriVexPresenterImpl presenter = null;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.titlebar)
    BGATitleBar mTitleBar;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.listViewUpgrade)
    ListView mListViewUpgrade;


    @Override
    public void initToolbar() {
        // Sets the layout whose ids the @BindView fields and the changeTab click are bound from.
        setContentView(R.layout.activity_upgrade_room_list);
    }

    @Override
    public void initView() {
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                UpgradeRoomList.this.onBackPressed();
            }
        });

        adapter = new RoomUpgradeAdapter(this);
        mListViewUpgrade.setAdapter(adapter);
        mListViewUpgrade.setOnItemClickListener(this);
        // Book-button taps arrive here through onSelect, separately from whole-row taps, which
        // reach onItemClick.
        adapter.setOnSelectClickListener(this);
    }


    @Override
    public void initData() {
        super.initData();
        AnalyticsTracker.trackScreenEvent("GC:Room Upgrade Awards Page", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance().trackEvent(getContext(), "Redeem_Upgrade");
        // The listener reads presenter only when a refresh fires, so createPresenter must have
        // assigned it by then.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadOrders("RoomUpgrade");
            }
        });
        // Only pull-down refresh is used, and each refresh reloads the whole list.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // Triggers a refresh as soon as the screen opens, so the first load goes through the same
        // onRefresh path.
        mSmartRefreshLayout.autoRefresh();
    }

    public final void openOrderDetail(RoomAwardItem orderInfo) {
        if (orderInfo == null) return;

        // Builds {"param": {...}} with the order id, confirmation number, configured default
        // currency and requireDetail "1", serialized with null values kept.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("orderId", orderInfo.getOrderId());
        objectMap.put("confirmationNo", orderInfo.getConfirmationNo());
        objectMap.put("currency", ConfigManager.getInstance().getString("default_currency"));
        objectMap.put("requireDetail", "1");
        map.put("param", objectMap);
        // Posted as a sticky event before the activity starts, so OrderDetailActivity can still
        // pick it up once it subscribes.
        EventBusUtils.postSticky(new OrderDetailEvent(JsonUtils.toJsonWithNulls(map), null));
        Intent intent = new Intent(this, OrderDetailActivity.class);
        startActivity(intent);
    }

    public final void openRedeemChart() {
        Intent intent = new Intent();
        intent.setClass(this, RnRedeemChartActivity.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("redeemType", "RoomUpgrade");
        // RnRedeemChartActivity reads this JSON string back from the "param" extra and passes it
        // to the React Native module.
        intent.putExtra("param", com.selvivan.framework.util.JsonUtils.toJsonWithNulls(map));
        startActivity(intent);
    }

    @Override
    public void prepareRequest(boolean pullDownRefresh) {

    }

    @Override
    public void finishedRequest() {
        // unbind sets mSmartRefreshLayout to null, and the presenter may still call back after
        // that.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showRoomAwards(List<RoomAwardItem> awards) {

        // Results replace what the adapter held before; a null or empty batch leaves the list
        // empty.
        adapter.clear();
        if (awards != null && !awards.isEmpty()) {
            adapter.addData(awards);
        }
        // The empty view depends on the adapter's total, which now holds only this batch. An empty
        // result shows it.
        if (adapter.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public IPresenter createPresenter() {
        presenter = new AlriVexPresenterImpl(this);
        return presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes straight into the adapter's data list.
        RoomAwardItem bookingData = adapter.getData().get(position);
        openOrderDetail(bookingData);
    }


    @OnClick({R.id.changeTab})
    public void changeTab(View view) {
        switch (view.getId()) {
            case R.id.changeTab: {
                openRedeemChart();
            }
            break;
        }
    }

    @Override
    public void onSelect(int position) {
        // Only a null entry is skipped, because the position comes from the row holder of a
        // displayed row.
        RoomAwardItem roomAwardItem = adapter.getData().get(position);
        if (roomAwardItem != null) {

            AppHelper.getInstance().trackEvent(getContext(), "Redeem_Upgrade_Select");
            // Every award field is passed as a string extra, and redeemType is fixed to
            // "RoomUpgrade" as in the refresh and redeem chart calls.
            ARouter.getInstance().build("/business/HotelDetail")
                    .withString("hotelCode", roomAwardItem.getHotelCode())
                    .withString("checkInDate", roomAwardItem.getCheckInDate())
                    .withString("checkOutDate", roomAwardItem.getCheckOutDate())
                    .withString("roomNum", roomAwardItem.getRoomNum())
                    .withString("adultNum", roomAwardItem.getAdultNum())
                    .withString("childNum", roomAwardItem.getChildNum())
                    .withString("specialCode", roomAwardItem.getSpecialCode())
                    .withString("specialCodeType", roomAwardItem.getSpecialCodeType())
                    .withString("confirmationNo", roomAwardItem.getConfirmationNo())
                    .withString("orderId", roomAwardItem.getOrderId())
                    .withString("redeemType", "RoomUpgrade")
                    .navigation();
        }
    }
}
