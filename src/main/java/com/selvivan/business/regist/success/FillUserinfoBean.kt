/*
 * Response envelope that holds an optional status, a message and a FillUserinfoData payload.
 */
package com.selvivan.business.regist.success

import androidx.annotation.Keep

@Keep
data class FillUserinfoBean(
    val data: FillUserinfoData?,
    val message: String?,
    val status: Int?
)
