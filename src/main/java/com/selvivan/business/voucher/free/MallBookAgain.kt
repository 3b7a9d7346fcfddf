/*
 * Pairs a label with a nullable show flag, which callers must default when it is null.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class MallBookAgain(
    val name: String?,
    val show: Boolean?
)
