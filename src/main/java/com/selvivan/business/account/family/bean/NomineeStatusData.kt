/*
 * Nominee status payload with nullable status code and error message.
 */
package com.selvivan.business.account.family.bean

import androidx.annotation.Keep

@Keep
data class NomineeStatusData(
    val statusCode: String?,
    val errorMessage: String?
)
