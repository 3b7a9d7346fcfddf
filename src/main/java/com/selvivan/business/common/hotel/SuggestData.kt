/*
 * Holds the suggestion list. showResults treats a null list like an empty one.
 */
package com.selvivan.business.common.hotel

import androidx.annotation.Keep

@Keep
data class SuggestData(
    val resultList: List<SuggestResult>?,
)
