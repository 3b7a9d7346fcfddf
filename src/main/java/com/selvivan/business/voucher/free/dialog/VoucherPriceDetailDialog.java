/*
 * Bottom sheet showing an order's price breakdown: quantity, amount paid, unit price, logistics
 * fee, a refund block and the remaining amount. bindOrderAmount fills each row from an
 * OrderAmountResponse, building currency-plus-amount text through buildStyledText, which reuses
 * one builder and one bold span. showRefundRow fills the two refund lines for either the refunded
 * or the refunding pair of prices, and bindOrderAmount then shows or hides the whole refund
 * section from the labels' visibility. The views are looked up in initContent, so binding needs
 * that to have run first.
 */
package com.selvivan.business.voucher.free.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.selvivan.R;
import com.selvivan.business.voucher.free.OrderAmountResponse;
import com.selvivan.business.voucher.free.Price;
import com.selvivan.framework.base.BaseBottomSheetDialog;
import com.selvivan.framework.util.StringFormatUtils;

import priceutil.PriceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付价格明细弹窗
 */
public class VoucherPriceDetailDialog extends BaseBottomSheetDialog {

    /**
     * Only boldFontKey is tested, case-insensitively, in buildStyledText; any other key,
     * normalFontKey included, yields plain text.
     */
    public final String boldFontKey = "font_bold";
    public final String normalFontKey = "font_normal";
    public TextView tvQuantityLabel;
    public TextView tvPayDealAmount;
    public TextView tvUnitPrice;
    public TextView tvQuantity;
    public TextView tvLogisticsLabel;
    public TextView tvLogisticsAmount;
    public View refundBackgroundView;
    public TextView tvRefundLabel;
    public TextView tvRefundAmount;
    public TextView tvRefundingLabel;
    public TextView tvRefundingAmount;
    public TextView tvRemainingAmount;
    public View refundSection;
    /**
     * Created lazily together with boldSpan and shared by every styled text this dialog builds.
     */
    public SpannableStringBuilder styledBuilder;
    public StyleSpan boldSpan;

    public VoucherPriceDetailDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_delete_dialog).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void initContent(Context context) {
        // The lookups below only find these views once this layout is set.
        setContentView(R.layout.dialog_voucher_price_detail);
        setCanceledOnTouchOutside(true);
        tvQuantityLabel = findViewById(R.id.tv_quantity_label);
        tvPayDealAmount = findViewById(R.id.tv_pay_deal_amount);
        tvUnitPrice = findViewById(R.id.tv_unit_price);
        tvQuantity = findViewById(R.id.tv_quantity);
        tvLogisticsLabel = findViewById(R.id.tv_logistics_label);
        tvLogisticsAmount = findViewById(R.id.tv_logistics_amount);
        refundBackgroundView = findViewById(R.id.view_refund_background);
        tvRefundLabel = findViewById(R.id.tv_refund_label);
        tvRefundAmount = findViewById(R.id.tv_refund_amount);
        tvRefundingLabel = findViewById(R.id.tv_refunding_label);
        tvRefundingAmount = findViewById(R.id.tv_refunding_amount);
        refundSection = findViewById(R.id.ll_refund_section);
        tvRemainingAmount = findViewById(R.id.tv_remaining_amount);
    }

    /**
     * 将 Map 转为 StyleSpan 片段
     *
     * @param paramsMap key 为字体样式，value 为文本
     * @return 富文本
     */
    public final SpannableStringBuilder buildStyledText(Map<String, String> paramsMap) {
        // Created on first use; later calls clear and refill the same builder, so the returned
        // object's content is replaced by the next call and callers pass it to setText right away.
        if (styledBuilder == null) {
            styledBuilder = new SpannableStringBuilder();
            boldSpan = new StyleSpan(Typeface.BOLD);
        }
        styledBuilder.clear();
        // Entries are appended in the map's iteration order, which for a LinkedHashMap is
        // insertion order. With bold "Qty " then normal "2", the result is "Qty 2" with only "Qty
        // " bold.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            if (boldFontKey.equalsIgnoreCase(entry.getKey())) {
                int startIndex = styledBuilder.length();
                styledBuilder.append(entry.getValue());
                // Setting the one shared boldSpan again moves it rather than adding a second span,
                // so only the last bold entry of a map would stay bold; unique map keys allow at
                // most one.
                styledBuilder.setSpan(boldSpan, startIndex, styledBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                styledBuilder.append(entry.getValue());
            }
        }
        return styledBuilder;
    }

    public VoucherPriceDetailDialog bindOrderAmount(@Nullable OrderAmountResponse amount) {
        // A null response leaves every view as it was and still returns this for chaining.
        if (amount == null) {
            return this;
        }
        Map<String, String> paramsMap = new LinkedHashMap<>(2);
        paramsMap.put(boldFontKey, getContext().getString(R.string.dialog_order_quantity_key) + " ");
        paramsMap.put(normalFontKey, String.format(getContext().getString(R.string.free_buy_x_prizes), amount.getDealQuantity()));
        SpannableStringBuilder builder = buildStyledText(paramsMap);
        tvQuantityLabel.setText(builder);

        Price payDealAmount = amount.getPayDealAmount();
        // A null price keeps whatever text the view already had.
        if (payDealAmount != null) {
            // clear() matters: re-putting existing keys into a LinkedHashMap keeps their first
            // order, so without it the bold amount would come before the currency. After clearing,
            // currency USD and a formatted amount of 12.50 give "USD 12.50" with " 12.50" bold.
            paramsMap.clear();
            paramsMap.put(normalFontKey, payDealAmount.getCurrency());
            paramsMap.put(boldFontKey, " " + StringFormatUtils.formatPriceText(payDealAmount.getAmount()));
            builder = buildStyledText(paramsMap);
            tvPayDealAmount.setText(builder);
        }
        Price dealUnitPrice = amount.getDealUnitPrice();
        if (dealUnitPrice != null) {
            paramsMap.clear();
            paramsMap.put(normalFontKey, dealUnitPrice.getCurrency());
            paramsMap.put(boldFontKey, " " + StringFormatUtils.formatPriceText(dealUnitPrice.getAmount()));
            builder = buildStyledText(paramsMap);
            tvUnitPrice.setText(builder);
        }
        // Plain text; a quantity of 3 shows as "x3".
        tvQuantity.setText(String.format("x%s", amount.getDealQuantity()));
        Price payLogisticsAmount = amount.getPayLogisticsAmount();
        // Unlike the other prices, a missing logistics fee hides both its label and its value.
        if (payLogisticsAmount != null) {
            paramsMap.clear();
            paramsMap.put(normalFontKey, payLogisticsAmount.getCurrency());
            paramsMap.put(boldFontKey, " " + StringFormatUtils.formatPriceText(payLogisticsAmount.getAmount()));
            builder = buildStyledText(paramsMap);
            tvLogisticsAmount.setText(builder);
            tvLogisticsAmount.setVisibility(View.VISIBLE);
            tvLogisticsLabel.setVisibility(View.VISIBLE);
        } else {
            tvLogisticsAmount.setVisibility(View.GONE);
            tvLogisticsLabel.setVisibility(View.GONE);
        }
        Price refundDealAmount = amount.getRefundDealAmount();
        Price refundLogisticsAmount = amount.getRefundLogisticsAmount();
        // Refunded amounts take priority: the refunding pair is tried only when neither refunded
        // price has an amount, and all four refund views are hidden only when neither pair has
        // one.
        if (!showRefundRow(refundDealAmount, refundLogisticsAmount, R.string.refund_amount, R.string.refund_dialog_logistics_amount)) {
            Price refundingDealAmount = amount.getRefundingDealAmount();
            Price refundingLogisticsAmount = amount.getRefundingLogisticsAmount();
            if (!showRefundRow(refundingDealAmount, refundingLogisticsAmount, R.string.refunding_amount, R.string.refunding_dialog_logistics_amount)) {
                tvRefundAmount.setVisibility(View.GONE);
                tvRefundLabel.setVisibility(View.GONE);
                tvRefundingAmount.setVisibility(View.GONE);
                tvRefundingLabel.setVisibility(View.GONE);
            }
        }
        // Section visibility follows the labels set just above; the background drawable is removed
        // whenever both labels are gone.
        if (tvRefundLabel.getVisibility() == View.GONE && tvRefundingLabel.getVisibility() == View.GONE) {
            refundSection.setVisibility(View.GONE);
            refundBackgroundView.setBackground(null);
        } else {
            refundSection.setVisibility(View.VISIBLE);
            refundBackgroundView.setBackgroundResource(R.drawable.vector_drawable_ffe9e9_r4);
        }
        Price remainingAmount = amount.getRemainingAmount();
        if (remainingAmount != null) {
            paramsMap.clear();
            paramsMap.put(normalFontKey, remainingAmount.getCurrency());
            paramsMap.put(boldFontKey, " " + StringFormatUtils.formatPriceText(remainingAmount.getAmount()));
            builder = buildStyledText(paramsMap);
            tvRemainingAmount.setText(builder);
        }
        return this;
    }

    /**
     * Shared helper for currency-then-amount text; amount is used as given, so callers format it
     * first.
     */
    public final void setStyledText(TextView tv, String currency, String amount) {
        Map<String, String> paramsMap = new LinkedHashMap<>(2);
        paramsMap.put(normalFontKey, currency);
        paramsMap.put(boldFontKey, " " + amount);
        tv.setText(buildStyledText(paramsMap));
    }

    /**
     * 显示订单金额与运费两行，均无金额时返回 false
     */
    public final boolean showRefundRow(Price refundAmount,
                                  Price logisticsAmount,
                                  @StringRes int refundLabelId,
                                  @StringRes int logisticsLabelId) {
        // hasAmount decides each row; when only one price qualifies, the other row still shows
        // "0.00" in the qualifying price's currency.
        boolean showRefundOrderAmount = PriceUtils.hasAmount(refundAmount);
        boolean showRefundOrderLogisticsAmount = PriceUtils.hasAmount(logisticsAmount);
        if (!showRefundOrderAmount && !showRefundOrderLogisticsAmount) {
            return false;
        }
        String currency;
        if (showRefundOrderAmount) {
            currency = refundAmount.getCurrency();
        } else {
            currency = logisticsAmount.getCurrency();
        }
        // tvRefundAmount carries the order amount row and tvRefundingAmount the logistics row,
        // whatever labels are passed. Example: no refund amount but a logistics amount in EUR
        // gives "EUR 0.00" on the first row and EUR with the formatted logistics amount on the
        // second.
        setStyledText(tvRefundAmount, showRefundOrderAmount ? refundAmount.getCurrency() : currency,
                showRefundOrderAmount ? StringFormatUtils.formatPriceText(refundAmount.getAmount()) : "0.00");
        tvRefundAmount.setVisibility(View.VISIBLE);
        tvRefundLabel.setText(refundLabelId);
        tvRefundLabel.setVisibility(View.VISIBLE);
        setStyledText(tvRefundingAmount, showRefundOrderLogisticsAmount ? logisticsAmount.getCurrency() : currency,
                showRefundOrderLogisticsAmount ? StringFormatUtils.formatPriceText(logisticsAmount.getAmount()) : "0.00");
        tvRefundingAmount.setVisibility(View.VISIBLE);
        tvRefundingLabel.setText(logisticsLabelId);
        tvRefundingLabel.setVisibility(View.VISIBLE);
        return true;
    }
}
