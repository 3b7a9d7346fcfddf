/*
 * Pairs a nullable status code with a nullable error message.
 */
package com.selvivan.business.account.family.fame

import androidx.annotation.Keep

@Keep
data class AddData (
    val statusCode :String?,
    val errorMessage :String?
)
