/*
 * Wraps nullable BannerData with a message and Int status; @Keep stops shrinking from removing or
 * renaming it.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class VoucherBannerBean(
    val data: BannerData?,
    val message: String?,
    val status: Int?
)
