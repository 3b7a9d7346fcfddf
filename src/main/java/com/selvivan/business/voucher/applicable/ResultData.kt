/*
 * Holds the list of hotels, possibly null, returned as a result.
 */
package com.selvivan.business.voucher.applicable

import androidx.annotation.Keep

@Keep
data class ResultData(val resultList: List<HotelData>?)
