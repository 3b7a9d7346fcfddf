/*
 * Shows one voucher's details in a native layout and lets the user dial the hotel. Control runs in
 * one direction: initData asks the presenter to load by the intent's "orderId" extra, and the
 * presenter's model sends the request. Results come back through prepareRequest, showVoucherDetail
 * and finishedRequest. showVoucherDetail makes the scroll view and call icon visible, fills each
 * row through setTextOrHide, keeps the hotel phone for the call icon and sends two tracking
 * events.
 */
package com.selvivan.business.ordervoucherdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core2.AppHelper;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;

/**
 * 订单凭证详情
 */
@Route(path = "/business/VoucherDetail")
public class VoucherDetailActivity extends BaseMvpActivity implements VoucherDetailView {
    /**
     * Assigned in createPresenter. initData dereferences it, so createPresenter must have run
     * before initData.
     */
    public VoucherDetailPresenter presenter = null;

    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;

    @BindView(R.id.mTypeLayout)
    RelativeLayout mTypeLayout;
    @BindView(R.id.mTypeName)
    TextView mTypeName;
    @BindView(R.id.mTypeDetail)
    TextView mTypeDetail;
    @BindView(R.id.mGCAwardPointsTitle)
    TextView mGCAwardPointsTitle;
    @BindView(R.id.mGCAwardPoints)
    TextView mGCAwardPoints;


    @BindView(R.id.mDetailTitle)
    TextView mDetailTitle;

    @BindView(R.id.mOrderInfoTitle)
    TextView mOrderInfoTitle;
    @BindView(R.id.mPrice)
    TextView mPrice;
    @BindView(R.id.mVouchers)
    TextView mVouchers;
    @BindView(R.id.mReferenceNumber)
    TextView mReferenceNumber;
    @BindView(R.id.mExpiryDate)
    TextView mExpiryDate;
    @BindView(R.id.mHotelName)
    TextView mHotelName;
    @BindView(R.id.ivCall)
    ImageView ivCall;


    @BindView(R.id.mPersonalInfoTitle)
    TextView mPersonalInfoTitle;
    @BindView(R.id.mPersonalInfoName)
    TextView mPersonalInfoName;
    @BindView(R.id.mPersonalInfoMail)
    TextView mPersonalInfoMail;
    @BindView(R.id.mPersonalInfoLocation)
    TextView mPersonalInfoLocation;
    @BindView(R.id.mPersonalInfoContact)
    TextView mPersonalInfoContact;

    @BindView(R.id.mPolicyTitle)
    TextView mPolicyTitle;
    @BindView(R.id.mPolicyDetail)
    TextView mPolicyDetail;


    /**
     * Hotel number from the most recently shown voucher. It stays null until showVoucherDetail
     * runs, so tapping the call icon before then does nothing.
     */
    public String hotelPhone;

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_order_voucher_detail);
    }

    @Override
    public IPresenter createPresenter() {
        // Keeps a typed reference to the same presenter that is returned to the base activity.
        presenter = new VoucherDetailPresenter(this);
        return presenter;
    }

    /**
     * Hides the view for null or empty text and shows it with the text otherwise; a null view is
     * ignored.
     */
    public final void setTextOrHide(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    @OnClick({R.id.ivCall})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ivCall:
                // A blank number does nothing. Otherwise the dialer opens with the number filled
                // in, so hotelPhone "123" gives the URI tel:123, and the user still has to place
                // the call.
                if (!StringUtils.isBlank(hotelPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + hotelPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The request key is the intent's "orderId" extra, read directly and passed on as the
            // confirmation number. A null intent sends no request.
            presenter.loadVoucherDetail(intent.getStringExtra("orderId"));
        }
    }

    @Override
    public void initView() {
        // The title bar's left button acts like the system back key.
        mTitlebar.setTitleBarListener(new BGATitleBar.TitleBarListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // Only a true flag shows the loading dialog. finishedRequest dismisses it after both
        // success and error.
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void showVoucherDetail(VoucherDetailBean.Data data) {
        // A null payload leaves the screen exactly as it was.
        if (data == null) {
            return;
        }

        // A type of "SPA" in any letter case picks the spa summary title. Every other type,
        // including null, gets the accommodation title.
        mTitlebar.setTitleText(getString("SPA".equalsIgnoreCase(data.getType()) ? R.string.String_Summary_Spa : R.string.String_Summary_Accommodation));
        mScrollView.setVisibility(View.VISIBLE);
        ivCall.setVisibility(View.VISIBLE);

        // Only the status "ISSUED", in any case, gets the blue background; every other status uses
        // gray.
        if ("ISSUED".equalsIgnoreCase(data.getStatusCode())) {
            mTypeLayout.setBackgroundResource(R.drawable.rectangle_gradient_blue2_circle24);
        } else {
            mTypeLayout.setBackgroundResource(R.drawable.rectangle_gradient_gray_circle24);
        }

        hotelPhone = data.getHotelPhone();
        setTextOrHide(mTypeName, data.getStatusText());
        // Rows built by joining a label string with a value are never empty text, so setTextOrHide
        // always shows them.
        setTextOrHide(mTypeDetail, getString(R.string.orders_voucherdetail_referencenumber) + data.getConfirmationNo());
        setTextOrHide(mGCAwardPointsTitle, getString(R.string.usecoupon_orderdetails_canbeawarded_title));
        setTextOrHide(mGCAwardPoints, StringUtils.formatInt(data.getPoints()));

        setTextOrHide(mDetailTitle, getString(R.string.mAwardedPoints4));

        setTextOrHide(mOrderInfoTitle, getString(R.string.SrtingOrderInformation));
        setTextOrHide(mPrice, data.getVoucherName());
        setTextOrHide(mVouchers, getString(R.string.OrderDetailedVouchers) + data.getVoucherNumber());
        setTextOrHide(mReferenceNumber, getString(R.string.orders_voucherdetail_referencenumber) + data.getConfirmationNo());
        setTextOrHide(mExpiryDate, getString(R.string.RedeemSvouchersCodeDialogSubtitle) + data.getExpiryDate());
        setTextOrHide(mHotelName, data.getHotelName());
        setTextOrHide(mPersonalInfoTitle, getString(R.string.mTrackingOrderPersonal));
        setTextOrHide(mPersonalInfoName, data.getUserName());
        setTextOrHide(mPersonalInfoMail, data.getUserEmail());
        setTextOrHide(mPersonalInfoLocation, data.getCountry());
        setTextOrHide(mPersonalInfoContact, data.getPhone());

        setTextOrHide(mPolicyTitle, getString(R.string.OrderListPolicytitle));
        setTextOrHide(mPolicyDetail, data.getCancellationPolicy());

        // Sends a fixed event name first, then an analytics event whose page name embeds the type,
        // with the hotel code as its only attribute. For example, type "SPA" gives
        // "Reservation:SPA Voucher Confirmation Page".
        AppHelper.getInstance().trackEvent(getContext(),
                "Reservationlist_Vouchers_details");
        HashMap<String, Object> eMap = new HashMap<>();
        eMap.put("e.hotel.hotelcode", data.getHotelCode());
        AnalyticsTracker.trackEvent(
                "Reservation:" + data.getType() + " Voucher Confirmation Page",
                eMap, null);

    }

    /**
     * Filled from the intent's "orderId" extra by ARouter injection.
     */
    @Autowired
    public String orderId;
}
