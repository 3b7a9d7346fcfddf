/*
 * One banner entry that pairs an image address with a jump route; either one may be null.
 */
package com.selvivan.framework.boutique

import androidx.annotation.Keep

@Keep
data class BoutiqueItem(
    var image: String?,     //图片连接
    var url: String?        //跳转路由
)
