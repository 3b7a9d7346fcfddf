/*
 * Holds optional login tip text carried in the campaign response's Data.
 */
package com.selvivan.business.campaign.home.bean

import androidx.annotation.Keep

@Keep
data class AdditionInfo(
    val rewardsLoginTips: String?
)
