/*
 * Shows a title, a view-all button and a horizontal row of recommended deal cards built from a
 * RecommendCouponBean. setData stores the bean, fills the header, refills the coupons list shared
 * by both adapters, resets the exposure tracker, and attaches the one-card or multi-card adapter
 * depending on the count. Card taps and view-all taps each reset the shared analytics state, add a
 * page entry type, send a click event, and open an H5 URL through the PublicWebView route. The
 * adapters read traceKey while binding, so the exposure values use whichever key was set at that
 * time.
 */
package com.selvivan.framework.widget.recommendcoupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;
import app.exposure.ExposureTracker;
import app.route2.RouteNavigator;

public class VoucherListView extends FrameLayout implements View.OnClickListener {

    /**
     * A single list instance handed to both adapters; it is cleared and refilled in place so their
     * data stays in step.
     */
    public final List<CouponBean> coupons = new ArrayList<>();

    /**
     * Null until the first setData; onClick returns early while it is null.
     */
    public RecommendCouponBean recommendCoupon;
    public TextView titleView;
    public TextView viewAllButton;
    public RecyclerView recyclerView;
    public VoucherListAdapter oneItemAdapter;
    public VoucherListTwoAdapter twoItemAdapter;
    public String traceKey = "";

    /**
     * One tracker serves both adapters; setData calls resetReported on it before choosing an
     * adapter.
     */
    public final ExposureTracker exposureTracker = new ExposureTracker();

    public VoucherListView(Context context) {
        this(context, null);
    }

    public VoucherListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoucherListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        View rootView = inflate(context, R.layout.view_voucher_list, this);
        titleView = rootView.findViewById(R.id.titleView);
        viewAllButton = rootView.findViewById(R.id.viewAllButton);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Horizontal, non-reversed layout, so both adapters lay their cards side by side.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Both adapters are built once here and share coupons; setData only chooses which one is
        // attached.
        oneItemAdapter = new VoucherListAdapter(R.layout.item_view_hot_deals, coupons, this);
        twoItemAdapter = new VoucherListTwoAdapter(R.layout.item_voucher_two_list, coupons, this);
        viewAllButton.setOnClickListener(this);
        oneItemAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        twoItemAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // 默认隐藏
        setVisibility(View.GONE);
    }

    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the shared coupons list, which matches either adapter's data because
        // both hold that list.
        CouponBean item = coupons.get(position);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(
            "a.site.previous.button.click",
            String.format(
                "%s:GuessYouLike-%s-%s-%s-%s",
                traceKey,
                recommendCoupon.getHotelCode(),
                item.getDealCode(),
                item.getRecommendationType(),
                item.getVoucherType()
            )
        );
        // Here the state is reset and the entry type added before the click event is sent, whereas
        // onClick sends the event first.
        AnalyticsState.getInstance().reset();
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.pageentrytype", traceKey + "_gyldeal");
        AnalyticsState.getInstance().addParams(params);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventValue);
        // The URL is placed after url= exactly as received.
        RouteNavigator.openScheme(
            String.format("%s?url=%s", "/business/PublicWebView", item.getRedirectH5Url())
        );
    }

    public ExposureTracker getExposureTracker() {
        return exposureTracker;
    }

    public String getTraceKey() {
        return traceKey;
    }

    @Override
    public void onClick(View view) {
        // Only the view-all button is registered with this listener, and the id check keeps any
        // other view from acting here.
        if (view.getId() == R.id.viewAllButton) {
            if (recommendCoupon == null) {
                return;
            }
            RecommendCouponBean.RecommendButtonBean button = recommendCoupon.getRecommendButton();
            if (button == null) {
                return;
            }
            String redirectH5Url = button.getRedirectH5Url();
            // Nothing is sent or opened when the bean, its button or the button's URL is missing
            // or blank.
            if (StringUtils.isBlank(redirectH5Url)) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put(
                "a.site.previous.button.click",
                traceKey + ":View All-" + recommendCoupon.getHotelCode()
            );
            AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
            AnalyticsState.getInstance().reset();
            Map<String, Object> extraEventParam = new HashMap<>();
            extraEventParam.put("e.app.pageentrytype", traceKey + "_gylmore");
            AnalyticsState.getInstance().addParams(extraEventParam);
            // 通过转接页面的方式跳转
            RouteNavigator.openScheme(String.format("%s?url=%s", "/business/PublicWebView", redirectH5Url));
        }
    }

    public void setData(RecommendCouponBean recommendCoupon) {
        if (recommendCoupon == null) {
            return;
        }

        // Shown only for a Chinese locale; any other locale keeps the whole view GONE even when
        // data is present.
        setVisibility(LocaleUtils.isChinese() ? View.VISIBLE : View.GONE);

        this.recommendCoupon = recommendCoupon;
        String title = recommendCoupon.getTitle();
        if (!StringUtils.isBlank(title)) {
            titleView.setText(title);
        }

        RecommendCouponBean.RecommendButtonBean button = recommendCoupon.getRecommendButton();
        if (button != null) {
            viewAllButton.setText(button.getName());
            // With no button object, the button keeps its previous text and visibility.
            viewAllButton.setVisibility(button.isDisplay() ? View.VISIBLE : View.INVISIBLE);
            viewAllButton.requestLayout();
        }

        coupons.clear();
        // getDealBriefInfoList must not be null here, because addAll throws NullPointerException
        // on null.
        coupons.addAll(recommendCoupon.getDealBriefInfoList());
        exposureTracker.resetReported();
        // More than one coupon uses the multi-card adapter, while zero or one uses the full-width
        // adapter. Setting an adapter makes the RecyclerView bind its cards from scratch.
        if (coupons.size() > 1) {
            recyclerView.setAdapter(twoItemAdapter);
        } else {
            recyclerView.setAdapter(oneItemAdapter);
        }
    }

    public void setTraceKey(String traceKey) {
        this.traceKey = traceKey;
    }
}
