/*
 * React Native view manager that exposes VoucherListView to JavaScript as CouponView. It turns the
 * couponInfo prop into a RecommendCouponBean and passes traceKey straight through. It registers
 * itself for host lifecycle events when it creates a view, and unregisters when the host is
 * destroyed.
 */
package com.selvivan.framework.widget.recommendcoupon;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selvivan.framework.util.JsonUtils;

public class RCTVoucherListView extends SimpleViewManager<VoucherListView> implements LifecycleEventListener {

    public static final String REACT_CLASS = "CouponView";

    private ThemedReactContext mContext;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    public VoucherListView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // mContext holds only the most recent context, so onHostDestroy unregisters from that one.
        reactContext.addLifecycleEventListener(this);
        mContext = reactContext;
        return new VoucherListView(reactContext);
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        if (mContext != null) {
            mContext.removeLifecycleEventListener(this);
            mContext = null;
        }
    }

    @ReactProp(name = "couponInfo")
    public void setData(VoucherListView voucherListView, ReadableMap map) {
        if (map == null) {
            return;
        }
        // The map goes through JSON so that JsonUtils can build the typed bean, with null values
        // kept in the string. A null result from parsing leaves the view unchanged.
        String str = JsonUtils.toJsonWithNulls(map.toHashMap());
        RecommendCouponBean recommendCouponBean = JsonUtils.fromJson(str, RecommendCouponBean.class);
        if (recommendCouponBean == null) {
            return;
        }
        voucherListView.setData(recommendCouponBean);
    }

    @ReactProp(name = "traceKey")
    public void setTraceKey(VoucherListView view, String traceKey) {
        view.setTraceKey(traceKey);
    }
}
