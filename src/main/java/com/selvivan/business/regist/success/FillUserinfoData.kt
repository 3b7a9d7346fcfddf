/*
 * Result of filling in user info: a status code and a message. RegisterSuccessActivity compares
 * statusCode with "SUCCESS".
 */
package com.selvivan.business.regist.success

import androidx.annotation.Keep

@Keep
data class FillUserinfoData(
    val statusCode: String?,
    val msg: String?
)
