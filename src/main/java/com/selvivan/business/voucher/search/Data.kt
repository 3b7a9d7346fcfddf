/*
 * Holds one optional deal code; @Keep stops code shrinkers from removing or renaming it.
 */
package com.selvivan.business.voucher.search

import androidx.annotation.Keep

@Keep
data class Data(
    val dealCode: String?
)
