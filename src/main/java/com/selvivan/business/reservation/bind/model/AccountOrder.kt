package com.selvivan.business.reservation.bind.model

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @description:绑定-account分组列表
 */
@Keep
data class AccountOrder(
    val account: String?,
    val orders: List<AOrder>?,
    val profileId: String?,
    @Transient
    var isChecked: Boolean = false
) : MultiItemEntity {

    // 账号分组
    override fun getItemType(): Int =
        0
}
