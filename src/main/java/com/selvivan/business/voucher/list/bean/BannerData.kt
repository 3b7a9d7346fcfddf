/*
 * Wraps optional home banners; @Keep protects it from code shrinking.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class BannerData(
    val homeBanners: HomeBanners?
)
