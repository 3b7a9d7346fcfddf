package com.selvivan.business.voucher.use

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class DiscountBody(var name: String?, var itemOrderId: String?,isChecked:Boolean, isEnabled:Boolean): MultiItemEntity{
    /**
     * Every instance reports type 200, so all entries share one view type in the adapter.
     */
    override fun getItemType(): Int {
        return 200
    }

    /**
     * isChecked and isEnabled are mutable, so the list can update selection and availability in
     * place.
     */
    var isChecked:Boolean = isChecked
    var isEnabled:Boolean = isEnabled
}
