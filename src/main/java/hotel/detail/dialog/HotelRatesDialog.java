/*
 * Shows a dialog with a hotel's rate detail: a tax note, a struck-through original price, the
 * current price, a low-room hint, and a React Native root view placed into a container. Each of
 * the two constructors sets either cash product rates or points rates. Only product rates drive
 * the price lines, while either kind supplies the room count. onCreate sets up the window, wires
 * the close button to a callback the caller supplies, binds the text, and delays attaching the
 * root view until after layout so container heights can be measured.
 */
package hotel.detail.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.AppConfig;
import hotel.filter.FilterCallback;
import com.facebook.react.ReactRootView;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.WindowUtils;

import java.lang.ref.WeakReference;

public class HotelRatesDialog extends Dialog {
    /**
     * Weak, so the dialog does not keep the activity alive; bindPriceAndRooms treats a cleared
     * reference like the redeem or voucher case and hides the tax line.
     */
    public WeakReference<HotelDetailActivity> activityRef;
    public HotelDetailModel.HotelDetail hotelDetail;
    /**
     * Set only by the product-rates constructor; when non-null it is used for the room count in
     * place of pointsRates.
     */
    public HotelDetailModel.ProductRates productRates;
    /**
     * Set only by the points-rates constructor; it never feeds the price views, so those keep
     * whatever state the layout gives them.
     */
    public HotelDetailModel.PointsRates pointsRates;
    /**
     * Stays null until setListener is called; a close tap before that does nothing.
     */
    public FilterCallback listener;
    /**
     * Supplied by the caller; attachRootView adds it as a child of the dialog's container, so it
     * must not already have a parent view.
     */
    public ReactRootView rootView;

    public HotelRatesDialog(@NonNull HotelDetailActivity context, ReactRootView rootView,
                            HotelDetailModel.HotelDetail hotelDetail,
                            HotelDetailModel.ProductRates rates) {
        super(context);
        this.activityRef = new WeakReference<>(context);
        this.rootView = rootView;
        this.hotelDetail = hotelDetail;
        this.productRates = rates;
    }


    public HotelRatesDialog(@NonNull HotelDetailActivity context, ReactRootView rootView,
                            HotelDetailModel.HotelDetail hotelDetail,
                            HotelDetailModel.PointsRates rates) {
        super(context);
        this.activityRef = new WeakReference<>(context);
        this.rootView = rootView;
        this.hotelDetail = hotelDetail;
        this.pointsRates = rates;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow must run first because it calls setContentView; the two bind methods look up
        // views that exist only after that.
        setupWindow();
        bindCloseButton();
        bindPriceAndRooms();
    }

    /**
     * 设置 Dialog 窗口样式并加载布局
     */
    public final void setupWindow() {
        Window window = getWindow();
        if (AppConfig.lightStatusBarEnabled) {
            WindowUtils.setLightStatusBar(window);
        }

        setContentView(R.layout.dialog_hotel_rates_detail);

        ScreenUtils.setTransparentStatusBar(getWindow(), Color.WHITE);
    }

    /**
     * 绑定关闭按钮点击事件，点击后通知回调
     */
    public final void bindCloseButton() {
        // A click only notifies the listener; the dialog does not dismiss itself here, so closing
        // is left to the callback.
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    /**
     * 显示税费说明、价格以及房间剩余数量
     * 处理不同价格类型（前折、后折、完整价格）的显示逻辑
     * 根据房间剩余量显示提示信息
     */
    public final void bindPriceAndRooms() {
        TextView tvPrice = findViewById(R.id.tv_price);
        TextView tvOriginPrice = findViewById(R.id.tv_origin_price);
        TextView tvRemainingRooms = findViewById(R.id.tv_remaining_rooms);
        TextView tvTaxDescription = findViewById(R.id.tv_tax_description);
        HotelDetailActivity activity = activityRef.get();
        // The tax line shows only when detail data exists, the activity is still alive and the
        // booking is not redeem or voucher; the include-tax switch chooses which of the two titles
        // appears.
        if (hotelDetail != null && activity != null && !activity.isRedeemOrVoucher()) {
            // 设置税费描述
            tvTaxDescription.setVisibility(View.VISIBLE);
            tvTaxDescription.setText(hotelDetail.getIncludeTaxSwitch() ?
                    hotelDetail.getIncludeTaxTitle() : hotelDetail.getExcludeTaxTitle());
        } else {
            tvTaxDescription.setVisibility(View.GONE);
        }
        // 处理价格显示和折扣逻辑
        if (productRates != null) {
            // 处理前折和后折价格的划线价格显示
            HotelDetailModel.BeforeDiscountPrice beforeDiscountPrice = productRates.getBeforeDiscountPrice();
            HotelDetailModel.DerivativePrice derivativePrice = productRates.getDerivativePrice();
            // The before-discount price is checked first, so if both display flags are true only
            // the before-discount amount is shown.
            if (beforeDiscountPrice != null && beforeDiscountPrice.getDisplay()) {
                // 显示前折划线价格
                showPrice(tvOriginPrice, beforeDiscountPrice.getMoney());
            } else if (derivativePrice != null && derivativePrice.getDisplay()) {
                // 显示后折划线价格
                showPrice(tvOriginPrice, derivativePrice.getMoney());
            } else {
                // 没有任何需要显示的划线价格
                tvOriginPrice.setVisibility(View.GONE);
            }

            HotelDetailModel.Price price = productRates.getPrice();
            if (price != null) {
                showPrice(tvPrice, price.getMoney());
            } else {
                tvPrice.setVisibility(View.GONE);
            }
        }

        // 展示房间剩余数量的文案（仅当数量小于 6 且大于 0 时显示）
        int numberOfRoom = 0;
        // Product rates are checked first, so with both set the points count is ignored; with
        // neither set the count stays 0 and the hint is hidden.
        if (productRates != null) {
            numberOfRoom = productRates.getMaxAvailableRoomNum();
        } else if (pointsRates != null) {
            numberOfRoom = pointsRates.getMaxAvailableRoomNum();
        }

        // Shown only for 1 to 5 rooms. A count of 1 uses the singular string, and 2 to 5 use the
        // plural, so 3 formats the plural template with "3". A count of 0, a negative count, or 6
        // or more hides the view.
        if (numberOfRoom > 0 && numberOfRoom < 6) {
            String remainingRoomCount = numberOfRoom > 1 ?
                    getContext().getResources().getString(R.string.hoteldetails_number_of_room_places) :
                    getContext().getResources().getString(R.string.hoteldetails_number_of_room_place);
            tvRemainingRooms.setText(String.format(remainingRoomCount, "" + numberOfRoom));
            tvRemainingRooms.setVisibility(View.VISIBLE);
        } else {
            tvRemainingRooms.setVisibility(View.GONE);
        }

        FrameLayout rootViewContainer = findViewById(R.id.root_view_container);
        View bottomMarginView = findViewById(R.id.bottom_margin_view); // 底部占位 View
        // Posting delays attachment until after layout, when getHeight returns measured sizes
        // instead of 0.
        rootViewContainer.post(() -> attachRootView(rootViewContainer, bottomMarginView));
    }

    /**
     * 显示价格文本：money 不为空时拼接币种与金额，否则显示空文本
     */
    public final void showPrice(TextView view, HotelDetailModel.Money money) {
        view.setVisibility(View.VISIBLE);
        // A null money still makes the view visible but empty, so it keeps its place in the
        // layout; otherwise the text is the currency, a space, then the amount as formatted by
        // formatAmount.
        if (money != null) {
            view.setText(String.format("%s %s", money.getCurrency(), StringUtils.formatAmount(money.getAmount())));
        } else {
            view.setText("");
        }
    }

    /**
     * 将 React Native 的 rootView 动态添加到 Dialog 中的容器里
     * 同时根据父容器和底部占位 View 的高度来动态设置高度
     */
    public final void attachRootView(FrameLayout rootViewContainer, View bottomMarginView) {
        int containerHeight = rootViewContainer.getHeight();
        int bottomHeight = bottomMarginView.getHeight();

        // For example, a 1800 px container with a 200 px bottom spacer leaves 1600 px for the root
        // view.
        int rootViewContainerHeight = containerHeight - bottomHeight;
        // Any zero or negative measurement triggers the fallback height, including a spacer as
        // tall as or taller than the container.
        if (rootViewContainerHeight <= 0 || rootViewContainer.getHeight() <= 0 || bottomMarginView.getHeight() <= 0) {
            // 高度无效时按屏幕高度减去状态栏高度并空出底部78dp计算
            rootViewContainerHeight = ScreenUtils.getScreenHeightCompat() - ScreenUtils.getStatusBarHeight(getContext()) - DensityUtils.dp(78.0F);
        }

        // 创建新的布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                rootViewContainerHeight);
        // 设置rootView的布局参数
        rootView.setLayoutParams(layoutParams);
        // 将rootView按照指定大小添加到容器的最底层
        rootViewContainer.addView(rootView, 0);
    }

    public final void onCloseClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }


    /**
     * 设置关闭回调监听，供外部处理关闭逻辑
     */
    public void setListener(FilterCallback listener) {
        // Replaces any earlier listener; passing null turns close taps into no-ops.
        this.listener = listener;
    }
}
