/*
 * A submit result with a status code, message and couponFaPiaoId.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class SubmitInfo(
    val statusCode: Int?,
    val message: String?,
    val couponFaPiaoId: String?
)
