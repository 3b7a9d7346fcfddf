/*
 * Bottom sheet that lists a rate's member, voucher and total discounts. The constructor sets the
 * layout and finds the six text views before hooking the close button. Because of that order,
 * setDiscountInfo can be called any time after construction to fill the rows. show also makes the
 * sheet's container background transparent.
 */
package com.selvivan.business.hoteldetail.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.config.AppConfig;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.WindowUtils;

import java.util.Locale;

public class DiscountDetailDialog extends BottomSheetDialog {

    public HotelDetailModel.ProductRates.DiscountInfo discountInfo;
    public View container;
    public TextView memberDiscountLabel, memberDiscountAmount;
    public TextView voucherDiscountLabel, voucherDiscountAmount;
    public TextView totalDiscountLabel, totalDiscountAmount;

    public DiscountDetailDialog(@NonNull Context context) {
        super(context);
        initViews(context);
        bindListeners();
    }

    private void bindListeners() {
        // The close button is optional in the layout; without it, no click handler is set.
        View closeButton = findViewById(R.id.close_button);
        if (closeButton != null) {
            closeButton.setOnClickListener(this::onCloseClicked);
        }
    }

    private void initViews(Context context) {
        // Only in debug mode, the status bar is made transparent before the content view is set.
        if (AppConfig.debugMode) {
            WindowUtils.makeStatusBarTransparent(getWindow());
        }
        setContentView(R.layout.dialog_discount_detail);
        memberDiscountLabel = findViewById(R.id.text_member_discount_label);
        memberDiscountAmount = findViewById(R.id.text_member_discount_amount);
        voucherDiscountLabel = findViewById(R.id.text_voucher_discount_label);
        voucherDiscountAmount = findViewById(R.id.text_voucher_discount_amount);
        totalDiscountLabel = findViewById(R.id.text_total_discount_label);
        totalDiscountAmount = findViewById(R.id.text_total_discount_amount);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * discountInfo must not be null. Each row is filled only when its price and money exist;
     * otherwise that row keeps what the layout shows. Amounts read "-<currency> <amount>", e.g.
     * currency "USD" gives "-USD " followed by StringUtils.formatDecimal of the amount.
     */
    public void setDiscountInfo(HotelDetailModel.ProductRates.DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
        HotelDetailModel.ProductRates.DiscountInfo.MemberDiscountPrice memberPrice = discountInfo.getMemberDiscountPrice();
        if (memberPrice != null && memberPrice.getMoney() != null) {
            // The member row uses a fixed string resource as its label, while the voucher and
            // total rows take their labels from discountInfo.
            memberDiscountLabel.setText(getContext().getResources().getString(R.string.iHotel_Decertea_Discount));
            HotelDetailModel.Money money = memberPrice.getMoney();
            memberDiscountAmount.setText(String.format(Locale.getDefault(), "-%s %s", money.getCurrency(), StringUtils.formatDecimal(money.getAmount())));
        }
        HotelDetailModel.ProductRates.DiscountInfo.VoucherDiscountPrice voucherPrice = this.discountInfo.getVoucherDiscountPrice();
        if (voucherPrice != null && voucherPrice.getMoney() != null) {
            voucherDiscountLabel.setText(this.discountInfo.getVoucherBriefName());
            HotelDetailModel.Money money = voucherPrice.getMoney();
            voucherDiscountAmount.setText(String.format(Locale.getDefault(), "-%s %s", money.getCurrency(), StringUtils.formatDecimal(money.getAmount())));
        }
        HotelDetailModel.ProductRates.DiscountInfo.TotalDiscountPrice totalPrice = this.discountInfo.getTotalDiscountPrice();
        if (totalPrice != null && totalPrice.getMoney() != null) {
            totalDiscountLabel.setText(this.discountInfo.getExtDiscountText());
            HotelDetailModel.Money money = totalPrice.getMoney();
            totalDiscountAmount.setText(String.format(Locale.getDefault(), "-%s %s", money.getCurrency(), StringUtils.formatDecimal(money.getAmount())));
        }
    }

    @Override
    public void show() {
        super.show();
        // The bottom sheet container is looked up after super.show and cached for later calls. If
        // it is not found, the background is left as is.
        if (container == null) {
            container = getDelegate().findViewById(com.selvivan.R.id.design_bottom_sheet);
        }
        if (container != null) {
            container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }
}
