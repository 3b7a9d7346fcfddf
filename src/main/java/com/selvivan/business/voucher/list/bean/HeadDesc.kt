/*
 * Pairs a fixed, nullable voucher name with a mutable voucher count.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
class HeadDesc(val voucherName: String?, var voucherNum: Int)
