/*
 * Pairs a nullable code and name with a mutable selection flag; isSelected takes part in equals
 * and hashCode, so toggling it changes both.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
data class SubDataItem(
    val code: String?,
    val name: String?,
    var isSelected: Boolean
)
