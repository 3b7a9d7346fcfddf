package com.selvivan.business.voucher.applicable

import androidx.annotation.Keep

/**
 *
 * @Description     主数据
 */
@Keep
data class Data(val cityList: List<CityList>?)
