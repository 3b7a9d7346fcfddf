/*
 * Member profile fields: names, member and profile ids, language and login email.
 */
package com.selvivan.business.regist.quick

import androidx.annotation.Keep

@Keep
data class GcInfo(
    val firstName: String?,
    val gcMemberId: String?,
    val profileId: String?,
    val language: String?,
    val lastName: String?,
    val loginEmail: String?
)
