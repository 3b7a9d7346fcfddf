/*
 * Shows a hotel room's price breakdown in a bottom sheet, with a confirm button whose click
 * listener the caller supplies. initContent inflates the layout and stores each row's views in
 * public fields, so it must run before bindPriceDetail, which dereferences those fields.
 * bindPriceDetail reads one DiscountInfo from the given ProductRates and, for each price part,
 * either hides its row or fills it with currency and formatted amount. Unlike the plain variant,
 * it also adds up room charge and service tax so it has an original total to show when the data
 * has none, and it shows a total-discount row.
 */
package com.selvivan.business.hoteldetail.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.framework.base.BaseBottomSheetDialog;
import com.selvivan.framework.util.StringUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class PriceDetailCnDialog extends BaseBottomSheetDialog {

    public Group memberDiscountGroup;
    public View discountDivider;

    public TextView roomChargeLabel;
    public TextView roomChargeValue;
    public TextView serviceTaxLabel;
    public TextView serviceTaxValue;
    public TextView originalTotalLabel;
    public TextView originalTotalValue;
    public TextView totalLabel;
    public TextView totalValue;
    public TextView roomChargeTips;
    public TextView memberDiscountValue;
    public Button confirmButton;
    public TextView voucherDiscountValue;
    public TextView voucherBriefName;
    public TextView totalDiscountLabel;
    public TextView totalDiscountValue;

    public PriceDetailCnDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The back view is optional: when the layout has no iv_back view, the lookup returns null
        // and no close listener is set.
        View root = findViewById(R.id.iv_back);
        if (root != null) {
            root.setOnClickListener(this::onCloseClick);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void initContent(Context context) {
        setContentView(R.layout.view_dialog_price_detail_cn);
        roomChargeLabel = findViewById(R.id.room_charge_label);
        roomChargeValue = findViewById(R.id.room_charge_value);
        serviceTaxLabel = findViewById(R.id.service_tax_label);
        serviceTaxValue = findViewById(R.id.service_tax_value);
        originalTotalLabel = findViewById(R.id.original_total_label);
        originalTotalValue = findViewById(R.id.original_total_value);
        totalLabel = findViewById(R.id.total_charge_label);
        totalValue = findViewById(R.id.total_charge_value);
        roomChargeTips = findViewById(R.id.tv_room_charge_tip);
        memberDiscountGroup = findViewById(R.id.group_member_discount);
        memberDiscountValue = findViewById(R.id.member_discount_value);
        voucherBriefName = findViewById(R.id.voucher_brief_name);
        voucherDiscountValue = findViewById(R.id.voucher_discount_value);
        discountDivider = findViewById(R.id.discount_line);
        confirmButton = findViewById(R.id.btn_confirm);
        totalDiscountLabel = findViewById(R.id.total_discount_label);
        totalDiscountValue = findViewById(R.id.total_discount_value);
    }

    /**
     * productRates must be non-null because it is dereferenced at once, while hotel may be null.
     * When there is no discount info the method returns before attaching confirmClickListener, so
     * the views and button keep their earlier state.
     */
    public void bindPriceDetail(HotelDetailModel.HotelDetail hotel, HotelDetailModel.ProductRates productRates, View.OnClickListener confirmClickListener) {
        HotelDetailModel.ProductRates.DiscountInfo detail = productRates.getRoomProductDiscountInfo();
        if (detail == null) {
            return;
        }
        confirmButton.setOnClickListener(confirmClickListener);
        // total collects only room charge and service tax for the original-total fallback;
        // currency keeps the first non-blank currency seen among those two.
        BigDecimal total = BigDecimal.ZERO;
        String currency = null;
        HotelDetailModel.Money roomCharge = detail.getRoomCharge();
        if (roomCharge == null) {
            roomChargeLabel.setVisibility(View.GONE);
            roomChargeValue.setVisibility(View.GONE);
        } else {
            roomChargeLabel.setVisibility(View.VISIBLE);
            roomChargeValue.setVisibility(View.VISIBLE);
            roomChargeValue.setText(
                    String.format("%s %s", roomCharge.getCurrency(), StringUtils.formatDecimal(roomCharge.getAmount()))
            );
            currency = roomCharge.getCurrency();
            // An amount that toBigDecimal turns into null is left out of the sum, though the row
            // is still shown with its formatted text.
            BigDecimal amount = StringUtils.toBigDecimal(roomCharge.getAmount());
            if (amount != null) {
                total = total.add(amount);
            }
        }

        HotelDetailModel.Money serviceChargeAndTax = detail.getServiceChargeAndTax();
        if (serviceChargeAndTax == null) {
            serviceTaxLabel.setVisibility(View.GONE);
            serviceTaxValue.setVisibility(View.GONE);
        } else {
            serviceTaxLabel.setVisibility(View.VISIBLE);
            // The label uses the hotel's own tax title when the hotel is present and the title is
            // not blank, otherwise the service-tax string resource.
            serviceTaxLabel.setText(StringUtils.defaultIfBlank(hotel != null ? hotel.getRoomTaxTitle() : null, getContext().getString(R.string.label_service_tax)));
            serviceTaxValue.setVisibility(View.VISIBLE);
            serviceTaxValue.setText(
                    String.format("%s %s", serviceChargeAndTax.getCurrency(), StringUtils.formatDecimal(serviceChargeAndTax.getAmount()))
            );
            // The room charge currency wins; the service tax currency is used only when the room
            // charge was absent or had a blank currency, e.g. room null and tax "CNY" gives "CNY".
            currency = StringUtils.defaultIfBlank(currency, serviceChargeAndTax.getCurrency());
            BigDecimal amount = StringUtils.toBigDecimal(serviceChargeAndTax.getAmount());
            if (amount != null) {
                total = total.add(amount);
            }
        }

        HotelDetailModel.Money originalTotalCharge = detail.getOriginalTotalCharge();
        if (originalTotalCharge == null) {
            // Fallback used only when the data has no original total. For example, room 300 plus
            // tax 45 gives 345, shown as the currency, a space and the result of formatDecimal on
            // "345". A sum of zero or less, including both parts missing, hides the row.
            if (total.compareTo(BigDecimal.ZERO) > 0) {
                // total > 0, show total
                originalTotalLabel.setVisibility(View.VISIBLE);
                originalTotalValue.setVisibility(View.VISIBLE);
                originalTotalValue.setText(String.format(
                        "%s %s",
                        StringUtils.emptyIfBlank(currency),
                        StringUtils.formatDecimal(total.toString())
                ));
            } else {
                originalTotalLabel.setVisibility(View.GONE);
                originalTotalValue.setVisibility(View.GONE);
            }
        } else {
            // original total charge given, show it
            originalTotalLabel.setVisibility(View.VISIBLE);
            originalTotalValue.setVisibility(View.VISIBLE);
            originalTotalValue.setText(
                    String.format("%s %s", originalTotalCharge.getCurrency(), StringUtils.formatDecimal(originalTotalCharge.getAmount()))
            );
        }

        HotelDetailModel.Money totalCharge = detail.getTotalCharge();
        if (totalCharge == null) {
            totalLabel.setVisibility(View.GONE);
            totalValue.setVisibility(View.GONE);
        } else {
            totalLabel.setVisibility(View.VISIBLE);
            totalValue.setVisibility(View.VISIBLE);
            totalValue.setText(
                    String.format("%s %s", totalCharge.getCurrency(), StringUtils.formatDecimal(totalCharge.getAmount()))
            );
        }

        HotelDetailModel.Money roomChargeInTips = detail.getRoomChargeInTips();
        String roomChargeTipsText = detail.getRoomChargeTips();
        if (roomChargeInTips == null || StringUtils.isBlank(roomChargeTipsText)) {
            roomChargeTips.setVisibility(View.GONE);
        } else {
            roomChargeTips.setVisibility(View.VISIBLE);
            // Every "{0}" in the tip text is replaced with the currency and amount; this row alone
            // formats with formatAmount rather than formatDecimal. The row is hidden unless both
            // the money and a non-blank text exist.
            roomChargeTips.setText(roomChargeTipsText.replace("{0}",
                    String.format("%s %s",
                            roomChargeInTips.getCurrency(),
                            StringUtils.formatAmount(roomChargeInTips.getAmount())
                    ))
            );
        }

        HotelDetailModel.ProductRates.DiscountInfo.TotalDiscountPrice totalDiscountPrice = detail.getTotalDiscountPrice();
        if(totalDiscountPrice == null || totalDiscountPrice.getMoney() == null) {
            totalDiscountLabel.setVisibility(View.GONE);
            totalDiscountValue.setVisibility(View.GONE);
        }else{
            totalDiscountLabel.setVisibility(View.VISIBLE);
            totalDiscountValue.setVisibility(View.VISIBLE);
            HotelDetailModel.Money totalDiscount = totalDiscountPrice.getMoney();
            // The minus sign sits directly against the currency here, while the member and voucher
            // rows put a space after it.
            totalDiscountValue.setText(String.format(Locale.getDefault(),"-%s %s", totalDiscount.getCurrency(), StringUtils.formatDecimal(totalDiscount.getAmount())));
        }

        HotelDetailModel.ProductRates.DiscountInfo.MemberDiscountPrice memberDiscountPrice = detail.getMemberDiscountPrice();
        if (memberDiscountPrice == null || memberDiscountPrice.getMoney() == null) {
            // Hiding the Group hides every view it references, so the member label and value need
            // no separate toggles.
            memberDiscountGroup.setVisibility(View.GONE);
        } else {
            HotelDetailModel.Money discount = memberDiscountPrice.getMoney();
            memberDiscountValue.setText(String.format(
                    Locale.getDefault(), "- %s %s", discount.getCurrency(), StringUtils.formatDecimal(discount.getAmount()))
            );
            memberDiscountGroup.setVisibility(View.VISIBLE);
        }
        HotelDetailModel.ProductRates.DiscountInfo.VoucherDiscountPrice voucherDiscountPrice = detail.getVoucherDiscountPrice();
        if (voucherDiscountPrice == null || voucherDiscountPrice.getMoney() == null) {
            voucherDiscountValue.setVisibility(View.GONE);
            voucherBriefName.setVisibility(View.GONE);
        } else {
            HotelDetailModel.Money discount = voucherDiscountPrice.getMoney();
            voucherDiscountValue.setText(String.format(
                    Locale.getDefault(), "- %s %s", discount.getCurrency(), StringUtils.formatDecimal(discount.getAmount()))
            );
            voucherDiscountValue.setVisibility(View.VISIBLE);
            voucherBriefName.setVisibility(View.VISIBLE);
            // The brief name is read again through productRates rather than from detail.
            HotelDetailModel.ProductRates.DiscountInfo discountInfo = productRates.getRoomProductDiscountInfo();
            voucherBriefName.setText(discountInfo.getVoucherBriefName());
        }
        // The divider checks only whether the wrapper objects exist, not their money, so a
        // discount wrapper with null money keeps the divider visible while its own row stays
        // hidden.
        if (voucherDiscountPrice == null && memberDiscountPrice == null) {
            discountDivider.setVisibility(View.GONE);
        } else {
            discountDivider.setVisibility(View.VISIBLE);
        }
    }
}
