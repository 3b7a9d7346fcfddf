/*
 * Groups a title with its list of Content entries, both of them nullable.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class DealMetadataInfo(
    val contents: List<Content>?,
    val title: String?,
)
