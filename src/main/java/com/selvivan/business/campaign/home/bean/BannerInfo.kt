/*
 * Carries the banner list plus a nullable auto-scroll flag and scroll time.
 */
package com.selvivan.business.campaign.home.bean

import androidx.annotation.Keep

@Keep
data class BannerInfo(
    val autoScroll: Boolean?,
    val autoScrollTime: Long?,
    val bannerList: List<BannerItem>?
)
