package com.selvivan.business.activate

import androidx.annotation.Keep

/**
 * Answer of gcService.activateAccountByPhone.
 */
@Keep
data class ActivateMobileBean(
    val data: ActivateMobileData?,
    val message: String?,
    val status: Int?
)

/**
 * statusCode VALIDATE_SUCCESS carries the ticket and queryId for the next step; ACTIVATE and the
 * other codes carry the server's returnMessage.
 */
@Keep
data class ActivateMobileData(
    val statusCode: String?,
    val ticket: String?,
    val queryId: String,
    val returnMessage: String?
)
