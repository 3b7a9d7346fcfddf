/*
 * Title row of item type 100, used as the list heading and as the child-section divider, never
 * selectable.
 */
package com.selvivan.business.account.delete

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class DeleteReasonHeadBean(val name: String?) : MultiItemEntity {
    // 标题项的列表类型
    override fun getItemType(): Int = 100
}
