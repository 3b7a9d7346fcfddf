/*
 * Groups addition info, banner info and a list of mission cards, where each card entry may itself
 * be null.
 */
package com.selvivan.business.campaign.home.bean

import androidx.annotation.Keep

@Keep
data class Data(
    val additionInfo: AdditionInfo?,
    val bannerInfo: BannerInfo?,
    val cardList: List<MissionCard?>?
)
