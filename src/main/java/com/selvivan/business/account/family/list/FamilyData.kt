/*
 * Holds one family or nominee record with every data field nullable, plus mutable flags; eyeOpen
 * and isChecked get transient backing fields, so serializers that honor that modifier skip them.
 */
package com.selvivan.business.account.family.list

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class FamilyData(
    val country: String?,
    val createTime: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val name: String?,
    val nomineesId: String?,
    val phone: Phone?,
    val relationship: String?,
    val nomineeType: String?,
    val nomineesStatus: String?,
    val iconTips: String?,
    val nomineeMemberNo: String?,
    val dateOfBirth: String?,
    var selectable: Boolean = false,
    @Transient
    var eyeOpen: Boolean = false,
    @Transient
    var isChecked: Boolean = false
)
