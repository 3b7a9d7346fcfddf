/*
 * Pairs an optional total count with optional head voucher summaries.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class Data(
    val totalCount: Int?,
    val voucherSummaryList: List<HeadVoucherSummary>?
)
