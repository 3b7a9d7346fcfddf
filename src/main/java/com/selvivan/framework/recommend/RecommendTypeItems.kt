/*
 * Data holder for a nullable list of RecommendItems, kept from code shrinking by @Keep.
 */
package com.selvivan.framework.recommend

import androidx.annotation.Keep

@Keep
data class RecommendTypeItems(
    var recommendTypeItems: List<RecommendItems>?
)
