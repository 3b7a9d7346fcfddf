/*
 * Wraps a suggestion response: its data, message and status, all nullable.
 */
package com.selvivan.business.common.hotel

import androidx.annotation.Keep

@Keep
data class SuggestBean(
    val data: SuggestData?,
    val message: String?,
    val status: Int?,
)
