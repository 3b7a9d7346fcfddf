/*
 * Shows a draggable voucher-center icon over a window, asks the server whether it should appear on
 * the current page, and opens the voucher-center page when it is tapped. setupFloatView must run
 * first: it inflates the icon, hidden, into the window's decor view, and only a successful query
 * with a floating flag makes it visible. The icon position lives in static fields, so every
 * instance places its icon where the last drag or snap left it. dragEnd writes that position, and
 * snapToEdge and setupFloatView read it. page and hotelCode, stored by queryFloating, later shape
 * the URL that onIconClick opens.
 */
package com.selvivan.framework.view.vouchercenterfloatingview;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.selvivan.R;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.mvp.ContextProvider;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import app.analytics.VoucherAnalytics;
import app.route.RouteUrlBuilder;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import com.lzf.easyfloat.enums.SidePattern;

import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/**
 * 可拖动的联赠券中心 魔窗
 */

public class VoucherCenterFloatingPresenter extends BasePresenter<ContextProvider> {
    public static final int ICON_WIDTH = DensityUtils.dp2px(80.0F);
    public static final int ICON_HEIGHT = DensityUtils.dp2px(100.0F);
    public FloatingView floatView;
    /**
     * Static, so the position outlives any one presenter. It defaults to a left edge 80dp from the
     * right of the screen and 200dp above its bottom.
     */
    public static int floatX = ScreenUtils.getScreenWidthCompat() - DensityUtils.dp2px(80.0F);
    public static int floatY = ScreenUtils.getScreenHeightCompat() - DensityUtils.dp2px(200.0F);
    /**
     * Bottom limit in pixels. dragEnd and snapToEdge keep floatY at or below maxFloatY -
     * ICON_HEIGHT, so the 100dp-tall icon ends above it.
     */
    public static int maxFloatY = 0;
    /**
     * When true, the next queryFloating call snaps the icon to the nearer side before querying,
     * then clears the flag.
     */
    public static boolean snapPending = false;

    public MoreHtmlBean linkBean;

    public String page;
    public String hotelCode;

    public void hideFloatView() {
        cancelEvents();
        if(floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化魔窗view
     */
    public void setupFloatView(Window mDialog, AppCompatDelegate mDelegate) {
        // Without a window or delegate there is no decor view to attach to. floatView then stays
        // null, and the null checks elsewhere skip the view updates.
        if(mDialog == null || mDelegate == null){
            return;
        }
        FrameLayout decorView = (FrameLayout) mDialog.getDecorView();
        final LayoutInflater inflater = mDialog.getLayoutInflater();
        inflater.inflate(R.layout.activity_voucher_center_float_view, decorView);
        // The views are looked up only after inflating into the decor view, because before that
        // the ids do not exist in the window.
        floatView = mDelegate.findViewById(R.id.float_view);
        ImageView icon = mDelegate.findViewById(R.id.icon);
        ImageView close = mDelegate.findViewById(R.id.close);
        com.lzf.easyfloat.data.FloatConfig config = new com.lzf.easyfloat.data.FloatConfig();
        config.setSidePattern(SidePattern.RESULT_HORIZONTAL);
        // Starts at the shared static position, so a new screen shows the icon where it was last
        // left.
        config.setLocationPair(new Pair<>(floatX, floatY));
        config.setFloatAnimator(null);
        config.setCallbacks(new OnFloatCallbacks() {
            @Override
            public void touchEvent(View view, MotionEvent me) {

            }

            @Override
            public void dragEnd(@NonNull View view) {

                // After dragEnd, the stored position follows wherever the view now is. The view
                // is moved back only when its bottom passes maxFloatY.
                floatX = (int) view.getX();//view的位置
                floatY = (int) view.getY();//view的位置
                if (floatY > maxFloatY - ICON_HEIGHT) {

                    floatY = maxFloatY - ICON_HEIGHT;
                    if(floatView != null) {
                        floatView.setX(floatX);
                        floatView.setY(floatY);
                    }
                }
            }

            @Override
            public void drag(View view, MotionEvent me) {

            }

            @Override
            public void dismiss() {

            }
        });
        if(floatView != null) {
            // Hidden until queryFloating gets a positive answer from the server.
            floatView.setVisibility(View.GONE);
            floatView.setFloatConfig(config);
            floatView.setOnClickListener(this::onIconClick);
        }

        if(icon != null) {
            if(LocaleUtils.isEnglish()) {
                icon.setImageResource(R.mipmap.ic_voucher_center_float_en);
            }else{
                icon.setImageResource(R.mipmap.ic_voucher_center_float_cn);
            }
        }

        if(close != null) {
            close.setOnClickListener(this::onCloseClick);
        }
    }

    public final void onIconClick(View view) {
        if(floatView == null) {
            return;
        }
        // Falls back to the static link data on the first click; later clicks reuse the cached
        // bean.
        if(linkBean == null) {
            linkBean = StaticDataManager.getMoreHtmlBean();
        }

        String url = RouteUrlBuilder.buildVoucherCenterUrl(linkBean);
        // An empty URL opens nothing and records no click. For page "Reservation_Room" with hotel
        // code H1, the opened URL gets utm_source=BVFloatIcon and hotelCode=H1 appended; other
        // pages get only utm_source.
        if (!StringUtils.isEmpty(url)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("utm_source", "BVFloatIcon");
            if ("Reservation_Room".equals(page)) {
                builder.appendQueryParameter("hotelCode", hotelCode);
            }

            JavascriptLauncher.openJavascriptCallPage(floatView.getContext(), builder.toString());
            VoucherAnalytics.trackFloatingIconClick(page);
        }
    }

    public final void onCloseClick(View view) {
        if(floatView != null) {
            floatView.setVisibility(View.GONE);
        }
        // Stores the close moment as a millisecond timestamp under a ConfigManager key, after
        // hiding the icon.
        ConfigManager.getInstance().putLong("voucherCenterFloatingCloseTime", System.currentTimeMillis());
        VoucherAnalytics.trackFloatingIconClose();
    }

    public void loadFloating(String currentPage) {
        // Same as queryFloating without a hotel code, so no hotelCode is sent and none is added to
        // the click URL.
        queryFloating(currentPage, null);
    }

    public void queryFloating(String currentPage, String currentHotelCode) {
        if(snapPending){
            snapToEdge();
            snapPending = false;
        }
        // Stored before the request, so onIconClick uses this page even while the answer is
        // pending.
        this.page = currentPage;
        this.hotelCode = currentHotelCode;
        // The body is a map with a query map (source, page and optional hotelCode) and a service
        // name. hotelCode is left out when null or empty.
        Map<String, Object> param = new HashMap<>();
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("source", "APP");
        queryParams.put("page", currentPage);
        if(!StringUtils.isEmpty(currentHotelCode)) {
            queryParams.put("hotelCode", currentHotelCode);
        }
        param.put("query", queryParams);
        param.put("service", "couponService.queryVoucherCenterFloat(request)");
        addSubscription(RetrofitFactory.getRetrofit("json").create(ApiService.class)
                .postObservable(param), new ApiCallback<String>(true) {
            @Override
            public void showLoading() {

            }

            @Override
            public void showError(String error) {

            }

            @Override
            public void onFinished() {

            }

            /**
             * 设置魔窗布局
             */
            @Override
            public void onSuccess(String json) {
                VoucherCenterFloatingBean bean = JsonUtils.fromJson(json, VoucherCenterFloatingBean.class);
                // When the body fails to parse, has a non-zero status or lacks data, the
                // visibility is left as it was.
                if(bean != null && bean.getStatus() == 0 && bean.getData() != null) {
                    boolean isWhetherFloating = bean.getData().isWhetherFloating();
                    if(floatView != null) {
                        // Shown only when the server asks for it and DateUtils reports no close
                        // for today; otherwise hidden.
                        if(isWhetherFloating && !DateUtils.isVoucherCloseTimeToday()) {
                            floatView.setVisibility(View.VISIBLE);
                        }else{
                            floatView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 吸边浮动
     */
    public final void snapToEdge(){
        FloatingView floatingView = floatView;
        // Compares the icon's centre with the screen's centre. On a 1080px-wide screen with
        // ICON_WIDTH of 240px (80dp at density 3), the threshold is 540 - 120 = 420, so floatX 500
        // snaps to 840 and floatX 300 snaps to 0. floatY is then clamped between 0 and maxFloatY -
        // ICON_HEIGHT.
        if (floatingView != null) {
            //修改浮窗的位置
            if (floatX > (ScreenUtils.getScreenWidthCompat() / 2 - ICON_WIDTH / 2)) {
                floatX = ScreenUtils.getScreenWidthCompat() - ICON_WIDTH;
            } else {
                floatX = 0;
            }
            if(floatY < 0) {
                floatY = 0;
            }
            if(floatY > maxFloatY - ICON_HEIGHT) {
                floatY = maxFloatY - ICON_HEIGHT;
            }
            floatingView.setX(floatX);
            floatingView.setY(floatY);
        }
    }

    public void onDestroy() {
        // Drops the view and link references before detaching, so this presenter no longer holds
        // the window's views.
        floatView = null;
        linkBean = null;
        detachView();
    }
}
