/*
 * Holds a hotel's banner carousel settings; every field is nullable, and @Keep keeps the class
 * from being stripped or renamed by shrinking.
 */
package com.selvivan.framework.boutique

import androidx.annotation.Keep

@Keep
data class BoutiqueBanners(
    var hotelCode: String?,
    var autoScroll: Boolean?,               //是否轮播
    var autoScrollTimer: Int?,              //轮播时间
    var itemInfos: MutableList<BoutiqueItem>?        //跳转图片和路由
)
