/*
 * Groups available and unavailable vouchers with the selected voucher ID and selection texts; all
 * fields nullable.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

@Keep
data class DiscountVoucherSummary(
    val availableList: List<Discount3Item>?,
    val defaultSelectionText: String?,
    val otherSelectionText: String?,
    val selectedVoucherID: String?,
    val unAvailableList: List<Discount3Item>?
)
