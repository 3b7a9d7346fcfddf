/*
 * Response holder: nullable IvDeleteData payload, message and status; @Keep blocks shrinking.
 */
package com.selvivan.business.invoice.detail

import androidx.annotation.Keep

@Keep
data class IvDeleteBean(
    val data: IvDeleteData?,
    val message: String?,
    val status: Int?
)
