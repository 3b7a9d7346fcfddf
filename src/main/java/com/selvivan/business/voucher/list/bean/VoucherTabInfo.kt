/*
 * Pairs a tab type with its nullable list of VoucherSubTabInfo sub-tabs.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class VoucherTabInfo(
    val tabType: String?,
    val summaryTabInfos: List<VoucherSubTabInfo>?
)
