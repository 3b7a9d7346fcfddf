package com.selvivan.business.voucher.gifting

import androidx.annotation.Keep

/**
 * 送礼模块数据
 */
@Keep
data class Data(var gifts:MutableList<VoucherGifting>? = null,var rule:String?)
