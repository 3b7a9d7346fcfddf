package listener;

import com.selvivan.business.voucher.list.bean.VoucherSubTabInfo;

/**
 * Told the voucher tab settings the user confirmed in the sort or filter sheet.
 */
public interface OnConfirmListener {
    void onConfirm(VoucherSubTabInfo tabInfo);
}
