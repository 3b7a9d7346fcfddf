/*
 * Groups banner image lists by display language, and any of these lists may be null.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class HomeBanners(
    val Chinese: List<Language>?,
    val English: List<Language>?,
    val Japanese: List<Language>?,
    val TChinese: List<Language>?
)
