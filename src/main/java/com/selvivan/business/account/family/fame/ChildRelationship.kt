/*
 * Describes one child relationship option by code and name, with nullable selection flags.
 */
package com.selvivan.business.account.family.fame

import androidx.annotation.Keep

@Keep
data class ChildRelationship (
    val canSelected:Boolean?,
    val code:String?,
    val defaultSelected :Boolean?,
    val name :String?

)
