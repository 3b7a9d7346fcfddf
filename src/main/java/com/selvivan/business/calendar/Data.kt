package com.selvivan.business.calendar

import androidx.annotation.Keep

/**
 * The data of a LimitCalendarBean: the dates a voucher can be used on, how many days the calendar
 * spans, and the text shown when no date is open.
 */
@Keep
data class Data(
    val availabilityDates: List<AvailabilityDate>?,
    val dateRange: Int?,
    val emptyTips: String?
)

/**
 * One open date (yyyy-MM-dd) and its surcharge, if any.
 */
@Keep
data class AvailabilityDate(
    val date: String?,
    val surchargePrice: SurchargePrice?
)
