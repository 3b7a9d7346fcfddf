/*
 * Drives the first step of redeeming a non-room voucher: the user picks a city or hotel and a room
 * count from one to five, and sees the points total before searching. Voucher details come from
 * the route extras when key_has_extras is set, and otherwise from the presenter's award list,
 * matched by voucherCode. Next sends a search through NonRoomRewardPresenter. onSuccess then sends
 * a city result to the hotel list and a hotel result to the React Native screen, each through a
 * sticky event posted before that screen starts.
 */
package com.selvivan.business.reward.entrance.nonroom.voucher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.business.hotellist.HotelListActivity;
import com.selvivan.business.hotellist.HotelListEvent;
import com.selvivan.business.reward.entrance.nonroom.award.bean.NonRoomBean;
import com.selvivan.business.reward.entrance.nonroom.rnaward.RnAwardActivity;
import com.selvivan.business.reward.entrance.nonroom.rnaward.RnAwardEvent;
import com.selvivan.business.search.SearchActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import reward.nonroom.NonRoomRewardPresenter;
import reward.nonroom.NonRoomRewardView;

import app.core2.AppHelper;

import app.tracking.AnalyticsTracker;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * ARouter opens this screen at this path. The Autowired fields below are the route's extras, which
 * the inject call in initToolbar fills in.
 */
@Route(path = "/business/Voucher")
public class NonroomVoucherActivity extends BaseMvpActivity implements NonRoomRewardView {


    @BindView(R.id.title_bar)
    BGATitleBar mTitlebar;

    @BindView(R.id.ll_searchentr_in)
    LinearLayout mLlSearchentrIn;
    @BindView(R.id.tv_searchentr_result)
    TextView mTvSearchentrResult;
    @BindView(R.id.tv_voucher_points)
    TextView mTvVoucherPoints;
    @BindView(R.id.iv_rooms_minus)
    ImageView mIvRoomsMinus;
    @BindView(R.id.tv_room_number)
    TextView mTvRoomNumber;
    @BindView(R.id.iv_rooms_add)
    ImageView mIvRoomsAdd;
    @BindView(R.id.tv_voucher_warn)
    TextView mTvVoucherWarn;
    @BindView(R.id.btn_voucher_next)
    Button mBtnVoucherNext;
    @BindView(R.id.tv_voucher_type)
    TextView mTvVoucherType;
    @BindView(R.id.tv_voucher_tag)
    TextView mTvVoucherTag;
    @BindView(R.id.tv_voucher_content)
    TextView mTvVoucherContent;

    /**
     * type is CITY or HOTEL; it decides whether a search sends the hotel code or searchKey, and
     * which screen handles the result.
     */
    @Autowired(name = "type")
    public String type;
    @Autowired(name = "city")
    public String city = "";
    @Autowired(name = "hotelName")
    public String hotelName = "";
    @Autowired(name = "hotelCode")
    public String hotelCode = "";
    @Autowired(name = "key_voucher_Name")
    public String voucherName;
    @Autowired(name = "key_voucher_type")
    public String voucherType;
    @Autowired(name = "key_cancellation_Policy")
    public String cancellationPolicy;
    @Autowired(name = "voucherCode")
    public String voucherCode;
    /**
     * Points for one room; the total that is shown and sent is roomCount times this value.
     */
    @Autowired(name = "key_points")
    public int points;
    @Autowired(name = "key_tips")
    public String tips;
    @Autowired(name = "key_title")
    public String title;
    @Autowired(name = "key_tag")
    public String tag;
    @Autowired(name = "key_has_extras")
    public boolean hasExtras;
    /**
     * The city search term sent for non-hotel searches. It is set from the search result, or from
     * city in showVoucherDetails.
     */
    public String searchKey;
    /**
     * Starts at 1, and the room buttons are enabled and disabled so that the count stays between 1
     * and 5.
     */
    public int roomCount = 1;
    public NonRoomRewardPresenter presenter = null;

    @Override
    public Context getContext() {
        return this;
    }


    @OnClick({R.id.ll_searchentr_in, R.id.iv_rooms_minus, R.id.iv_rooms_add, R.id.btn_voucher_next})
    public void changeTab(View view) {
        switch (view.getId()) {
            case R.id.ll_searchentr_in:
                //热门城市 不需要显示
                ConfigManager.getInstance().putBooleanAsync("city_list_hot", false);
                // Request code 100 is matched in onActivityResult to read back the chosen
                // destination.
                startPageForResult(SearchActivity.class,100);
                break;
            case R.id.iv_rooms_minus:
                // Each room button changes the count first, then updates the total and the number.
                // Setting the number text fires the watcher in initEvent, which re-enables the
                // buttons. With points 300 and the count going from 2 to 3, the total shown is
                // 900, formatted.
                roomCount--;
                mTvVoucherPoints.setText(StringUtils.formatDecimal("" + roomCount * points));
                mTvRoomNumber.setText(roomCount + "");
                break;
            case R.id.iv_rooms_add:
                roomCount++;
                mTvVoucherPoints.setText(StringUtils.formatDecimal("" + roomCount * points));
                mTvRoomNumber.setText(roomCount + "");
                break;
            case R.id.btn_voucher_next:
                // A search cannot be built without a destination type, so a toast asks the user to
                // pick a city.
                if (StringUtils.isBlank(type)) {
                    ToastUtils.showShortRes(R.string.search_filterb_txt_noncity);
                    return;
                }
                AppHelper.getInstance().trackEvent(getContext(), "Redeem_Voucher_Next");
                // Hotel searches send the hotel code as the search value, and others send
                // searchKey. The count and the total points (roomCount times points) are sent as
                // strings.
                if ("HOTEL".equalsIgnoreCase(type)) {
                    presenter.searchVouchers(type, hotelCode, roomCount + "", roomCount * points + "", voucherName, voucherCode,voucherType,
                            cancellationPolicy);
                } else{
                    presenter.searchVouchers(type, searchKey, roomCount + "", roomCount * points + "", voucherName, voucherCode,voucherType,
                            cancellationPolicy);
                }

                break;
        }

    }


    @Override
    public void initView() {
        super.initView();
        mTitlebar.setDelegate(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public IPresenter createPresenter() {
        // The presenter is kept in this field so that the click handler and initData can call it.
        presenter = new NonRoomRewardPresenter(this);
        return presenter;
    }

    @Override
    public void initData() {
        super.initData();
        // With extras, the route already carries every voucher detail. Without them, the awards
        // are loaded and showNonRoomAwards fills in the details.
        if(hasExtras){
            showVoucherDetails();
        }else {
            presenter.loadNonRoomAwards();
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTvRoomNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Button state depends on roomCount, not on the text, so the count must be changed
                // before the text is set. At 1 only plus is enabled, at 5 only minus is enabled,
                // and both are enabled in between.
                if (roomCount == 1) {
                    mIvRoomsMinus.setEnabled(false);
                    mIvRoomsAdd.setEnabled(true);
                } else if (roomCount == 5) {
                    mIvRoomsMinus.setEnabled(true);
                    mIvRoomsAdd.setEnabled(false);
                } else {
                    mIvRoomsMinus.setEnabled(true);
                    mIvRoomsAdd.setEnabled(true);
                }
            }
        });
        // Setting the first text runs the watcher once, so minus starts disabled at a count of 1.
        mTvRoomNumber.setText(roomCount + "");

    }

    @Override
    public void prepareRequest(boolean cache) {
        showLoadingDialog();
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(JSONObject json) {
        // These params describe the chosen destination for the hotel list screen, and they stay
        // empty when type is blank.
        HashMap<String, Object> params = new HashMap<>();
        if (!StringUtils.isBlank(type)) {
            if ("HOTEL".equals(type)) {
                params.put("type", type);
                params.put("dest", hotelName);
                params.put("hotelCode", hotelCode);

            } else {
                params.put("type", type);
                params.put("dest", city);
            }
        }
        String paramsStr = JsonUtils.toJsonWithNulls(params);
        String statusCode = json.optString("statusCode");
        if (!StringUtils.isBlank(statusCode)) {
            // A successful search clears any earlier not-enough-points warning and colour before
            // it navigates.
            if (statusCode.equals("SEARCH_SUCCESS")) {
                mTvRoomNumber.setTextColor(ContextCompat.getColor(this, R.color.text_content_bg));
                mTvVoucherWarn.setVisibility(View.INVISIBLE);
                // This local type comes from the response and hides the field of the same name. It
                // picks the next screen, ignoring case.
                String type = json.optString("type");
                if (!StringUtils.isBlank(type)) {
                    Intent intent = new Intent();
                    switch (type.toUpperCase()) {
                        case "CITY":

                            // The sticky post comes before startActivity, so the new screen finds
                            // the event when it subscribes.
                            EventBusUtils.postSticky(new HotelListEvent(paramsStr, json.toString()));
                            intent.setClass(this, HotelListActivity.class);
                            startActivity(intent);
                            break;
                        case "HOTEL"://to rn

                            EventBusUtils.postSticky(new RnAwardEvent(json.toString()));
                            intent.setClass(this, RnAwardActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            } else if (statusCode.equals("POINTS_NO_ENOUGH")) {
                // When points run short, the warning is shown and the room number is coloured; the
                // user can lower the count and try again.
                mTvVoucherWarn.setVisibility(View.VISIBLE);
                mTvRoomNumber.setTextColor(ContextCompat.getColor(this, R.color.juhuang));
            } else if (statusCode.equals("NO_HOTEL")) {
                ToastUtils.showShort(getString(R.string.no_hotel_txt_no_hotel));
            }
        }

    }


    @Override
    public void initToolbar() {
        super.initToolbar();
        setContentView(R.layout.booking_activity_non_room_voucher);
        // inject copies the Intent extras into the Autowired fields, which initData and
        // showVoucherDetails then read.
        ARouter.getInstance().inject(this);
    }


    @Override
    public void showNonRoomAwards(NonRoomBean.Data nonRoomBean) {
        // The loaded awards replace the route's voucher fields with those of the award whose
        // voucherCode matches, so voucherCode must come from the route. If no award matches, the
        // fields keep their route values and the details are shown anyway.
        cancellationPolicy = nonRoomBean.getCancellationPolicy();
        tips = nonRoomBean.getTips();

        List<NonRoomBean.NonRoomAwards> list = nonRoomBean.getNonRoomAwards();
        for (NonRoomBean.NonRoomAwards tmp : list) {
            if (voucherCode.equals(tmp.getVoucherCode())) {
                // Blank points count as 0: a value of "" gives 0, and "250" gives 250.
                points = Integer.valueOf(StringUtils.defaultIfBlank(tmp.getPoints(), "0"));
                // The shown name joins the price title and the voucher name with a space; for
                // example, "Dinner" and "Set Menu" give "Dinner Set Menu".
                voucherName = tmp.getPriceTitle() + " " + tmp.getVoucherName();
                voucherType = tmp.getVoucherType();
                title = tmp.getVoucherTitle();
                String mTag = tmp.getTag();
                tag = StringUtils.emptyIfBlank(mTag);
                break;
            }
        }
        showVoucherDetails();
    }

    /**
     * Pushes the current voucher fields into the views and records a step-one analytics event. It
     * runs from initData when the route has extras, or after the awards have loaded.
     */
    public final void showVoucherDetails() {
        mTitlebar.setTitle(title);
        if (!StringUtils.isBlank(type)) {
            // For a city destination, the city also becomes the searchKey that the search sends.
            if (type.equalsIgnoreCase("CITY")) {
                searchKey = city;
                mTvSearchentrResult.setText(searchKey);
            }
            if (type.equalsIgnoreCase("HOTEL")) {
                mTvSearchentrResult.setText(hotelName);
            }
        }
        mTvVoucherPoints.setText(StringUtils.formatInt(points));
        // SPA vouchers hide the tag and content views and are tracked as spa. Any other non-blank
        // type shows those views and is tracked as dining.
        if (!StringUtils.isBlank(voucherType)) {
            if (voucherType.equals("SPA")) {
                mTvVoucherTag.setVisibility(View.GONE);
                mTvVoucherContent.setVisibility(View.GONE);
                AnalyticsTracker.trackEvent("GC:Non Room Spa Voucher Redemption Step 1", null, this);
            } else {
                mTvVoucherTag.setVisibility(View.VISIBLE);
                mTvVoucherContent.setVisibility(View.VISIBLE);
                AnalyticsTracker.trackEvent("GC:Non Room Dining Voucher Redemption Step 1", null, this);
            }
        }
        mTvVoucherType.setText(voucherName);
        if (!StringUtils.isBlank(tag)) {
            // The tag gets an asterisk in front, and the span indents wrapped lines by 10dp so
            // they line up after the marker, while the first line has no indent.
            tag = "* " + tag;
            SpannableString spannableString = new SpannableString(tag);
            LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(0, DensityUtils.dpToPx(10.0F));
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvVoucherTag.setText(spannableString);
        }

        if (!StringUtils.isBlank(tips)) {
            SpannableString spannableString = new SpannableString(tips);
            // Tips wrap with a 15dp indent on every line except the first.
            LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(0, DensityUtils.dpToPx(15.0F));
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvVoucherContent.setText(spannableString);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result that carries data changes the destination, so cancelling keeps
        // the previous choice.
        if(resultCode==Activity.RESULT_OK && intent!=null){
            if(requestCode==100){//选择搜索目的地
                type= intent.getStringExtra("type");
                city=intent.getStringExtra("city");
                hotelName=intent.getStringExtra("hotel");
                hotelCode= intent.getStringExtra("hotelcode");
                searchKey=intent.getStringExtra("search_key");
                String cityTimeZone = intent.getStringExtra("timeZone");
                ConfigManager.getInstance().putStringAsync("city_time_zone", cityTimeZone);
                if (!StringUtils.isBlank(type)) {
                    // The match is case-sensitive, so only an exact CITY or HOTEL updates the
                    // destination label.
                    switch (type) {
                        case "CITY":
                            mTvSearchentrResult.setText(city);
                            break;
                        case "HOTEL":
                            mTvSearchentrResult.setText(hotelName);
                            break;
                    }
                }
            }
        }

    }
}
