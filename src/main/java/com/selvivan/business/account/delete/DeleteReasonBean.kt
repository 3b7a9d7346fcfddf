/*
 * Selectable reason row of item type 200, the only type the activity's click handler reacts to.
 * isChecked is transient UI state, not payload data.
 */
package com.selvivan.business.account.delete

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class DeleteReasonBean(
    val code: String?,
    val desc: String?,
    val descPart2: String?,
    val childItem: List<DeleteReasonBean>?,
    @kotlin.jvm.Transient var isChecked: Boolean = false,
) : MultiItemEntity {

    // 理由项的列表类型
    override fun getItemType(): Int {
        return 200
    }
}
