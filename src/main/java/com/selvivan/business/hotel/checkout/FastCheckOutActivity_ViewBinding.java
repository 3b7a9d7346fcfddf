/*
 * Binds views found in a source view to fields of a FastCheckOutActivity and wires ten of them to
 * its changeTab method. The constructor looks up each view by id, casts it to the field's type and
 * assigns it to the target; each of the ten click views gets a DebouncingOnClickListener that
 * passes the clicked view to changeTab, and is also kept in one of this binding's own view fields.
 * unbind must follow the constructor exactly once: it clears the target's fields, then removes the
 * listeners through those kept views and drops them.
 */
package com.selvivan.business.hotel.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.hotel.widget.ListViewWrapper;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.recommendcoupon.VoucherListView;

public class FastCheckOutActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets it to null, which marks the binding as cleared for any second
     * call.
     */
    public FastCheckOutActivity target;

    /**
     * The view fields keep each click-wired view so unbind can remove its listener after the
     * target's fields are already null.
     */
    public View viewBtnFastcheckBusiness;

    public View viewLlFastcheckHelp;

    public View viewLlFastcheckHoteldetail;

    public View viewLlFastcheckMap;

    public View viewLlFastcheckTaxi;

    public View viewLlFastcheckCall;

    public View viewLlFastcheckEmail;

    public View viewLlFastcheckDetail;

    public View viewCvSmartRoom;

    /**
     * The one click view with no matching field on the target, so this is its only reference.
     */
    public View viewClickable;

    /**
     * Runs on the UI thread; every lookup is required, so a missing id or a wrong view type stops
     * binding with an exception whose message uses the quoted field or method description.
     */
    @UiThread
    public FastCheckOutActivity_ViewBinding(final FastCheckOutActivity target, View source) {
        this.target = target;

        // Reused for every click-wired view: found, cast into the target field, stored, then given
        // its listener.
        View view;
        // Views that only need a field use findRequiredViewAsType, which finds and casts in one
        // call.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_fastcheckout_content, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvFastcheckPic = Utils.findRequiredViewAsType(source, R.id.iv_fastcheck_pic, "field 'mIvFastcheckPic'", ImageView.class);
        target.mTvFastcheckName = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_name, "field 'mTvFastcheckName'", TextView.class);
        target.mTvFastcheckDescription = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_description, "field 'mTvFastcheckDescription'", TextView.class);
        target.mTvFastcheckStartday = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_startday, "field 'mTvFastcheckStartday'", TextView.class);
        target.mTvFastcheckStartweek = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_startweek, "field 'mTvFastcheckStartweek'", TextView.class);
        target.mTvFastcheckStartmonth = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_startmonth, "field 'mTvFastcheckStartmonth'", TextView.class);
        target.mTvFastcheckRoomnumber = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_roomnumber, "field 'mTvFastcheckRoomnumber'", TextView.class);
        target.mTvFastcheckEndday = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_endday, "field 'mTvFastcheckEndday'", TextView.class);
        target.mTvFastcheckEndweek = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_endweek, "field 'mTvFastcheckEndweek'", TextView.class);
        target.mTvFastcheckEndmonth = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_endmonth, "field 'mTvFastcheckEndmonth'", TextView.class);
        // Click-wired views are found as a plain View first, because the same object is cast for
        // the field and is also stored and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_fastcheck_business, "field 'mBtnFastcheckBusiness' and method 'changeTab'");
        target.mBtnFastcheckBusiness = Utils.castView(view, R.id.btn_fastcheck_business, "field 'mBtnFastcheckBusiness'", Button.class);
        viewBtnFastcheckBusiness = view;
        // Every listener passes its clicked view p0 to the same changeTab, so that method must
        // tell the ten sources apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fastcheck_help, "field 'mLlFastcheckHelp' and method 'changeTab'");
        target.mLlFastcheckHelp = Utils.castView(view, R.id.ll_fastcheck_help, "field 'mLlFastcheckHelp'", LinearLayout.class);
        viewLlFastcheckHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fastcheck_hoteldetail, "field 'mLlFastcheckHoteldetail' and method 'changeTab'");
        target.mLlFastcheckHoteldetail = Utils.castView(view, R.id.ll_fastcheck_hoteldetail, "field 'mLlFastcheckHoteldetail'", LinearLayout.class);
        viewLlFastcheckHoteldetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fastcheck_map, "field 'mLlFastcheckMap' and method 'changeTab'");
        target.mLlFastcheckMap = Utils.castView(view, R.id.ll_fastcheck_map, "field 'mLlFastcheckMap'", LinearLayout.class);
        viewLlFastcheckMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        // The lookup description names both the field and changeTab, since a missing view breaks
        // both.
        view = Utils.findRequiredView(source, R.id.ll_fastcheck_taxi, "field 'mLlFastcheckTaxi' and method 'changeTab'");
        target.mLlFastcheckTaxi = Utils.castView(view, R.id.ll_fastcheck_taxi, "field 'mLlFastcheckTaxi'", LinearLayout.class);
        viewLlFastcheckTaxi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fastcheck_call, "field 'mLlFastcheckCall' and method 'changeTab'");
        target.mLlFastcheckCall = Utils.castView(view, R.id.ll_fastcheck_call, "field 'mLlFastcheckCall'", LinearLayout.class);
        viewLlFastcheckCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fastcheck_email, "field 'mLlFastcheckEmail' and method 'changeTab'");
        target.mLlFastcheckEmail = Utils.castView(view, R.id.ll_fastcheck_email, "field 'mLlFastcheckEmail'", LinearLayout.class);
        viewLlFastcheckEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        // Plain typed lookups resume; their order relative to the click-wired ones has no effect,
        // since each lookup is independent.
        target.mTvFastcheckWeather = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_weather, "field 'mTvFastcheckWeather'", TextView.class);
        target.mTvFastcheckTime = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_time, "field 'mTvFastcheckTime'", TextView.class);
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_home, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRlFastcheckTitle = Utils.findRequiredViewAsType(source, R.id.rl_fastcheck_title, "field 'mRlFastcheckTitle'", RelativeLayout.class);
        target.mTvFastcheckHelp = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_help, "field 'mTvFastcheckHelp'", TextView.class);
        // CardView is written fully qualified here, the same class as the import.
        target.mServicfeCard = Utils.findRequiredViewAsType(source, R.id.servicfe_card, "field 'mServicfeCard'", androidx.cardview.widget.CardView.class);
        // The cast fails if the layout holds another view type under service_list.
        target.mServiceList = Utils.findRequiredViewAsType(source, R.id.service_list, "field 'mServiceList'", ListViewWrapper.class);
        // The detail row is click-wired like the rows above and stored in viewLlFastcheckDetail.
        view = Utils.findRequiredView(source, R.id.ll_fastcheck_detail, "field 'mLlFastcheckDetail' and method 'changeTab'");
        target.mLlFastcheckDetail = Utils.castView(view, R.id.ll_fastcheck_detail, "field 'mLlFastcheckDetail'", LinearLayout.class);
        viewLlFastcheckDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        // No type is given, so mVLine is held as a plain View without a cast.
        target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
        target.mLlFastcheckOnline = Utils.findRequiredViewAsType(source, R.id.ll_fastcheck_online, "field 'mLlFastcheckOnline'", LinearLayout.class);
        target.mCvFastcheckPoints = Utils.findRequiredViewAsType(source, R.id.cv_fastcheck_points, "field 'mCvFastcheckPoints'", androidx.cardview.widget.CardView.class);
        target.mTvFastcheckMonthlyPer = Utils.findRequiredViewAsType(source, R.id.tv_fastcheck_monthly_per, "field 'mTvFastcheckMonthlyPer'", TextView.class);
        target.mRlFastcheckWeather = Utils.findRequiredViewAsType(source, R.id.rl_fastcheck_weather, "field 'mRlFastcheckWeather'", RelativeLayout.class);
        target.mRlFastcheckTime = Utils.findRequiredViewAsType(source, R.id.rl_fastcheck_time, "field 'mRlFastcheckTime'", RelativeLayout.class);
        // As with mVLine, no cast is made.
        target.mVWeatherLine = Utils.findRequiredView(source, R.id.v_weatherLine, "field 'mVWeatherLine'");
        target.mCVFastcheckWeather = Utils.findRequiredViewAsType(source, R.id.cv_fastcheck_weather, "field 'mCVFastcheckWeather'", androidx.cardview.widget.CardView.class);
        target.mLLFastcheckPager = Utils.findRequiredViewAsType(source, R.id.ll_fastcheck_pager, "field 'mLLFastcheckPager'", LinearLayout.class);
        target.mCvFastcheckBill = Utils.findRequiredViewAsType(source, R.id.cv_fastcheck_bill, "field 'mCvFastcheckBill'", androidx.cardview.widget.CardView.class);
        // The smart room card is both a CardView field and a changeTab source.
        view = Utils.findRequiredView(source, R.id.cv_smart_room, "field 'mCvSmartRoom' and method 'changeTab'");
        target.mCvSmartRoom = Utils.castView(view, R.id.cv_smart_room, "field 'mCvSmartRoom'", androidx.cardview.widget.CardView.class);
        viewCvSmartRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
        // Last plain lookup; voucherListView is cleared with the other target fields in unbind.
        target.voucherListView = Utils.findRequiredViewAsType(source, R.id.vl_fastcheckout_view, "field 'voucherListView'", VoucherListView.class);
        // The description lists only the method, as this view has no target field; the chained
        // assignment stores it in viewClickable and in view for the listener below.
        viewClickable = view = Utils.findRequiredView(source, R.id.clickable_view, "method 'changeTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTab(p0);
            }
        });
    }

    /**
     * Must run once after the constructor; the target is read into a local before the field is
     * cleared so the rest of the method still reaches it.
     */
    @Override
    @CallSuper
    public void unbind() {
        FastCheckOutActivity target = this.target;
        // A second call finds target null and throws, so double unbinding is reported, not
        // ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every field the constructor set on the target, so the activity no longer holds
        // these views.
        target.mRecyclerView = null;
        target.mIvFastcheckPic = null;
        target.mTvFastcheckName = null;
        target.mTvFastcheckDescription = null;
        target.mTvFastcheckStartday = null;
        target.mTvFastcheckStartweek = null;
        target.mTvFastcheckStartmonth = null;
        target.mTvFastcheckRoomnumber = null;
        target.mTvFastcheckEndday = null;
        target.mTvFastcheckEndweek = null;
        target.mTvFastcheckEndmonth = null;
        target.mBtnFastcheckBusiness = null;
        target.mLlFastcheckHelp = null;
        target.mLlFastcheckHoteldetail = null;
        target.mLlFastcheckMap = null;
        target.mLlFastcheckTaxi = null;
        target.mLlFastcheckCall = null;
        target.mLlFastcheckEmail = null;
        target.mTvFastcheckWeather = null;
        target.mTvFastcheckTime = null;
        target.mTitlebar = null;
        target.mSmartRefreshLayout = null;
        target.mNestedScrollView = null;
        target.mRlFastcheckTitle = null;
        target.mTvFastcheckHelp = null;
        target.mServicfeCard = null;
        target.mServiceList = null;
        target.mLlFastcheckDetail = null;
        target.mVLine = null;
        target.mLlFastcheckOnline = null;
        target.mCvFastcheckPoints = null;
        target.mTvFastcheckMonthlyPer = null;
        target.mRlFastcheckWeather = null;
        target.mRlFastcheckTime = null;
        target.mVWeatherLine = null;
        target.mCVFastcheckWeather = null;
        target.mLLFastcheckPager = null;
        target.mCvFastcheckBill = null;
        target.mCvSmartRoom = null;
        target.voucherListView = null;

        // Listeners come off through this binding's own fields, because the target's fields are
        // already null and viewClickable has none there.
        viewBtnFastcheckBusiness.setOnClickListener(null);
        viewBtnFastcheckBusiness = null;
        viewLlFastcheckHelp.setOnClickListener(null);
        viewLlFastcheckHelp = null;
        viewLlFastcheckHoteldetail.setOnClickListener(null);
        viewLlFastcheckHoteldetail = null;
        viewLlFastcheckMap.setOnClickListener(null);
        viewLlFastcheckMap = null;
        viewLlFastcheckTaxi.setOnClickListener(null);
        viewLlFastcheckTaxi = null;
        viewLlFastcheckCall.setOnClickListener(null);
        viewLlFastcheckCall = null;
        viewLlFastcheckEmail.setOnClickListener(null);
        viewLlFastcheckEmail = null;
        viewLlFastcheckDetail.setOnClickListener(null);
        viewLlFastcheckDetail = null;
        viewCvSmartRoom.setOnClickListener(null);
        viewCvSmartRoom = null;
        // viewClickable is handled last, like the other nine: listener removed, reference dropped.
        viewClickable.setOnClickListener(null);
        viewClickable = null;
    }
}
