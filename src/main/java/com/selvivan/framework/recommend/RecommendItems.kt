/*
 * Groups ItemInfo entries under a type, title and url; the entry list is a MutableList, so it can
 * be edited in place.
 */
package com.selvivan.framework.recommend

import androidx.annotation.Keep

@Keep
data class RecommendItems(var type: String?,
                          var title: String?,
                          var url: String?,
                          var checkInDate: String?,//入住时间
                          var checkOutDate: String?,//离店时间
                          var orderId: String?,//订单id
                          var itemInfos: MutableList<ItemInfo>?)
