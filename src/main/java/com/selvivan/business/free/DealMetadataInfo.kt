/*
 * Titled section of Content entries; both the title and the list are non-null.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

@Keep
data class DealMetadataInfo(
    val contents: List<Content>,
    val title: String
)
