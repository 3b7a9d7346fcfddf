package voucher;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.business.voucher.use.DiscountListView;
import com.selvivan.business.voucher.use.DiscountVoucherSummary;

import booking.BookingType;

/**
 * Bottom sheet listing the discount vouchers a rate on the hotel detail page can use.
 */
public class VoucherSummaryDialog extends BottomSheetDialog {

    private final DiscountListView listView;

    public VoucherSummaryDialog(Context context) {
        super(context);
        listView = new DiscountListView(context);
        setContentView(listView);
    }

    public VoucherSummaryDialog bindSummary(DiscountVoucherSummary summary) {
        listView.bindSummary(summary, BookingType.HOTEL_DETAIL);
        return this;
    }
}
