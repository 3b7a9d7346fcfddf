/*
 * Response envelope wrapping default preference data with a message and status.
 */
package com.selvivan.business.regist.quick

import androidx.annotation.Keep

@Keep
data class DefaultPreferenceBean(
    val data: DefaultPreferenceData?,
    val message: String?,
    val status: Int?
)
