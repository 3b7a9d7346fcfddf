/*
 * Shows the room awards of type "AlriVex" in a pull-to-refresh list, and lets the user open an
 * award's order detail or ask for an extended stay. On create, an automatic refresh asks the
 * presenter for the awards, and the results come back through showRoomAwards and finishLoading.
 * Tapping a row posts a sticky order-detail request and opens the detail screen. The adapter's
 * select control goes to onSelect instead: it stores the item's reservation as JSON in
 * reservationJson and hands the item to the presenter. startBooking later pairs that stored JSON
 * with the booking info it receives, so the booking reflects the last selected item.
 */
package com.selvivan.business.reward.alrivex;

import com.selvivan.R;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.business.booking.BookingActivity;
import com.selvivan.business.booking.BookingEvent;
import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.orderdetial.OrderDetailEvent;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.view.BGATitleBar;

import app.core2.AppHelper;
import app.main.business.reward.extend.ExtendStayPresenter;
import app.main.business.reward.extend.ExtendStayView;
import com.selvivan.business.reward.upgraderoom.RoomUpgradeAdapter;
import app.tracking.AnalyticsTracker;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

@Route(path = "/business/AlriVex")
public class AlriVexList extends BaseMvpActivity implements ExtendStayView, AdapterView.OnItemClickListener, RoomUpgradeAdapter.OnSelectClickListener {
    /**
     * Created in initView and null before it, so every callback that reads it assumes initView has
     * already run.
     */
    public RoomUpgradeAdapter adapter = null;
    @BindView(R.id.mListViewExtend)
    public ListView mListViewExtend;
    @BindView(R.id.mSmartRefreshLayout)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mTitleBar)
    public BGATitleBar mTitleBar;
    /**
     * Set by createPresenter. The anonymous refresh listener reaches it through presenterOf.
     */
    public ExtendStayPresenter presenter = null;
    /**
     * JSON of the item last chosen through onSelect, and null until then; startBooking sends it
     * unchanged.
     */
    public String reservationJson;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;

    @Override
    public void showRoomAwards(List<RoomAwardItem> list) {
        // Each result replaces the rows already shown, and a null or empty result clears them; the
        // empty label depends on the adapter's total contents, not on this batch.
        adapter.clear();
        if (list != null && !list.isEmpty()) {
            adapter.addData(list);
        }
        if (adapter.isEmpty()) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            tvEmpty.setVisibility(0);
        } else {
            tvEmpty.setVisibility(8);
        }
    }

    @Override
    public void sendPageView() {
        super.sendPageView();
        // Runs after the base page view and tags this screen under its own name.
        AnalyticsTracker.trackScreenEvent("GC:Room Awards Extend Selection Page", null);
    }

    @Override
    public void finishLoading() {
        SmartRefreshLayout smartRefreshLayout = this.mSmartRefreshLayout;
        // The binding's unbind sets this field to null, so a result that arrives afterwards skips
        // the refresh and only hides the loading view.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        hideLoadingView();
    }

    @Override
    public void onSelect(int position) {
        // position indexes adapter.getData(), the same list that showRoomAwards fills. The flat
        // query map itself, without the "reservationQuery" wrapper, is what gets serialised, for
        // example {"orderId":…,"roomCode":…,"currency":…}.
        RoomAwardItem roomAwardItem = (RoomAwardItem) adapter.getData().get(position);
        HashMap requestMap = new HashMap();
        HashMap queryMap = new HashMap();
        queryMap.put("orderId", roomAwardItem.getOrderId());
        queryMap.put("roomCode", roomAwardItem.getRoomCode());
        queryMap.put("roomTypeCode", roomAwardItem.getRoomTypeCode());
        queryMap.put("roomNum", roomAwardItem.getRoomNum());
        queryMap.put("checkInDate", roomAwardItem.getCheckInDate());
        queryMap.put("checkOutDate", roomAwardItem.getCheckOutDate());
        queryMap.put("adultNum", roomAwardItem.getAdultNum());
        queryMap.put("childNum", roomAwardItem.getChildNum());
        // The currency comes from preferences, not from the item, so it follows the app's current
        // default.
        queryMap.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        queryMap.put("hotelCode", roomAwardItem.getHotelCode());
        requestMap.put("reservationQuery", queryMap);
        // Stored before the presenter call, so that startBooking can send it whenever that
        // callback arrives.
        this.reservationJson = JsonUtils.toJson(queryMap);
        if (roomAwardItem != null) {
            AppHelper eventTracker = AppHelper.getInstance();
            getContext();
            eventTracker.trackEvent(this, "Redeem_Extend_Select");
            // The presenter receives the item already tagged "AlriVex".
            roomAwardItem.setRedeemType("AlriVex");
            presenter.queryExtendReservation(roomAwardItem);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Only turns the loading view on; finishLoading is what hides it.
        if (show) {
            showLoadingView();
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_alrivex_list);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initView() {
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                AlriVexList.this.onBackPressed();
            }
        });
        this.adapter = new RoomUpgradeAdapter(this);
        mListViewExtend.setAdapter(this.adapter);
        mListViewExtend.setOnItemClickListener(this);
        adapter.setOnSelectClickListener(this);
    }

    @Override
    public IPresenter createPresenter() {
        // Assigns the field and returns it in one step, so this field and the returned presenter
        // are the same instance.
        return presenter = new ExtendStayPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // mSmartRefreshLayout must already be bound when super.onCreate returns, because it is
        // used right after.
        super.onCreate(bundle);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every refresh, including the first one, reloads the "AlriVex" awards through
                // the presenter.
                AlriVexList.presenterOf(AlriVexList.this).queryRoomAwards("AlriVex");
            }
        });
        // Pull-down refresh only; the list is never paged.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(@Nullable AdapterView<?> adapterView, @Nullable View view, int position, long id) {
        // A plain row tap opens the order detail; the adapter's select control goes to onSelect
        // instead.
        requestOrderDetail((RoomAwardItem) adapter.getData().get(position));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void requestOrderDetail(@Nullable RoomAwardItem roomAwardItem) {
        // A null item is ignored, so nothing is posted and no screen is started.
        if (roomAwardItem != null) {
            HashMap requestMap = new HashMap();
            HashMap paramMap = new HashMap();
            paramMap.put("orderId", roomAwardItem.getOrderId());
            paramMap.put("confirmationNo", roomAwardItem.getConfirmationNo());
            paramMap.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
            paramMap.put("requireDetail", "1");
            // Request body: {"param":{"orderId","confirmationNo","currency","requireDetail":"1"}}.
            requestMap.put("param", paramMap);
            // Posted as sticky before startActivity, so the detail screen can still receive it
            // when it subscribes after being created.
            EventBusUtils.postSticky(new OrderDetailEvent(JsonUtils.toJson(requestMap), null));
            startActivity(new Intent(this, OrderDetailActivity.class));
        }
    }

    @Override
    public void startBooking(@Nullable String bookingInfo) {
        // If no item has been selected yet, reservationJson is null and is sent as such beside
        // bookingInfo.
        EventBusUtils.postSticky(new BookingEvent(this.reservationJson, bookingInfo));
        startActivity(new Intent(this, BookingActivity.class));
    }

    /**
     * Static accessor that the anonymous refresh listener uses to reach the presenter.
     */
    public static ExtendStayPresenter presenterOf(AlriVexList alriVexList) {
        return alriVexList.presenter;
    }
}
