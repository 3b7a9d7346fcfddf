package com.selvivan.business.calendar

import androidx.annotation.Keep

/**
 * description： 兑换限制日历查询
 */
@Keep
data class LimitCalendarBean(
    val data: Data?,
    val message: String?,
    val status: Int?
)
