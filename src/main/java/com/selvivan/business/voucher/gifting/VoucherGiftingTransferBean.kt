package com.selvivan.business.voucher.gifting

import androidx.annotation.Keep

/**
 * 礼赠转让
 */
@Keep
data class VoucherGiftingTransferBean(
    val data: TransferData?,
    val message: String?,
    val status: Int?
)
