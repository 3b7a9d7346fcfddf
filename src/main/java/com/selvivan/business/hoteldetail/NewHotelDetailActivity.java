/*
 * Hotel detail screen that binds its layout views with ButterKnife annotations and hands every
 * user action to a HotelDetailPresenter. The presenter is created through createPresenter, which
 * stores it in the presenter field. onCreate then asks it to load data, set up the views and
 * request data, in that order. Click, long-click, title-bar, activity-result, back and destroy
 * events are each forwarded to a matching presenter method. Screen logic therefore lives in the
 * presenter, while this class supplies the views and itself as the Context.
 */
package com.selvivan.business.hoteldetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.bgabanner.BGABanner;
import com.selvivan.framework.view.observablescrollview.ObservableScrollView;

public class NewHotelDetailActivity extends BaseMvpActivity implements HotelDetailView{

    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.banner_detail_wheel)
    BGABanner mBannerDetailWheel;
    @BindView(R.id.rv_detail_rooms)
    RecyclerView mRecyclerView;
    @BindView(R.id.sv_detail_scroll)
    ObservableScrollView mSvDetailScroll;
    @BindView(R.id.ll_detail_facility)
    LinearLayout mLlDetailFacility;
    @BindView(R.id.tv_hotel_name)
    TextView mTvHotelName;
    @BindView(R.id.tv_hotel_description)
    TextView mTvHotelDescription;
    @BindView(R.id.iv_notice_more)
    ImageView mIvNoticeMore;
    @BindView(R.id.tv_detail_notice)
    TextView mTvDetailNotice;
    @BindView(R.id.ll_rooms_explain)
    LinearLayout mLlRoomsExplain;
    @BindView(R.id.ll_facility_dingding)
    LinearLayout mLlFacilityDingding;
    @BindView(R.id.ll_facility_gym)
    LinearLayout mLlFacilityGym;
    @BindView(R.id.ll_facility_spa)
    LinearLayout mLlFacilitySpa;
    @BindView(R.id.tv_location_address)
    TextView mTvLocationAddress;
    @BindView(R.id.tv_hotel_descript)
    TextView mTvHotelDescript;
    @BindView(R.id.ll_hotel_date)
    LinearLayout mLlHotelDate;
    @BindView(R.id.tv_hotel_startdate)
    TextView mTvHotelStartdate;
    @BindView(R.id.tv_hotel_enddate)
    TextView mTvHotelEnddate;
    @BindView(R.id.ll_hotel_tel)
    LinearLayout mLlHotelTel;
    @BindView(R.id.ll_hotel_email)
    LinearLayout mLlHotelEmail;
    @BindView(R.id.ll_hotel_specialcode_warn)
    LinearLayout mLlSpecialcodeWarn;
    @BindView(R.id.tv_hotel_specialcode_warn)
    TextView mTvSpecialcodeWarn;

    @BindView(R.id.rl_detail_head)
    RelativeLayout mRlDetailHead;
    @BindView(R.id.tv_detail_norooms)
    TextView mTvDetailNorooms;
    @BindView(R.id.rl_detail_norooms)
    RelativeLayout mRlDetailNorooms;
    @BindView(R.id.rl_detail_map)
    RelativeLayout mRlDetailMap;
    @BindView(R.id.v_hoteldetail_morepic)
    View mVMorepic;
    @BindView(R.id.v_hotel_calendar_errow)
    ImageView mVCalendarErrow;
    /**
     * Single presenter reference read by every handler below; it stays null until createPresenter
     * runs.
     */
    private HotelDetailPresenter presenter = null;
    @Override
    public IPresenter getPresenter() {
        return createPresenter();
    }

    /**
     * Creates a new presenter tied to this view each time it is called and stores it in the field
     * that the handlers read.
     */
    public HotelDetailPresenter createPresenter() {
        presenter = new HotelDetailPresenter(this);
        return presenter;
    }

    @Override
    protected void initContentView() {
        // Window setup runs before the layout is set, so whatever setupWindow configures is
        // already in place before any view is inflated.
        setupWindow();
        setContentView(R.layout.activity_hotel_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter field must already be set when super.onCreate returns, otherwise the next
        // call throws NullPointerException; the three calls then run in this fixed order, so data
        // is prepared before views are set up and before the request is sent.
        super.onCreate(savedInstanceState);
        presenter.initData();
        presenter.initView();
        presenter.requestData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The left title-bar button goes through onBackPressed like the system back key, so the
        // presenter is notified on that path too.
        mTitlebar.setDelegate(new BGATitleBar.LeftRightDelegate() {
            @Override
            public void onClickLeftCtv() {
                NewHotelDetailActivity.this.onBackPressed();
            }

            @Override
            public void onClickRightCtv() {
                // super.onClickRightCtv() runs before the presenter is told about the click.
                super.onClickRightCtv();
                presenter.onTitleRightClick();
            }
        });
    }
    /**
     * Returning true consumes the long press, so the address text does not also fire its click
     * handler and open the map afterwards.
     */
    @OnLongClick({R.id.tv_location_address})
    public boolean longClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location_address:
                presenter.onAddressLongClick();
                break;
        }
        return true;
    }
    /**
     * Dispatches by view id; the address text and the map block both lead to onMapClick, and any
     * id without a case is ignored because the switch has no default.
     */
    @OnClick({R.id.ll_detail_facility, R.id.rl_detail_map,R.id.ll_hotel_date, R.id.ll_hotel_tel, R.id.ll_hotel_email, R.id.ll_rooms_explain,R.id.tv_location_address})
    public void changeTab(View view) {
        switch (view.getId()) {
            case R.id.ll_detail_facility://设施
                presenter.onFacilityClick();
                break;
            case R.id.tv_location_address://位置
                presenter.onMapClick();
                break;
            case R.id.rl_detail_map:
                presenter.onMapClick();
                break;
            case R.id.ll_rooms_explain ://详情
                presenter.onRoomsExplainClick();
                break;
            case R.id.ll_hotel_date ://设置入住日期
                presenter.onDateClick();
                break;
            case R.id.ll_hotel_tel:
                presenter.onTelClick();
                break;
            case R.id.ll_hotel_email:
                presenter.onEmailClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the presenter after the superclass
        // has handled it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Presenter cleanup runs before super.onDestroy, while the activity and its views are
        // still intact.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The presenter is notified first; super.onBackPressed then performs the default back
        // action, which normally finishes the activity.
        presenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the Context the presenter works with.
        return this;
    }
}
