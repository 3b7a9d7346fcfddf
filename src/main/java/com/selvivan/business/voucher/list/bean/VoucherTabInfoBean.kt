/*
 * Wraps VoucherTabInfo with a message and Int status, topping the tab, sub-tab and SubDataItem
 * nesting.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class VoucherTabInfoBean(
    val data: VoucherTabInfo?,
    val message: String?,
    val status: Int?
)
