/*
 * Finds the fast check-in screen's views under a root view, stores them in the activity's fields,
 * and sends taps on the clickable ones to the activity's single clickView handler. The constructor
 * does every lookup in one pass. If a required id is missing or has the wrong class, ButterKnife's
 * Utils throws with the quoted field text, so the layout and this code must change together. Each
 * clickable view is also kept in a field of this object so that unbind can later detach its
 * listener. unbind undoes the constructor's work: it nulls the activity's view fields and detaches
 * all 23 listeners, and it may run only once.
 */
package com.selvivan.business.hotel.checkin;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.score.PromoterScoreView;
import com.selvivan.framework.widget.shadow.ShadowLayout;

/**
 * Implements ButterKnife's Unbinder, whose only method is unbind. A non-null activity field marks
 * this binding as live, and unbind relies on that as its once-only guard.
 */
public class FastCheckInActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and nulled by unbind, so a second unbind finds null and throws
     * instead of clearing twice.
     */
    public FastCheckInActivity activity;
    /**
     * These 23 fields each hold a view that got a click listener in the constructor. Within this
     * class only unbind reads them, to remove each listener before dropping the reference.
     */
    public View bottomActionView;
    public View cpCardView;
    public View diningView;
    public View facilityMoreView;
    public View facilityVoucherView;
    public View footerView;
    public View gymView;
    public View hotelEmailIconView;
    public View hotelEmailView;
    public View hotelFeedbackIconView;
    public View hotelFeedbackView;
    public View hotelMapIconView;
    public View hotelMapView;
    public View hotelNameView;
    public View hotelTaxiIconView;
    public View hotelTaxiView;
    public View hotelTellIconView;
    public View hotelTellView;
    public View spaView;
    public View upcomingCalendarView;
    public View checkButton;
    public View checkHelperView;
    public View checkFolioView;

    /**
     * Annotated for the UI thread because it attaches listeners to live views. Every id is
     * searched under source, and each lookup is required, so a partial layout fails on its first
     * missing id rather than leaving some fields null.
     */
    @UiThread
    public FastCheckInActivity_ViewBinding(final FastCheckInActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType looks up and casts in one step. The quoted text is used only to
        // build the exception message when the id is absent or the view is of another class.
        activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        activity.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'mNestedScrollView'", NestedScrollView.class);
        activity.mRedeemRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_redeem, "field 'mRedeemRecyclerView'", RecyclerView.class);
        activity.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        activity.mIvUpcomingHead = Utils.findRequiredViewAsType(source, R.id.iv_upcoming_head, "field 'mIvUpcomingHead'", ImageView.class);
        activity.mTvUpcomingArrival = Utils.findRequiredViewAsType(source, R.id.tv_upcoming_arrival, "field 'mTvUpcomingArrival'", TextView.class);
        // Views that are both a field and a click target are looked up in two steps.
        // findRequiredView returns an untyped View, castView checks its class for the field, and
        // the untyped reference is kept for listener removal. The description names both the field
        // and the method, so a missing id reports both bindings.
        View view = Utils.findRequiredView(source, R.id.tv_hotel_name, "field 'mTvHotelName' and method 'clickView'");
        activity.mTvHotelName = Utils.castView(view, R.id.tv_hotel_name, "field 'mTvHotelName'", TextView.class);
        this.hotelNameView = view;
        // ButterKnife's DebouncingOnClickListener uses one enabled flag shared by all its
        // instances and re-enables it with a post to the main thread. A second tap on any bound
        // view before that post runs is therefore dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls this same method, so clickView must tell the sources
                // apart by v's id. No view has a handler of its own.
                activity.clickView(v);
            }
        });
        // Display-only: it gets no listener, so unbind only nulls the activity field.
        activity.mTvHotelTime = Utils.findRequiredViewAsType(source, R.id.tv_hotel_time, "field 'mTvHotelTime'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_hotel_map, "field 'mIvHotelMap' and method 'clickView'");
        activity.mIvHotelMap = Utils.castView(view2, R.id.iv_hotel_map, "field 'mIvHotelMap'", ImageView.class);
        this.hotelMapIconView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // Icon and text are bound as separate click targets for map, taxi, tell, email and
        // feedback alike. Tapping either one reaches clickView, but with a different id, so the
        // handler must accept both ids for the same action.
        View view3 = Utils.findRequiredView(source, R.id.tv_hotel_map, "field 'mTvHotelMap' and method 'clickView'");
        activity.mTvHotelMap = Utils.castView(view3, R.id.tv_hotel_map, "field 'mTvHotelMap'", TextView.class);
        this.hotelMapView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_hotel_taxi, "field 'mIvHotelTaxi' and method 'clickView'");
        activity.mIvHotelTaxi = Utils.castView(view4, R.id.iv_hotel_taxi, "field 'mIvHotelTaxi'", ImageView.class);
        this.hotelTaxiIconView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_hotel_taxi, "field 'mTvHotelTaxi' and method 'clickView'");
        activity.mTvHotelTaxi = Utils.castView(view5, R.id.tv_hotel_taxi, "field 'mTvHotelTaxi'", TextView.class);
        this.hotelTaxiView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.iv_hotel_tell, "field 'mIvHotelTell' and method 'clickView'");
        activity.mIvHotelTell = Utils.castView(view6, R.id.iv_hotel_tell, "field 'mIvHotelTell'", ImageView.class);
        this.hotelTellIconView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_hotel_tell, "field 'mTvHotelTell' and method 'clickView'");
        activity.mTvHotelTell = Utils.castView(view7, R.id.tv_hotel_tell, "field 'mTvHotelTell'", TextView.class);
        this.hotelTellView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.iv_hotel_email, "field 'mIvHotelEmail' and method 'clickView'");
        activity.mIvHotelEmail = Utils.castView(view8, R.id.iv_hotel_email, "field 'mIvHotelEmail'", ImageView.class);
        this.hotelEmailIconView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.tv_hotel_email, "field 'mTvHotelEmail' and method 'clickView'");
        activity.mTvHotelEmail = Utils.castView(view9, R.id.tv_hotel_email, "field 'mTvHotelEmail'", TextView.class);
        this.hotelEmailView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // Same icon-and-text pattern as the four pairs above, with two listeners that both call
        // clickView.
        View iv_hotel_feedback = Utils.findRequiredView(source, R.id.iv_hotel_feedback, "field 'mIvHotelFeedback' and method 'clickView'");
        activity.mIvHotelFeedback = Utils.castView(iv_hotel_feedback, R.id.iv_hotel_feedback, "field 'mIvHotelFeedback'", ImageView.class);
        this.hotelFeedbackIconView = iv_hotel_feedback;
        iv_hotel_feedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View tv_hotel_feedback = Utils.findRequiredView(source, R.id.tv_hotel_feedback, "field 'mTvHotelFeedback' and method 'clickView'");
        activity.mTvHotelFeedback = Utils.castView(tv_hotel_feedback, R.id.tv_hotel_feedback, "field 'mTvHotelFeedback'", TextView.class);
        this.hotelFeedbackView = tv_hotel_feedback;
        tv_hotel_feedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // These six stay-detail text views are display-only; no listener is attached, so nothing
        // about them is stored in this object.
        activity.mTvCheckRoom = Utils.findRequiredViewAsType(source, R.id.tv_check_room, "field 'mTvCheckRoom'", TextView.class);
        activity.mTvCheckInMonth = Utils.findRequiredViewAsType(source, R.id.tv_check_in_month, "field 'mTvCheckInMonth'", TextView.class);
        activity.mTvCheckOutMonth = Utils.findRequiredViewAsType(source, R.id.tv_check_out_month, "field 'mTvCheckOutMonth'", TextView.class);
        activity.mTvCheckNights = Utils.findRequiredViewAsType(source, R.id.tv_check_nights, "field 'mTvCheckNights'", TextView.class);
        activity.mTvCheckInWeek = Utils.findRequiredViewAsType(source, R.id.tv_check_in_week, "field 'mTvCheckInWeek'", TextView.class);
        activity.mTvCheckOutWeek = Utils.findRequiredViewAsType(source, R.id.tv_check_out_week, "field 'mTvCheckOutWeek'", TextView.class);
        // castView requires a Button here. A layout that declares btn_check as a plain TextView
        // fails at this line even though the click binding would work.
        View btn_check = Utils.findRequiredView(source, R.id.btn_check, "field 'mBtnCheck' and method 'clickView'");
        activity.mBtnCheck = Utils.castView(btn_check, R.id.btn_check, "field 'mBtnCheck'", Button.class);
        this.checkButton = btn_check;
        btn_check.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // The helper and folio text views follow the same field-plus-click pattern as the button
        // above them.
        View tv_check_helper = Utils.findRequiredView(source, R.id.tv_check_helper, "field 'mTvCheckHelper' and method 'clickView'");
        activity.mTvCheckHelper = Utils.castView(tv_check_helper, R.id.tv_check_helper, "field 'mTvCheckHelper'", TextView.class);
        this.checkHelperView = tv_check_helper;
        tv_check_helper.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View tv_check_folio = Utils.findRequiredView(source, R.id.tv_check_folio, "field 'mTvCheckFolio' and method 'clickView'");
        activity.mTvCheckFolio = Utils.castView(tv_check_folio, R.id.tv_check_folio, "field 'mTvCheckFolio'", TextView.class);
        this.checkFolioView = tv_check_folio;
        tv_check_folio.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // A ConstraintLayout Group is looked up and cast like any other view.
        activity.mGroupSmart = Utils.findRequiredViewAsType(source, R.id.group_smart, "field 'mGroupSmart'", Group.class);
        // With no type argument the field receives a plain View, so any widget class at this id
        // passes the lookup.
        activity.mSlUpcomingService = Utils.findRequiredView(source, R.id.sl_upcoming_service, "field 'mSlUpcomingService'");
        activity.mServiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerview, "field 'mServiceRecyclerView'", RecyclerView.class);
        activity.mSlUpcomingFacility = Utils.findRequiredView(source, R.id.sl_upcoming_facility, "field 'mSlUpcomingFacility'");
        // The dining, gym, spa and voucher text views below each get their own listener that calls
        // the same handler.
        View tv_facility_dining = Utils.findRequiredView(source, R.id.tv_facility_dining, "field 'mTvFacilityDining' and method 'clickView'");
        activity.mTvFacilityDining = Utils.castView(tv_facility_dining, R.id.tv_facility_dining, "field 'mTvFacilityDining'", TextView.class);
        this.diningView = tv_facility_dining;
        tv_facility_dining.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View tv_facility_gym = Utils.findRequiredView(source, R.id.tv_facility_gym, "field 'mTvFacilityGym' and method 'clickView'");
        activity.mTvFacilityGym = Utils.castView(tv_facility_gym, R.id.tv_facility_gym, "field 'mTvFacilityGym'", TextView.class);
        this.gymView = tv_facility_gym;
        tv_facility_gym.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        View tv_facility_spa = Utils.findRequiredView(source, R.id.tv_facility_spa, "field 'mTvFacilitySpa' and method 'clickView'");
        activity.mTvFacilitySpa = Utils.castView(tv_facility_spa, R.id.tv_facility_spa, "field 'mTvFacilitySpa'", TextView.class);
        this.spaView = tv_facility_spa;
        tv_facility_spa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // As with the other bindings, the quoted text is used only in the exception message.
        View facilityVoucher = Utils.findRequiredView(source, R.id.tv_facility_voucher, "field 'mTvFacilityVoucher' and method 'clickView'");
        activity.mTvFacilityVoucher = Utils.castView(facilityVoucher, R.id.tv_facility_voucher, "field 'mTvFacilityVoucher'", TextView.class);
        this.facilityVoucherView = facilityVoucher;
        facilityVoucher.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // Found as a plain View with no listener; unbind just nulls it.
        activity.mSlUpcomingRedeem = Utils.findRequiredView(source, R.id.sl_upcoming_redeem, "field 'mSlUpcomingRedeem'");
        // No castView step follows, so the view is stored as looked up and no class check is made.
        // The id and the quoted field name differ, but the text only appears in the error message.
        View upcomingCalendar = Utils.findRequiredView(source, R.id.v_upcoming_calendar, "field 'mSlUpcomingCalendar' and method 'clickView'");
        activity.mSlUpcomingCalendar = upcomingCalendar;
        this.upcomingCalendarView = upcomingCalendar;
        upcomingCalendar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // The binding sees only the ViewStub itself. Whatever the stub inflates later replaces it
        // in the hierarchy and is not bound by this class.
        activity.mVsUpcomingPop = Utils.findRequiredViewAsType(source, R.id.vs_upcoming_pop, "field 'mVsUpcomingPop'", ViewStub.class);
        activity.mSlUpcomingVoucherRemind = Utils.findRequiredViewAsType(source, R.id.sl_upcoming_voucher_remind, "field 'mSlUpcomingVoucherRemind'", ShadowLayout.class);
        activity.mPscUpcomingScore = Utils.findRequiredViewAsType(source, R.id.psc_upcoming_score, "field 'mPscUpcomingScore'", PromoterScoreView.class);
        // The cl_cp container and its three ranked entries are display-only. The first two entries
        // also have a v_ view looked up as a plain View; the third has none.
        activity.mClCP = Utils.findRequiredView(source, R.id.cl_cp, "field 'mClCP'");
        activity.mTvCPFirst = Utils.findRequiredViewAsType(source, R.id.tv_cp_first, "field 'mTvCPFirst'", TextView.class);
        activity.mTvCPFirstDesc = Utils.findRequiredViewAsType(source, R.id.tv_cp_first_desc, "field 'mTvCPFirstDesc'", TextView.class);
        activity.mIvCPFirst = Utils.findRequiredViewAsType(source, R.id.iv_cp_1st, "field 'mIvCPFirst'", ImageView.class);
        activity.mVCPFirst = Utils.findRequiredView(source, R.id.v_cp_1st, "field 'mVCPFirst'");
        activity.mTvCPSecond = Utils.findRequiredViewAsType(source, R.id.tv_cp_second, "field 'mTvCPSecond'", TextView.class);
        activity.mTvCPSecondDesc = Utils.findRequiredViewAsType(source, R.id.tv_cp_second_desc, "field 'mTvCPSecondDesc'", TextView.class);
        activity.mIvCPSecond = Utils.findRequiredViewAsType(source, R.id.iv_cp_2st, "field 'mIvCPSecond'", ImageView.class);
        activity.mVCPSecond = Utils.findRequiredView(source, R.id.v_cp_2st, "field 'mVCPSecond'");
        activity.mTvCPThird = Utils.findRequiredViewAsType(source, R.id.tv_cp_third, "field 'mTvCPThird'", TextView.class);
        activity.mTvCPThirdDesc = Utils.findRequiredViewAsType(source, R.id.tv_cp_third_desc, "field 'mTvCPThirdDesc'", TextView.class);
        activity.mIvCPThird = Utils.findRequiredViewAsType(source, R.id.iv_cp_3st, "field 'mIvCPThird'", ImageView.class);
        // From here on, four views bind only a click. They get no activity field, their
        // description names only the method, and the field in this object is their sole reference.
        View cp_card = Utils.findRequiredView(source, R.id.fl_cp_card, "method 'clickView'");
        this.cpCardView = cp_card;
        cp_card.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // Follows the same click-only pattern as the card above.
        View facility_more = Utils.findRequiredView(source, R.id.tv_facility_more, "method 'clickView'");
        this.facilityMoreView = facility_more;
        facility_more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // Follows the same click-only pattern as the card above.
        View bottom_action = Utils.findRequiredView(source, R.id.sl_bottom_action, "method 'clickView'");
        this.bottomActionView = bottom_action;
        bottom_action.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
        // Last click-only binding; the footer container itself receives taps.
        View footer = Utils.findRequiredView(source, R.id.cl_footer, "method 'clickView'");
        this.footerView = footer;
        footer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FastCheckInActivity activity = this.activity;
        // The guard makes a repeated call fail with a clear message, rather than with a
        // NullPointerException on the listener views already nulled below.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so the binding counts as cleared even if a later step
        // throws.
        this.activity = null;
        // The activity stops holding references to the views bound by the constructor.
        activity.mTitleBar = null;
        activity.mNestedScrollView = null;
        activity.mRedeemRecyclerView = null;
        activity.mSmartRefreshLayout = null;
        activity.mIvUpcomingHead = null;
        activity.mTvUpcomingArrival = null;
        activity.mTvHotelName = null;
        activity.mTvHotelTime = null;
        activity.mIvHotelMap = null;
        activity.mTvHotelMap = null;
        activity.mIvHotelTaxi = null;
        activity.mTvHotelTaxi = null;
        activity.mIvHotelTell = null;
        activity.mTvHotelTell = null;
        activity.mIvHotelEmail = null;
        activity.mTvHotelEmail = null;
        activity.mIvHotelFeedback = null;
        activity.mTvHotelFeedback = null;
        activity.mTvCheckRoom = null;
        activity.mTvCheckInMonth = null;
        activity.mTvCheckOutMonth = null;
        activity.mTvCheckNights = null;
        activity.mTvCheckInWeek = null;
        activity.mTvCheckOutWeek = null;
        activity.mBtnCheck = null;
        activity.mTvCheckHelper = null;
        activity.mTvCheckFolio = null;
        activity.mGroupSmart = null;
        activity.mSlUpcomingService = null;
        activity.mServiceRecyclerView = null;
        activity.mSlUpcomingFacility = null;
        activity.mTvFacilityDining = null;
        activity.mTvFacilityGym = null;
        activity.mTvFacilitySpa = null;
        activity.mTvFacilityVoucher = null;
        activity.mSlUpcomingRedeem = null;
        activity.mSlUpcomingCalendar = null;
        activity.mVsUpcomingPop = null;
        activity.mSlUpcomingVoucherRemind = null;
        activity.mPscUpcomingScore = null;
        activity.mClCP = null;
        activity.mTvCPFirst = null;
        activity.mTvCPFirstDesc = null;
        activity.mIvCPFirst = null;
        activity.mVCPFirst = null;
        activity.mTvCPSecond = null;
        activity.mTvCPSecondDesc = null;
        activity.mIvCPSecond = null;
        activity.mVCPSecond = null;
        activity.mTvCPThird = null;
        activity.mTvCPThirdDesc = null;
        activity.mIvCPThird = null;
        // Each anonymous listener captures the activity. Detaching it before nulling the field
        // stops the view from holding the activity through its listener.
        this.hotelNameView.setOnClickListener(null);
        this.hotelNameView = null;
        this.hotelMapIconView.setOnClickListener(null);
        this.hotelMapIconView = null;
        this.hotelMapView.setOnClickListener(null);
        this.hotelMapView = null;
        this.hotelTaxiIconView.setOnClickListener(null);
        this.hotelTaxiIconView = null;
        this.hotelTaxiView.setOnClickListener(null);
        this.hotelTaxiView = null;
        this.hotelTellIconView.setOnClickListener(null);
        this.hotelTellIconView = null;
        this.hotelTellView.setOnClickListener(null);
        this.hotelTellView = null;
        this.hotelEmailIconView.setOnClickListener(null);
        this.hotelEmailIconView = null;
        this.hotelEmailView.setOnClickListener(null);
        this.hotelEmailView = null;
        this.hotelFeedbackIconView.setOnClickListener(null);
        this.hotelFeedbackIconView = null;
        this.hotelFeedbackView.setOnClickListener(null);
        this.hotelFeedbackView = null;
        // The check button, helper and folio listeners are removed the same way, in the order they
        // were attached.
        this.checkButton.setOnClickListener(null);
        this.checkButton = null;
        this.checkHelperView.setOnClickListener(null);
        this.checkHelperView = null;
        this.checkFolioView.setOnClickListener(null);
        this.checkFolioView = null;
        this.diningView.setOnClickListener(null);
        this.diningView = null;
        this.gymView.setOnClickListener(null);
        this.gymView = null;
        this.spaView.setOnClickListener(null);
        this.spaView = null;
        this.facilityVoucherView.setOnClickListener(null);
        this.facilityVoucherView = null;
        // Follows the same order as the constructor: calendar, then the four click-only views.
        this.upcomingCalendarView.setOnClickListener(null);
        this.upcomingCalendarView = null;
        this.cpCardView.setOnClickListener(null);
        this.cpCardView = null;
        this.facilityMoreView.setOnClickListener(null);
        this.facilityMoreView = null;
        this.bottomActionView.setOnClickListener(null);
        this.bottomActionView = null;
        // Last detach, so after this line no view bound by this object still calls clickView.
        this.footerView.setOnClickListener(null);
        this.footerView = null;
    }
}
