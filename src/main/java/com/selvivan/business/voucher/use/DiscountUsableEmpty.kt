/*
 * Placeholder row used when no voucher is usable. Type 300 makes DiscountListAdapter inflate its
 * empty-item layout.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class DiscountUsableEmpty(val name: String?) : MultiItemEntity {
    override fun getItemType(): Int {
        return 300
    }
}
