/*
 * Wires NewHotelDetailActivity to its layout the way ButterKnife binders do. The constructor looks
 * up every annotated view in the source view by id, casts it to the field's type and assigns it to
 * the activity. It also attaches click listeners to the views tied to changeTab and longClick.
 * Seven clickable views are kept in private fields so that unbind can detach their listeners
 * later. unbind reverses this work once, clearing every bound field and listener and dropping the
 * activity reference; calling it again throws.
 */
package com.selvivan.business.hoteldetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.bgabanner.BGABanner;
import com.selvivan.framework.view.observablescrollview.ObservableScrollView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object releases the views by calling
 * unbind exactly once.
 */
public class NewHotelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value here means the bindings are
   * already cleared.
   */
  private NewHotelDetailActivity activity;

  /**
   * Saved only so unbind can remove the click listener; the six view fields below follow the same
   * pattern.
   */
  private View viewDetailFacility;

  private View viewRoomsExplain;

  private View viewLocationAddress;

  private View viewHotelDate;

  private View viewHotelTel;

  private View viewHotelEmail;

  private View viewDetailMap;

  /**
   * Every lookup is required: if an id is missing from source, or a view has the wrong type, the
   * Utils helper throws with the quoted description naming the field and method, and binding stops
   * partway.
   */
  public NewHotelDetailActivity_ViewBinding(final NewHotelDetailActivity target, View source) {
    this.activity = target;

    // Reused holder for each clickable view, which is looked up untyped first so the same instance
    // can be cast into its field and then given listeners.
    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    target.mBannerDetailWheel = Utils.findRequiredViewAsType(source, R.id.banner_detail_wheel, "field 'mBannerDetailWheel'", BGABanner.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_rooms, "field 'mRecyclerView'", RecyclerView.class);
    target.mSvDetailScroll = Utils.findRequiredViewAsType(source, R.id.sv_detail_scroll, "field 'mSvDetailScroll'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_detail_facility, "field 'mLlDetailFacility' and method 'changeTab'");
    target.mLlDetailFacility = Utils.castView(view, R.id.ll_detail_facility, "field 'mLlDetailFacility'", LinearLayout.class);
    viewDetailFacility = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls changeTab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
    target.mTvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'mTvHotelName'", TextView.class);
    target.mTvHotelDescription = Utils.findRequiredViewAsType(source, R.id.tv_hotel_description, "field 'mTvHotelDescription'", TextView.class);
    target.mIvNoticeMore = Utils.findRequiredViewAsType(source, R.id.iv_notice_more, "field 'mIvNoticeMore'", ImageView.class);
    target.mTvDetailNotice = Utils.findRequiredViewAsType(source, R.id.tv_detail_notice, "field 'mTvDetailNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rooms_explain, "field 'mLlRoomsExplain' and method 'changeTab'");
    target.mLlRoomsExplain = Utils.castView(view, R.id.ll_rooms_explain, "field 'mLlRoomsExplain'", LinearLayout.class);
    viewRoomsExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
    target.mLlFacilityDingding = Utils.findRequiredViewAsType(source, R.id.ll_facility_dingding, "field 'mLlFacilityDingding'", LinearLayout.class);
    target.mLlFacilityGym = Utils.findRequiredViewAsType(source, R.id.ll_facility_gym, "field 'mLlFacilityGym'", LinearLayout.class);
    target.mLlFacilitySpa = Utils.findRequiredViewAsType(source, R.id.ll_facility_spa, "field 'mLlFacilitySpa'", LinearLayout.class);
    // The address text is bound to two methods: a debounced click that goes to changeTab and a
    // long click that goes to longClick.
    view = Utils.findRequiredView(source, R.id.tv_location_address, "field 'mTvLocationAddress', method 'changeTab', and method 'longClick'");
    target.mTvLocationAddress = Utils.castView(view, R.id.tv_location_address, "field 'mTvLocationAddress'", TextView.class);
    viewLocationAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
    // The long click is not debounced, and its return value comes straight from longClick, which
    // returns true, so the press is consumed and no click follows.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.longClick(p0);
      }
    });
    target.mTvHotelDescript = Utils.findRequiredViewAsType(source, R.id.tv_hotel_descript, "field 'mTvHotelDescript'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hotel_date, "field 'mLlHotelDate' and method 'changeTab'");
    target.mLlHotelDate = Utils.castView(view, R.id.ll_hotel_date, "field 'mLlHotelDate'", LinearLayout.class);
    viewHotelDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
    target.mTvHotelStartdate = Utils.findRequiredViewAsType(source, R.id.tv_hotel_startdate, "field 'mTvHotelStartdate'", TextView.class);
    target.mTvHotelEnddate = Utils.findRequiredViewAsType(source, R.id.tv_hotel_enddate, "field 'mTvHotelEnddate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hotel_tel, "field 'mLlHotelTel' and method 'changeTab'");
    target.mLlHotelTel = Utils.castView(view, R.id.ll_hotel_tel, "field 'mLlHotelTel'", LinearLayout.class);
    viewHotelTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotel_email, "field 'mLlHotelEmail' and method 'changeTab'");
    target.mLlHotelEmail = Utils.castView(view, R.id.ll_hotel_email, "field 'mLlHotelEmail'", LinearLayout.class);
    viewHotelEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
    target.mRlDetailHead = Utils.findRequiredViewAsType(source, R.id.rl_detail_head, "field 'mRlDetailHead'", RelativeLayout.class);
    target.mTvDetailNorooms = Utils.findRequiredViewAsType(source, R.id.tv_detail_norooms, "field 'mTvDetailNorooms'", TextView.class);
    target.mRlDetailNorooms = Utils.findRequiredViewAsType(source, R.id.rl_detail_norooms, "field 'mRlDetailNorooms'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_detail_map, "field 'mRlDetailMap' and method 'changeTab'");
    target.mRlDetailMap = Utils.castView(view, R.id.rl_detail_map, "field 'mRlDetailMap'", RelativeLayout.class);
    viewDetailMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
    // The field's declared type is plain View, so this view is assigned without a cast.
    target.mVMorepic = Utils.findRequiredView(source, R.id.v_hoteldetail_morepic, "field 'mVMorepic'");
    target.mVCalendarErrow = Utils.findRequiredViewAsType(source, R.id.v_hotel_calendar_errow, "field 'mVCalendarErrow'", ImageView.class);
    target.mLlSpecialcodeWarn = Utils.findRequiredViewAsType(source, R.id.ll_hotel_specialcode_warn, "field 'mLlSpecialcodeWarn'", LinearLayout.class);
    target.mTvSpecialcodeWarn = Utils.findRequiredViewAsType(source, R.id.tv_hotel_specialcode_warn, "field 'mTvSpecialcodeWarn'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHotelDetailActivity target = this.activity;
    // Unbinding twice is rejected: the first call nulls activity, so a second call finds null here
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, which is what lets the check above catch a repeated call.
    this.activity = null;

    // Nulls every field the constructor set, so the activity no longer holds references to its
    // views after unbind.
    target.mTitlebar = null;
    target.mBannerDetailWheel = null;
    target.mRecyclerView = null;
    target.mSvDetailScroll = null;
    target.mLlDetailFacility = null;
    target.mTvHotelName = null;
    target.mTvHotelDescription = null;
    target.mIvNoticeMore = null;
    target.mTvDetailNotice = null;
    target.mLlRoomsExplain = null;
    target.mLlFacilityDingding = null;
    target.mLlFacilityGym = null;
    target.mLlFacilitySpa = null;
    target.mTvLocationAddress = null;
    target.mTvHotelDescript = null;
    target.mLlHotelDate = null;
    target.mTvHotelStartdate = null;
    target.mTvHotelEnddate = null;
    target.mLlHotelTel = null;
    target.mLlHotelEmail = null;
    target.mRlDetailHead = null;
    target.mTvDetailNorooms = null;
    target.mRlDetailNorooms = null;
    target.mRlDetailMap = null;
    target.mVMorepic = null;
    target.mVCalendarErrow = null;
    target.mLlSpecialcodeWarn = null;
    target.mTvSpecialcodeWarn = null;

    // Listeners are removed because each anonymous listener captures the final target reference,
    // and leaving them attached would keep the activity reachable from these views. The address
    // view needs both its click and long-click listeners cleared.
    viewDetailFacility.setOnClickListener(null);
    viewDetailFacility = null;
    viewRoomsExplain.setOnClickListener(null);
    viewRoomsExplain = null;
    viewLocationAddress.setOnClickListener(null);
    viewLocationAddress.setOnLongClickListener(null);
    viewLocationAddress = null;
    viewHotelDate.setOnClickListener(null);
    viewHotelDate = null;
    viewHotelTel.setOnClickListener(null);
    viewHotelTel = null;
    viewHotelEmail.setOnClickListener(null);
    viewHotelEmail = null;
    viewDetailMap.setOnClickListener(null);
    viewDetailMap = null;
  }
}
