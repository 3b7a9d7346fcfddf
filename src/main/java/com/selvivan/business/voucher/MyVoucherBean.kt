package com.selvivan.business.voucher

import androidx.annotation.Keep

/**
 * 优惠券列表数据
 */
@Keep
data class MyVoucherBean(val data:Data?,val message:String?,val status:Int?)
