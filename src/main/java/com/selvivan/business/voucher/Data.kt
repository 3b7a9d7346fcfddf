/*
 * Page payload holding a total voucher count and an optional list of summaries.
 */
package com.selvivan.business.voucher

import androidx.annotation.Keep

@Keep
data class Data(val totalCount:Int,val voucherSummaryList:List<VoucherSummary>?)
