/*
 * One city entry: names, country, time zone, occupancy, aliases, sort key and its hotels, all
 * nullable.
 */
package com.selvivan.business.voucher.applicable

import androidx.annotation.Keep

@Keep
data class CityData(
    val cityName: String?,
    val countryName: String?,
    val countryCode: String?,
    val timeZone: String?,
    val maxRoomOccupancy: String?,
    val cityAlias: String?,
    val hotelAlias: String?,
    val citySort: String?,
    val cityNameEn: String?,
    val hotelData: List<HotelData>?
)
