/*
 * Top-level campaign response with an integer status, a message and a nullable Data payload.
 */
package com.selvivan.business.campaign.home.bean

import androidx.annotation.Keep

@Keep
data class CampaignBean(
    val data: Data?,
    val message: String?,
    val status: Int?
)
