/*
 * Pairs a nullable QuickRegisterData payload with a nullable message and integer status.
 */
package com.selvivan.business.regist.quick

import androidx.annotation.Keep

@Keep
data class QuickRegisterBean(
    val data: QuickRegisterData?,
    val message: String?,
    val status: Int?
)
