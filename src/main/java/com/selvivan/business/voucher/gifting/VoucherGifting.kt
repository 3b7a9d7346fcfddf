/*
 * One gift choice: two image strings, a title, blessing words, and a selected flag.
 */
package com.selvivan.business.voucher.gifting

import androidx.annotation.Keep

@Keep
data class VoucherGifting (var wordBackgroundImage:String? = null,var giftImage:String? = null,var giftTitle:String? = null,var blessingWords:String? = null,var isSelected:Boolean = false)
