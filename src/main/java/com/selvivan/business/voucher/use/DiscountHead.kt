/*
 * A named section header row whose view type 100 sets it apart from voucher rows.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class DiscountHead(
        val name: String?
): MultiItemEntity {
        override fun getItemType(): Int {
                return 100
        }

}
