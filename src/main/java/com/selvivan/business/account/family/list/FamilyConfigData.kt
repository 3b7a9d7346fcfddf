/*
 * Nominee counts default to zero; dayOfFrozen has no default, so constructor calls must pass it.
 */
package com.selvivan.business.account.family.list

import androidx.annotation.Keep

@Keep
data class FamilyConfigData(
    var nomineeAddCount: Int = 0,
    //核心成员最大数
    var nomineeAddMaxCount: Int = 0,
    //配置核心成员最大数
    val nomineeMaxCountPerProfile: Int = 0,
    val dayOfFrozen: Int?
)
