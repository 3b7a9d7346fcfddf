/*
 * Result of an email call: a result code, a message and a special value, all nullable.
 */
package com.selvivan.business.account.profile.cbs

import androidx.annotation.Keep

@Keep
data class CbsEmailData(

    val resultCode: String?,
    val resultMessage: String?,
    val specialValue: String?
)
