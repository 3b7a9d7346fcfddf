/*
 * Validity window as start and end date strings, declared non-null.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

@Keep
data class ValidDate(
    val startDate: String,
    val endDate: String
)
