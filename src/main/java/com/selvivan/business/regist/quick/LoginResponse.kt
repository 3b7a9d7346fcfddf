/*
 * Login result fields: credential, member id, names, title and login email.
 */
package com.selvivan.business.regist.quick

import androidx.annotation.Keep

@Keep
data class LoginResponse(
    val credential: String?,
    val gcMemberId: String?,
    val lastName: String?,
    val loginEmail: String?,
    val titleEn: String?,
    val userName: String?
)
