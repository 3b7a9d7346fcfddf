package com.selvivan.business.reservation.bind.model

import androidx.annotation.Keep

/**
 * @description:绑定-搜索A订单返回 无权组
 */
@Keep
data class BindSearchBean(
    val data: BindSearchData?,
    val message: String?,
    val status: Int?
)
