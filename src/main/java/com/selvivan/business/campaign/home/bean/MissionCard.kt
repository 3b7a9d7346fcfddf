/*
 * Holds the data for one mission card as an immutable value. Every property is nullable, so any
 * field may be absent and readers must handle null. The data class derives equality, hashing, copy
 * and component functions from all these properties.
 */
package com.selvivan.business.campaign.home.bean

import androidx.annotation.Keep

@Keep
data class MissionCard(
    val awardName1: String?,
    val awardName2: String?,
    val awardName3: String?,
    val businessClassList: List<String>?,
    val ctaLink1: String?,
    val ctaLink2: String?,
    val ctaText: String?,
    val missionAwardDescription: String?,
    val missionCode: String?,
    val missionDescription: String?,
    val missionDetail: String?,
    val missionLongName: String?,
    val missionSegmentDescription: String?,
    val missionSegmentIconType: String?,
    val missionShortName: String?,
    val missionThumbnail: String?,
    val nextRewardDescription: String?,
    val registerUrl: String?,
    val rewardDistributionText: String?,
    val rewardTips: String?,
    val shareUrl: String?,
    val spendingText: String?,
    val spendingText1: String?,
    val spendingText2: String?,
    val spendingText3: String?,
    val taskDetail1: String?,
    val taskDetail2: String?,
    val taskDetail3: String?,
    val termsAndCondition: String?,
    val timeLineType: String?,
    val totalQuotaDescription: String?,
    val trackRegistrationDescription: String?,
    val wechatCtaLink1: String?,
    val wechatCtaLink2: String?
)
