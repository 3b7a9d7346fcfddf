/*
 * One page of voucher summaries, plus the total count on the server.
 */
package com.selvivan.business.voucher.list

import androidx.annotation.Keep

@Keep
data class Data(
    val totalCount: Int,
    val voucherSummaryList: List<VoucherSummary>?
)
