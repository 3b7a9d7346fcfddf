/*
 * Holds one recommended entry as nullable, mutable properties: display text, images, hotel and
 * voucher identifiers, links, and two Price values for the current and original price.
 */
package com.selvivan.framework.recommend

import androidx.annotation.Keep

@Keep
data class ItemInfo(
        var type: String?,
        var itemId: String?,
        var image: String?,
        var saleBanner: String?,
        var name: String?,
        var title: String?,
        var subTitle: String?,
        var extraSubtitle: String?,
        var trackingId: String?,
        var code: String?,
        var hotelCode: String?,
        var hotelName: String?,
        var voucherType: String?,
        var price: Price?,
        var originPrice: Price?,
        var saleLabel: String?,
        var campaignTagList: List<String>?,
        var promotionLabels: List<String>?,
        var linkParam: String?,
        var requireMultiNightStay: Boolean?,
        var minMultiNightCount: String?,
        var classificationType: String?,
        var ctaButton: String?,
        var btnLink: String?
)
