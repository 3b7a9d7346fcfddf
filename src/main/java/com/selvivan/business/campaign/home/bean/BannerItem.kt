/*
 * One banner entry holding two nullable image strings: a background image and a main image.
 */
package com.selvivan.business.campaign.home.bean

import androidx.annotation.Keep

@Keep
data class BannerItem(
    val backgroundImage: String?,
    val imageURL: String?
)
