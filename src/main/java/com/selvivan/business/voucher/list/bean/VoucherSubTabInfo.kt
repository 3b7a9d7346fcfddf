/*
 * Describes one sub-tab by type and name, with its nullable list of SubDataItem entries.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class VoucherSubTabInfo(
    val subType: String?,
    val subName: String?,
    val subDataList: List<SubDataItem>?
)
