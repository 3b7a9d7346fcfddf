/*
 * Wraps one nullable list of invite message strings, which may be null.
 */
package com.selvivan.business.account.family.fame

import androidx.annotation.Keep

@Keep
data class Messages(
    val belviraInviteMessageList: List<String>?
)
