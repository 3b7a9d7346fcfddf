/*
 * Holds the deletion query response: a nullable payload, message and status.
 */
package com.selvivan.business.account.delete

import androidx.annotation.Keep

@Keep
data class DeleteGcBean (
    val data: DeleteGcData?,
    val message: String?,
    val status: Int?
)
